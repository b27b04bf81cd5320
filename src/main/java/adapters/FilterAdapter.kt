/*
 * Each row compares its filter with selectedFilter: the selected row is bold on white, all others
 * are normal on transparent. A tap stores the filter, then redraws every row so the previous
 * choice loses its highlight, then posts the event on the default EventBus.
 */
package adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.wallet.model.FilterModel
import filters.FilterEvent
import org.greenrobot.eventbus.EventBus

/** The categories of the passbook filter sheet; a tap marks the category and posts a [FilterEvent] for it. */
class FilterAdapter(
    private val filters: List<FilterModel>,
    private var selectedFilter: FilterModel?,
) : RecyclerView.Adapter<FilterAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.filter_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_passbook_filter, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = filters[position]
        // Uses FilterModel's equals; while selectedFilter is null, no row is selected.
        val selected = filter == selectedFilter
        holder.name.text = filter.name
        holder.name.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(holder.itemView.context, if (selected) android.R.color.white else android.R.color.transparent),
        )
        holder.itemView.setOnClickListener {
            // Stored before notifying so that the rebind sees the new choice.
            selectedFilter = filter
            notifyDataSetChanged()
            EventBus.getDefault().post(FilterEvent(filter))
        }
    }

    override fun getItemCount(): Int = filters.size
}
