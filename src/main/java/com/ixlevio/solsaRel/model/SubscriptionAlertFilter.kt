package com.ixlevio.solsaRel.model

import app.ui.colors.toLowerCaseLocale

import com.ixlevio.common.base.SearchableListItem

import com.google.gson.annotations.SerializedName

data class SubscriptionAlertFilter(
    @SerializedName("id")
    val alertId: Long? = null,

    @SerializedName("kind")
    val alertKind: String? = null,

    @SerializedName("alert_name")
    val alertName: String? = null
) : SearchableListItem() {

    /** Whether the row is ticked in the filter list; set by the adapter, not by the server. */
    var isSelected: Boolean = false

    /**
     * A null alertId gives the string "null", so all id-less alerts share one unique id.
     */
    override fun getUniqueId(): String = alertId.toString()

    /**
     * Only alertName is searched, never alertKind; a null query or a null name always returns
     * false.
     */
    override fun doesSearchPresent(searchQuery: String?): Boolean =
        searchQuery != null && alertName?.toLowerCaseLocale()?.contains(searchQuery.toLowerCaseLocale()) == true
}
