/*
 * Gson model for a notification payload whose short JSON keys t and d map to a type string and a
 * nested NotificationItemConfig; either stays null when its key is missing.
 */
package com.ixlevio.notification.model;

import com.google.gson.annotations.SerializedName;

public class NotificationDataConfig {
    @SerializedName("t")
    private String type;

    @SerializedName("d")
    private NotificationItemConfig notificationItemConfig;

    public NotificationItemConfig getNotificationItemConfig() {
        return notificationItemConfig;
    }

    public String getType() {
        return type;
    }

    public void setNotificationItemConfig(NotificationItemConfig notificationItemConfig) {
        this.notificationItemConfig = notificationItemConfig;
    }

    public void setType(String type) {
        this.type = type;
    }
}
