/*
 * Gson model for the item inside a notification payload. It maps the short keys bt, st, txt, photo
 * and eid to button type, subtype, text, photo URL and entity id.
 */
package com.ixlevio.notification.model;

import com.google.gson.annotations.SerializedName;

public class NotificationItemConfig {
    @SerializedName("bt")
    private String buttontype;

    @SerializedName("st")
    private String subtype;

    @SerializedName("txt")
    private String text;

    @SerializedName("photo")
    private String photoUrl;

    /**
     * A boxed Long, so a payload without eid leaves it null rather than 0; callers that unbox it
     * must check for null first.
     */
    @SerializedName("eid")
    private Long entityId;

    public String getButtontype() {
        return buttontype;
    }

    public Long getEntityId() {
        return entityId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getText() {
        return text;
    }

    public void setButtontype(String buttontype) {
        this.buttontype = buttontype;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setText(String text) {
        this.text = text;
    }
}
