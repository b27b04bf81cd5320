package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;

/** A stored value of one field of a document. */
public class DocumentDetailsFieldValues {
    /**
     * The id of the stored value itself, separate from the field type id below.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("value")
    private String value;
    /**
     * The id of the field type this value belongs to.
     */
    @SerializedName("document_field_type_id")
    private Integer documentFieldTypeId;

    public Integer getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public Integer getDocumentFieldTypeId() {
        return documentFieldTypeId;
    }
}
