package com.ixlevio.common.base

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.viewholder.BaseViewHolder

/**
 * A list adapter that keeps every item it was given and shows, through an AsyncListDiffer, the
 * items that pass the active entries and the search query, sorted by the subclass's sorter.
 */
abstract class BaseListAdapter<T> protected constructor(list: List<T>) :
    RecyclerView.Adapter<BaseViewHolder<T>>() {

    private val originalList: MutableList<T> = ArrayList(list)
    private val entries: MutableList<ListEntry<T>> = ArrayList()
    private var searchQuery = ""

    var isSearchEnable: Boolean = false

    val differ: AsyncListDiffer<T> by lazy { AsyncListDiffer(this, createDiffCallback()) }

    val currentList: List<T>
        get() = differ.currentList

    private var submitted = false

    abstract fun createDiffCallback(): DiffUtil.ItemCallback<T>

    abstract fun createViewHolder(view: View, viewType: Int): BaseViewHolder<T>

    abstract fun getItemLayoutRes(viewType: Int): Int

    /** The sorter and its ascending flag; null keeps the given order. */
    abstract fun createSorter(): Pair<BaseSorter<T>, Boolean>?

    /** Told when the list starts (true) and ends (false) working out a new list. */
    abstract fun setLoading(isLoading: Boolean)

    /** A second hook for the same loading change, for adapters that report it elsewhere too. */
    open fun notifyLoadingChanged(loading: Boolean) {
        // optional hook: most adapters report loading through setLoading alone
    }

    /** Told after a search with whether it found nothing (so a new entry may be added) and the query. */
    open fun onSearchQueryChanged(addNew: Boolean, searchQuery: String) {
        // optional hook: most adapters only show the filtered list
    }

    /** The entries an item must match (any one of them) to be shown; none means all are shown. */
    open fun getSearchItems(): List<ListEntry<T>> = entries

    /** Keeps the items that match the search query; subclasses may add or drop rows. */
    open fun filterList(finalList: ArrayList<T>): ArrayList<T> {
        if (searchQuery.isEmpty()) return finalList
        return finalList.filterTo(ArrayList()) { (it as? SearchableItem)?.doesSearchPresent(searchQuery) == true }
    }

    fun getSearchQuery(): String = searchQuery

    fun setSearchQuery(query: String) {
        searchQuery = query
        val shown = refresh()
        onSearchQueryChanged(shown.isEmpty(), query)
    }

    fun updateList(list: List<T>) {
        originalList.clear()
        originalList.addAll(list)
        refresh()
    }

    fun applyFilter(entry: ListEntry<T>) {
        entries.clear()
        entries.add(entry)
        refresh()
    }

    private fun buildList(): ArrayList<T> {
        val active = getSearchItems()
        val filtered: ArrayList<T> = if (active.isEmpty()) ArrayList(originalList)
        else originalList.filterTo(ArrayList()) { item -> active.any { it.matches(item) } }
        createSorter()?.let { it.first.sortList(filtered, it.second) }
        return filterList(filtered)
    }

    private fun refresh(): List<T> {
        submitted = true
        setLoading(true)
        notifyLoadingChanged(true)
        val shown = buildList()
        differ.submitList(shown) {
            setLoading(false)
            notifyLoadingChanged(false)
        }
        return shown
    }

    /** The list given to the constructor is shown once the adapter is set on a RecyclerView. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (!submitted) refresh()
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(parent.context).inflate(getItemLayoutRes(viewType), parent, false)
        return createViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun onViewRecycled(holder: BaseViewHolder<T>) {
        holder.onRecycled()
    }
}
