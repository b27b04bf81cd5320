/*
 * RecyclerView adapter over an internal mutable list. Subclasses pick a layout per view type and
 * build the view holder from the inflated view. Items are appended one at a time with a per-item
 * insert notification, and removals notify the removed position.
 */
package com.ixlevio.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewholder.BaseViewHolder

abstract class PaginatedAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    private var items: MutableList<T> = ArrayList()

    fun add(t: T) {
        this.items.add(t)
        // The new item's position is size minus one: a list of 3 becomes 4 and position 3 is
        // notified.
        notifyItemInserted(items.size - 1)
    }

    fun addAll(paginatedDataList: List<T>) {
        for (t in paginatedDataList) {
            add(t)
        }
    }

    fun remove(t: T) {
        // indexOf matches the first equal element, so with duplicates the earliest one is removed.
        val index = items.indexOf(t)
        if (index > -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun clear() {
        // Empties the list by removing the head each round, sending one removal notification per
        // item rather than a single dataset change.
        while (itemCount > 0) {
            val t: T? = getItem(0)
            t?.let {
                remove(it)
            }
        }
    }

    fun getItems(): List<T> {
        // Returns the backing list itself, so callers see later changes.
        return items
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val view: View =
            LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        return createViewHolder(viewType, view, parent)
    }

    abstract fun createViewHolder(
        viewType: Int,
        view: View,
        parent: ViewGroup
    ): BaseViewHolder<T>

    abstract fun getLayoutId(viewType: Int): Int
}
