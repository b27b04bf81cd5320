package com.ixlevio.taltazo.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.SearchableItem
import com.ixlevio.taltazo.model.TaltazoBannerCampaignModel.Banner
import model.Alert2

/**
 * One toll tag (FASTag) of the account. Status codes: 0 no request (placeholder), 1 open, 2 incomplete,
 * 3/6 under verification, 7 dispatched, 11 active, 12 rejected.
 */
data class TaltaZo(
    @SerializedName("id") var id: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("serial_number") var serialNumber: String? = null,
    @SerializedName("assigned_to") var assignedTo: Long? = null,
    @SerializedName("vehicle_number") var vehicleNumber: String? = null,
    @SerializedName("last_txn_ts") var lastTxnTs: Long? = null,
    @SerializedName("last_txn_amount") var lastTxnAmount: Double? = null,
    @SerializedName("last_txn_toll_name") var lastTxnTollName: String? = null,
    @SerializedName("last_updated") var lastUpdated: Long? = null,
    @SerializedName("is_user_blocked") var isUserBlocked: Boolean = false,
    @SerializedName("is_admin_blocked") var isAdminBlocked: Boolean = false,
    @SerializedName("status_message") var statusMessage: String? = null,
    @SerializedName("limiting_req_attributes") var limitingReqAtributes: JsonElement? = null,
) : Alert2, SearchableItem {

    /** Set only on the list's banner row; never sent or stored. */
    @Transient
    var taltazoBannerModel: Banner? = null

    override fun getUniqueId(): String? = id

    /** A blank query matches every tag; otherwise the serial or vehicle number must contain it. */
    override fun doesSearchPresent(query: String?): Boolean {
        if (query.isNullOrBlank()) return true
        return serialNumber?.contains(query, ignoreCase = true) == true ||
            vehicleNumber?.contains(query, ignoreCase = true) == true
    }
}
