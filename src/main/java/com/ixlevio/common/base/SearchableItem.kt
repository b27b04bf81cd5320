package com.ixlevio.common.base

/** A row the list adapters can search: says whether it matches the typed query. */
interface SearchableItem {
    fun doesSearchPresent(query: String?): Boolean
}
