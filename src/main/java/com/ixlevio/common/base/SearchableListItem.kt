package com.ixlevio.common.base

/** A searchable item that selectable lists also keep apart by a unique id. */
abstract class SearchableListItem : SearchableItem {
    abstract fun getUniqueId(): String
}
