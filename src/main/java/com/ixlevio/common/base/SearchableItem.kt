package com.ixlevio.common.base

/** An item a searchable list can match against the typed query. */
interface SearchableItem {
    fun doesSearchPresent(query: String?): Boolean
}
