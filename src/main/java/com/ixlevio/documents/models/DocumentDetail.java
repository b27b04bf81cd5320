package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** One document with its field values and attachments (GET/POST/PUT/DELETE v5/documents/...). */
public class DocumentDetail {
    @SerializedName("id")
    private Integer id;
    @SerializedName("document_field_values")
    private List<DocumentDetailsFieldValues> documentFields;
    @SerializedName("attachments")
    private List<AttachmentFile> attachments;

    public Integer getId() {
        return id;
    }

    public List<DocumentDetailsFieldValues> getDocumentFields() {
        return documentFields;
    }

    public List<AttachmentFile> getAttachments() {
        return attachments;
    }

    /** A file attached to the document: its id and where it is stored. */
    public static class AttachmentFile {
        @SerializedName("id")
        private Integer id;
        @SerializedName("url")
        private String originalUrl;

        public Integer getId() {
            return id;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }
    }
}
