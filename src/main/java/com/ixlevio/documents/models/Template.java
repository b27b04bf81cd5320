package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;

/** A document type of an entity and how many documents of it exist (GET v5/documents/.../templates). */
public class Template {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String documentName;
    @SerializedName("documents_count")
    private Integer documentCount;

    public Integer getId() {
        return id;
    }

    public String getDocumentName() {
        return documentName;
    }

    public Integer getDocumentCount() {
        return documentCount;
    }
}
