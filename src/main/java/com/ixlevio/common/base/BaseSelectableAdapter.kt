/*
 * Rows come from items(), a cached list that is rebuilt lazily after setSearchMode or filterItems
 * clears it. Every change calls notifyDataSetChanged, so the positions given to toggleSelection
 * and onBindViewHolder index that same cached list. Selection is kept in selectedIds as numeric
 * ids, apart from which rows are shown, so it survives filtering.
 */
package com.ixlevio.common.base

import androidx.recyclerview.widget.RecyclerView
import app.viewholder.BaseViewHolder

/**
 * A list of selectable rows kept apart by their unique id. While no search query is set the
 * subclass's first item (an "all" row) leads the list; a query keeps the rows that match it.
 * In single-select mode toggling a row drops the earlier selection.
 */
abstract class BaseSelectableAdapter<T : SearchableListItem> protected constructor(
    list: List<T>,
    private val multiSelect: Boolean
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    private val allItems: List<T> = ArrayList(list)
    private var shownItems: List<T>? = null
    private var searchMode = false

    @get:JvmName("selectedIdSet")
    val selectedIds: MutableSet<Long> = HashSet()

    var searchQuery: String = ""
        private set

    abstract fun getFirstItem(): T

    /**
     * The list is built at most once per change, and getFirstItem is called again on each rebuild.
     */
    private fun items(): List<T> = shownItems ?: buildItems().also { shownItems = it }

    private fun buildItems(): List<T> {
        // A query filters only while search mode is on. With search mode on but an empty query,
        // the full list with the lead row is shown; for example, three items and no query give
        // four rows, with the lead row at position 0.
        if (searchMode && searchQuery.isNotEmpty()) {
            return allItems.filter { it.doesSearchPresent(searchQuery) }
        }
        return listOf(getFirstItem()) + allItems
    }

    fun setSearchMode(enabled: Boolean) {
        searchMode = enabled
        shownItems = null
        notifyDataSetChanged()
    }

    fun filterItems(query: String) {
        searchQuery = query
        shownItems = null
        notifyDataSetChanged()
    }

    fun getSelectedIds(): List<Long> = selectedIds.toList()

    fun updateSelection(allSelected: Boolean, selectedIds: Set<Long>) {
        this.selectedIds.clear()
        if (allSelected) {
            // Selecting all takes ids from allItems only, so the lead row's id is not added. Ids
            // that do not parse as Long are skipped.
            allItems.mapNotNullTo(this.selectedIds) { it.getUniqueId().toLongOrNull() }
        } else {
            this.selectedIds.addAll(selectedIds)
        }
        notifyDataSetChanged()
    }

    fun toggleSelection(position: Int) {
        val id = items().getOrNull(position)?.getUniqueId()?.toLongOrNull() ?: return
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            if (!multiSelect) selectedIds.clear()
            selectedIds.add(id)
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedIds.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items().size

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(items()[position])
    }

    override fun onViewRecycled(holder: BaseViewHolder<T>) {
        holder.onRecycled()
    }
}
