/*
 * A lighter view of a document than Document: Gson reads only the id, the expiry and creation
 * timestamps and the reminder from each entry, and ignores other keys. Every field is boxed and
 * stays null when the entry lacks it.
 */
package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.valraVex.models.ValraVexListItem;

/** One document of a type, as the per-template list (GET v5/documents/{entity_type}[/{entity_id}]) pages them. */
public class TemplateDocument {
    @SerializedName("id")
    private Integer id;
    @SerializedName("expiry_date")
    private Long expiryDate;
    @SerializedName("created_at")
    private Long creationDate;
    @SerializedName("reminder")
    private ValraVexListItem reminder;

    public Integer getId() {
        return id;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public ValraVexListItem getReminder() {
        return reminder;
    }
}
