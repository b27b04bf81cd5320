package com.ixlevio.solsaRel.model

import app.ui.colors.toLowerCaseLocale

import com.ixlevio.common.base.SearchableListItem

import q7.c_2

data class EntityListDataModel(
    @c_2("id")
    val entityId: Long? = null,

    @c_2("text")
    val entityName: String? = null
) : SearchableListItem() {

    /**
     * A null entityId gives the string "null", so all id-less entities share one unique id.
     */
    override fun getUniqueId(): String = entityId.toString()

    /**
     * False for a null query or a null entityName; both sides pass through toLowerCaseLocale
     * first.
     */
    override fun doesSearchPresent(searchQuery: String?): Boolean =
        searchQuery != null && entityName?.toLowerCaseLocale()?.contains(searchQuery.toLowerCaseLocale()) == true
}
