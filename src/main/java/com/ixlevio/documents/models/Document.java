/*
 * Gson-filled model of one listed document. The id keys it as an Alert2 through getUniqueId. It
 * carries the owning entity's id and type, its document type id and name, and three timestamps.
 * The only mutable part is the reminder, which can be replaced through setReminder on a copy made
 * by getNewDocumentToUpdateInDocumentManager, so the listed object keeps its own reminder
 * reference.
 */
package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.valraVex.models.ValraVexListItem;
import model.Alert2;

/** A document as GET v5/documents lists it and DocumentDataManager keeps it, by id. */
public class Document implements Alert2 {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("entity_id")
    private Integer entityId;
    @SerializedName("entity_type")
    private String entityType;
    @SerializedName("document_type_id")
    private Integer documentTypeId;
    @SerializedName("document_type_name")
    private String documentTypeName;
    @SerializedName("expiry_date")
    private Long expiryDate;
    @SerializedName("created_at")
    private Long creationDate;
    @SerializedName("updated_at")
    private Long lastModified;
    @SerializedName("reminder")
    private ValraVexListItem reminder;

    /** A copy of [document] (field by field) that the cache may change without touching the original. */
    public static Document getNewDocumentToUpdateInDocumentManager(Document document) {
        Document copy = new Document();
        // A null source still returns a new Document, with every field null.
        if (document != null) {
            copy.id = document.id;
            copy.name = document.name;
            copy.phoneNumber = document.phoneNumber;
            copy.entityId = document.entityId;
            copy.entityType = document.entityType;
            copy.documentTypeId = document.documentTypeId;
            copy.documentTypeName = document.documentTypeName;
            copy.expiryDate = document.expiryDate;
            copy.creationDate = document.creationDate;
            copy.lastModified = document.lastModified;
            // The reminder object itself is shared with the source, not cloned, so changing its
            // contents affects both documents. setReminder on the copy replaces only the copy's
            // reference.
            copy.reminder = document.reminder;
        }
        return copy;
    }

    @Override
    public String getUniqueId() {
        // The boxed id goes through String.valueOf, so a document without an id yields the text
        // "null".
        return String.valueOf(id);
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public ValraVexListItem getReminder() {
        return reminder;
    }

    /**
     * This is the only setter, so the reminder is the one field that can change after Gson builds
     * the object.
     */
    public void setReminder(ValraVexListItem reminder) {
        this.reminder = reminder;
    }
}
