package com.ixlevio.documents.models;

/** Marks the bodies of POST v5/{entity} (vehicle, driver, consigner, user) that DocumentRepository.addEntity sends. */
public interface AddEntityRequestModel {
}
