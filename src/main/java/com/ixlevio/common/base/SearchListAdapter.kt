package com.ixlevio.common.base

import androidx.recyclerview.widget.RecyclerView
import app.viewholder.BaseViewHolder

/**
 * A list the user narrows by typing: [setSearchQuery] keeps the items whose doesSearchPresent
 * matches the query (in the order given) and tells [onSearch] whether to offer adding the typed
 * value instead, which happens once [setAddNewVehicleVisible] allowed it and nothing matched. With
 * nothing matching, [emptyItem] (when not null) stands as the only row.
 */
abstract class SearchListAdapter<T : SearchableItem>(
    items: List<T>,
    private val multiSelect: Boolean = false
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    /** Every item, whatever the query. */
    val allItems: List<T> = ArrayList(items)

    /** The rows shown: the items the current query lets through. */
    val vehicleList: MutableList<T> = ArrayList(items)

    private var addNewVisible = false

    /** Whether a tap may pick one row out of all items (cleared everywhere first) rather than the shown ones. */
    fun isMultiSelect(): Boolean = multiSelect

    fun setAddNewVehicleVisible(visible: Boolean) {
        addNewVisible = visible
    }

    fun setSearchQuery(query: String) {
        val matches = allItems.filter { it.doesSearchPresent(query) }
        vehicleList.clear()
        vehicleList.addAll(matches)
        if (matches.isEmpty()) emptyItem()?.let { vehicleList.add(it) }
        notifyDataSetChanged()
        onSearch(addNewVisible && query.isNotBlank() && matches.isEmpty(), query)
    }

    /** The outcome of a search: whether to offer adding [searchQuery] as a new item. */
    abstract fun onSearch(isAddNew: Boolean, searchQuery: String)

    /** The row shown when nothing matches, or null for none. */
    abstract fun emptyItem(): T?

    override fun getItemCount(): Int = vehicleList.size

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(vehicleList[position])
    }
}
