package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.SearchableItem

/** A workshop or vendor a service record names. */
data class VendorModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("contact") var contact: String? = null
) : SearchableItem {

    /** Matches when the name holds the query, ignoring case; an empty query matches every row. */
    override fun doesSearchPresent(query: String?): Boolean =
        query.isNullOrEmpty() || name?.contains(query, ignoreCase = true) == true
}
