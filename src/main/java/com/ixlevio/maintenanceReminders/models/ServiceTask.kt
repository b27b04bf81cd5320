package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.SearchableItem

/** A kind of service work (oil change, tyre rotation…) that records and schedules refer to by id. */
data class ServiceTask(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("title") var title: String? = null
) : SearchableItem {

    /** Matches when the title holds the query, ignoring case; an empty query matches every row. */
    override fun doesSearchPresent(query: String?): Boolean =
        query.isNullOrEmpty() || title?.contains(query, ignoreCase = true) == true
}
