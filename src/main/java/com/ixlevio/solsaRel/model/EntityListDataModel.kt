/*
 * Gson row model: "id" and "text" become an entity id and name that the search list matches.
 */
package com.ixlevio.solsaRel.model

import app.ui.colors.toLowerCaseLocale

import com.ixlevio.common.base.SearchableListItem

import com.google.gson.annotations.SerializedName

data class EntityListDataModel(
    @SerializedName("id")
    val entityId: Long? = null,

    @SerializedName("text")
    val entityName: String? = null
) : SearchableListItem() {

    override fun getUniqueId(): String = entityId.toString()

    /**
     * Null query or name never matches; an empty query matches any named row.
     */
    override fun doesSearchPresent(searchQuery: String?): Boolean =
        searchQuery != null && entityName?.toLowerCaseLocale()?.contains(searchQuery.toLowerCaseLocale()) == true
}
