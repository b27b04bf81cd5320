package com.ixlevio.documents.models;

import com.ixlevio.reportIssue.models.Attachment;

/** Payload of "document_delete_position": the attachment removed in the viewer and its page index. */
public class DeleteDocumentEventModel {
    private final Attachment attachment;
    private final Integer position;

    public DeleteDocumentEventModel(Attachment attachment, Integer position) {
        this.attachment = attachment;
        this.position = position;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public Integer getPosition() {
        return position;
    }
}
