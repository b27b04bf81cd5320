/*
 * Gson-mapped filter with id and name, shown as a searchable list row and typed as Alert2.
 */
package com.ixlevio.solsaRel.model

import app.ui.colors.toLowerCaseLocale

import com.ixlevio.common.base.SearchableListItem
import model.Alert2

import com.google.gson.annotations.SerializedName

data class FilterListDataModel(
    @SerializedName("id")
    val filterId: Long? = null,

    @SerializedName("name")
    val filterName: String? = null
) : SearchableListItem(), Alert2 {

    /**
     * A null filterId gives the text "null", so such rows share one unique id.
     */
    override fun getUniqueId(): String = filterId.toString()

    override fun doesSearchPresent(searchQuery: String?): Boolean =
        searchQuery != null && filterName?.toLowerCaseLocale()?.contains(searchQuery.toLowerCaseLocale()) == true
}
