package com.ixlevio.common.base

/** A filter of list items: an item stays in the filtered list when matches returns true. */
interface ListEntry<T> {
    fun matches(item: T): Boolean
}
