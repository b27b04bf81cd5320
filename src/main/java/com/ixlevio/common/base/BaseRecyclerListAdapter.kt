/*
 * Keeps two lists of items: mOriginalList holds everything passed in or given to refreshData, and
 * displayList holds what the RecyclerView shows after filtering, search and sorting. Public
 * setters store a new filter, sorter or query and then launch coroutines on Dispatchers.Main.
 * These coroutines rebuild displayList from mOriginalList, sort it in place through the BaseSorter
 * from getSorter, and call notifyDataSetChanged. Subclasses supply the sorter, item layouts and
 * view holders, while getItemCount and onBindViewHolder read displayList directly.
 */
package com.ixlevio.common.base

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import app.viewholder.BaseViewHolder
import viewholder.NullViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import filters.AllVehiclesEvent

abstract class BaseRecyclerListAdapter<T : SearchableItem> protected constructor(list: List<T>) :
    RecyclerView.Adapter<BaseViewHolder<T>>() {
    /**
     * Filter entries applied to mOriginalList; null until applyFilterAndSort first stores them,
     * and setFilter refills it with a single entry.
     */
    private var filters: MutableList<ListEntry<T>>? = null
    /**
     * Sorter with its ascending flag; while null, getSorter asks createSorter and caches a
     * non-null result.
     */
    private var sorter: Pair<BaseSorter<T>, Boolean>? = null


    private var isSearchEnabled: Boolean = false
    /**
     * For this view type onCreateViewHolder returns a NullViewHolder inflated from item_null_view
     * instead of a subclass holder.
     */
    private val NULL_VIEW_TYPE = -1

    /**
     * Extra entries that filterDisplayList narrows displayList with; while the list is empty, that
     * step leaves displayList unchanged.
     */
    private var activeFilters: List<ListEntry<T>> = ArrayList()
    private var searchQuery = ""

    private val mOriginalList: MutableList<T> = ArrayList(list)


    private val displayList: MutableList<T> = ArrayList(list)

    init {
        // Starts with the default single "all" filter. Filtering and the sort that follows it are
        // launched on Dispatchers.Main and are not awaited.
        applyFilterAndSort(createFilters())
    }

    private fun setFilters(filters: MutableList<ListEntry<T>>?) {
        this.filters = filters
    }

    private fun setSorter(sorter: Pair<BaseSorter<T>, Boolean>?) {
        this.sorter = sorter
    }

    protected open fun createFilters(): MutableList<ListEntry<T>> {
        return createDefaultFilters()
    }

    abstract fun createSorter(): Pair<BaseSorter<T>, Boolean>?

    private fun sortItems(notifyDataSetChanged: Boolean) {
        getSorter()?.let {
            val sorter = it.first
            sorter?.sortList(displayList, it.second)
        }
        if (notifyDataSetChanged) {
            CoroutineScope(Dispatchers.Main).launch { notifyDataSetChanged() }
        }
    }

    /**
     * The filters are stored before the coroutine starts so filterOriginalList reads them.
     * Filtering and sorting share one coroutine, so the sort sees the filtered list, and only the
     * sort notifies.
     */
    private fun applyFilterAndSort(filters: MutableList<ListEntry<T>>) {
        setFilters(filters)
        CoroutineScope(Dispatchers.Main).launch {
            applyFilters(false)
            sortItems(true)
        }
    }

    private suspend fun replaceDisplayList(newList: List<T>) {
        recreateDataSet(true, displayList, newList)
    }

    /**
     * Unlike replaceDisplayList this does not notify, because the adapter shows displayList, not
     * the originals.
     */
    private suspend fun replaceOriginalList(newList: List<T>) {
        recreateDataSet(false, mOriginalList, newList)
    }

    /**
     * Rebuilds displayList from mOriginalList with filters, then narrows it by activeFilters.
     */
    private suspend fun applyFilters(notifyDataSetChanged: Boolean) {
        filterOriginalList()
        filterDisplayList(false)
        if (notifyDataSetChanged) {
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }


    /**
     * A non-empty query is matched against every original item, ignoring filters, and no sort
     * follows, so matches keep mOriginalList's order. An empty query restores the filtered, sorted
     * list.
     */
    private suspend fun applySearch() {
        if (!isSearchEnabled()) {
            return
        }
        val newList = ArrayList<T>()
        if (searchQuery.isEmpty()) {
            // Rebuild the display list from the originals with the active filters, then sort it
            filterOriginalList()
            sortItems(false)
            newList.addAll(displayList)
        } else {
            for (model in mOriginalList) {
                if (model?.doesSearchPresent(searchQuery) == true) {
                    newList.add(model)
                }
            }
        }
        replaceDisplayList(newList)
    }


    /**
     * With no activeFilters and notifyDataSetChanged true, it falls back to filterOriginalList,
     * which notifies through replaceDisplayList.
     */
    private suspend fun filterDisplayList(notifyDataSetChanged: Boolean) {
        if (this.activeFilters.isEmpty()) {
            if (notifyDataSetChanged) {
                filterOriginalList()
            }
            return
        }

        val newList = ArrayList<T>()

        for (item in this.displayList) {
            for (entry in this.activeFilters) {
                if (entry.matches(item)) {
                    newList.add(item)
                }
            }
        }
        replaceDisplayList(newList)
    }

    /**
     * The result goes into displayList, not mOriginalList; when filters is null, displayList is
     * left unchanged.
     */
    private suspend fun filterOriginalList() {
        val newList: MutableList<T> = ArrayList()
        val currentFilters = filters
        if (currentFilters != null) {
            // A single "all" filter keeps the whole original list
            if (currentFilters.size == 1 && currentFilters[0] is AllVehiclesEvent<*>) {
                replaceDisplayList(mOriginalList)
            } else {
                for (item in mOriginalList) {
                    for (entry in currentFilters) {
                        if (entry.matches(item)) {
                            newList.add(item)
                        }
                    }
                }
                replaceDisplayList(newList)
            }
        }
    }

    private fun createDefaultFilters(): MutableList<ListEntry<T>> {
        val defaultList: MutableList<ListEntry<T>> = ArrayList()
        defaultList.add(AllVehiclesEvent())
        return defaultList
    }


    /**
     * Clears and refills the list in place, so the reference from getDisplayList stays valid;
     * newData must be a different list object, or clear would empty it too.
     */
    private suspend fun recreateDataSet(
        notifyDataSetChanged: Boolean,
        listToBeUpdated: MutableList<T>?,
        newData: List<T>
    ) {
        listToBeUpdated?.apply {
            clear()
            addAll(newData)
        }
        if (notifyDataSetChanged) {
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Replaces the originals, reapplies filters, sort and, if enabled, search without notifying,
     * then sends one notify at the end. With query "ab" set, the shown items are the matches among
     * all new items.
     */
    fun refreshData(data: List<T>) {
        CoroutineScope(Dispatchers.Main).launch {
            replaceOriginalList(data)
            applyFilters(false)
            sortItems(false)
            if (isSearchEnabled()) {
                applySearch()
            }
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }


    open fun setSearchQueryAndApply(searchQuery: String) {
        this.searchQuery = searchQuery
        CoroutineScope(Dispatchers.Main).launch {
            applySearch()
        }
    }

    fun setSearchEnabled(searchEnabled: Boolean) {
        this.isSearchEnabled = searchEnabled
    }

    /**
     * The sort runs synchronously on the calling thread; only the notify is posted to the main
     * dispatcher.
     */
    fun setSorterAndApply(baseSorter: Pair<BaseSorter<T>, Boolean>) {
        setSorter(baseSorter)
        sortItems(true)
    }

    override fun getItemCount(): Int {
        return getDisplayList().size
    }

    /**
     * Keeps exactly one filter: the given entry replaces any earlier ones before filtering and
     * sorting are relaunched.
     */
    fun setFilter(baseFilter: ListEntry<T>) {
        if (filters == null) {
            filters = ArrayList()
        }
        filters?.clear()
        filters?.add(baseFilter)
        filters?.let { applyFilterAndSort(it) }
    }

    protected fun getDisplayList(): MutableList<T> {
        return displayList
    }

    fun getSearchQuery(): String {
        return searchQuery
    }

    /**
     * If createSorter returns null, it is asked again on every call.
     */
    fun getSorter(): Pair<BaseSorter<T>, Boolean>? {
        if (sorter == null) {
            sorter = createSorter()
        }
        return sorter
    }

    fun isSearchEnabled(): Boolean {
        return isSearchEnabled
    }


    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // A null item at this position leaves the holder unbound.
        val item = getDisplayList()[position] ?: return
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return if (viewType != NULL_VIEW_TYPE) {
            val view: View =
                LayoutInflater.from(parent.context).inflate(getItemLayout(viewType), parent, false)
            createViewHolder(view, viewType)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_null_view, parent, false)
            NullViewHolder(view)
        }
    }

    abstract fun getItemLayout(viewType: Int): Int

    abstract fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<T>

}
