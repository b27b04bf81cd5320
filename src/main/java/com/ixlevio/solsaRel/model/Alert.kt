package com.ixlevio.solsaRel.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.SearchableItem
import model.Alert2

/**
 * One alert type of the alerts report, kept in table alerts_report: its name, when it last
 * fired, whether that is new to the user, and until when the stored row counts as fresh.
 */
@Entity(tableName = "alerts_report")
data class Alert(
    @PrimaryKey
    @ColumnInfo(name = "alert_id")
    @SerializedName("alert_id")
    var alertId: Long,
    @ColumnInfo(name = "alert_name")
    @SerializedName("alert_name")
    var alertName: String?,
    @ColumnInfo(name = "latest_alert_epoch")
    @SerializedName("latest_alert_epoch")
    var latestAlertEpoch: Long?,
    @SerializedName("is_new")
    var isNew: Boolean,
) : Alert2, SearchableItem {
    var dataExpiryTime: Long = 0

    override fun getUniqueId(): String = alertId.toString()

    override fun doesSearchPresent(query: String?): Boolean =
        query.isNullOrEmpty() || alertName?.contains(query, ignoreCase = true) == true
}
