package com.ixlevio.documents.models;

/** View types of the attachment viewer's pages. */
public enum DocumentAttachmentType {
    IMAGE(0),
    PDF(1);

    private final int value;

    DocumentAttachmentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
