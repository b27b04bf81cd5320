package com.ixlevio.common.base

/** An item of a searchable list: tells whether it matches the typed query. */
interface SearchableItem {
    fun doesSearchPresent(query: String?): Boolean
}
