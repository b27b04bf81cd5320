package com.ixlevio.valraVex.models

import com.google.gson.annotations.SerializedName
import app.recipients.SubscriptionNotification

/** A document reminder (v5/documents/{document_id}/reminder): its conditions, who is notified and the due date. */
class ValraVex(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("document_id")
    var documentId: Int? = null,
    @SerializedName("due_date")
    var dueDate: Long? = null,
    @SerializedName("reminder_conditions")
    var reminderConditions: ArrayList<ValraVexCondition>? = null,
    @SerializedName("reminder_notifications")
    var reminderNotifications: ArrayList<SubscriptionNotification>? = null
)
