/*
 * The full list and the current filter are kept apart from the rows shown. The constructor,
 * setItems and setFilter all end in refresh, which filters, sorts, notifies, scrolls and hides the
 * loader in that order. Binding reads only shownItems, so every position refers to the filtered,
 * sorted list and not to the list passed in.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.model.TimelineAlertItem
import app.loader.LoaderListener
import app.trip.order.TripStartTimeComparator
import com.ixlevio.R
import filter.PassbookFilter
import passbook.PassbookEventViewHolder

/**
 * The vehicle passbook's rows: timeline entries and alerts together, newest first, narrowed by the selected tab's
 * filter. Showing a new list or filter scrolls back to the top and tells the loader the list is drawn.
 */
class PassbookAdapter(
    items: List<TimelineAlertItem>,
    private val layoutManager: LinearLayoutManager,
    private val loaderListener: LoaderListener,
) : RecyclerView.Adapter<PassbookEventViewHolder>() {

    /**
     * A copy of the list passed in, so later changes to the caller's list reach the adapter only
     * through setItems.
     */
    private var allItems: List<TimelineAlertItem> = items.toList()
    /**
     * Null until the first setFilter call; while null, every item is shown.
     */
    private var filter: PassbookFilter? = null
    private var shownItems: List<TimelineAlertItem> = emptyList()

    init {
        refresh()
    }

    fun setItems(items: List<TimelineAlertItem>) {
        allItems = items.toList()
        refresh()
    }

    fun setFilter(filter: PassbookFilter) {
        this.filter = filter
        refresh()
    }

    private fun refresh() {
        // An item is kept when no filter is set or the filter matches it, and the kept items are
        // then ordered by TripStartTimeComparator.
        shownItems = allItems.filter { filter?.matches(it) ?: true }.sortedWith(TripStartTimeComparator())
        notifyDataSetChanged()
        // Jumps to the top because the old scroll offset points into a list that may now be
        // shorter or in a different order.
        layoutManager.scrollToPosition(0)
        loaderListener.showLoader(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassbookEventViewHolder =
        PassbookEventViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_passbook_event, parent, false),
        )

    override fun onBindViewHolder(holder: PassbookEventViewHolder, position: Int) {
        holder.bind(shownItems[position])
    }

    override fun onViewRecycled(holder: PassbookEventViewHolder) {
        holder.unbind()
    }

    override fun getItemCount(): Int = shownItems.size
}
