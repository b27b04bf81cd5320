/*
 * Base for list adapters over BaseListAdapter that turns a null starting list into an empty one
 * and requires loadFromDataManager and getViewTypeCount.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.BaseListAdapter
import com.ixlevio.common.base.SearchableItem

abstract class FuelBaseListAdapter<T: SearchableItem?> protected constructor(list: List<T>?)  : BaseListAdapter<T>(list ?: emptyList())  {
    abstract fun loadFromDataManager()

    abstract fun getViewTypeCount() : Int
}
