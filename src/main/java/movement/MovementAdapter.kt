/*
 * Shows movement records as trip rows and reports row taps over the default EventBus. Each holder
 * keeps the model it last bound. A tap writes the adapter position and isSelected onto that model
 * and posts a MovementSelectedEvent that carries it. Selection lives on the models themselves:
 * bind paints a selected row with a fill drawable and every other row white, and updateSelection
 * flips the flags on two indices and rebinds just those rows.
 */
package movement

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.colors.show
import app.ui.colors.setVisibilityTriState
import app.util.ThemeColors
import com.ixlevio.R
import app.adapter.BaseRecyclerAdapter
import com.ixlevio.reports.movement.model.MovementRequestResponse
import app.binding.TripItemBinding
import org.greenrobot.eventbus.EventBus

internal class MovementAdapter(items: MutableList<MovementRequestResponse?>) :
    BaseRecyclerAdapter<MovementAdapter.MovementViewHolder, MovementRequestResponse>() {
    init {
        this.items = items
    }

    inner class MovementViewHolder(private val binding: TripItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onItemClicked(it) }
        }

        /**
         * Does not notify the adapter itself, so the row's look changes only on a later bind, such
         * as one that updateSelection triggers.
         */
        private fun onItemClicked(v: View?) {
            movement?.position = bindingAdapterPosition
            movement?.isSelected = true
            EventBus.getDefault().post(
                MovementSelectedEvent(
                    MovementSelectedEvent.MOVEMENT_SELECTED, movement
                )
            )
        }

        private var movement: MovementRequestResponse? = null

        /**
         * A getter, so every read builds a new rectangle drawable in the item_selected color, and
         * no two rows share one.
         */
        private val fillColor: Drawable
            get() {
                val background = GradientDrawable()
                background
                    .setShape(GradientDrawable.RECTANGLE)
                background
                    .setColor(ThemeColors.getColorCompat(R.color.item_selected))
                return background
            }

        /**
         * Each time view's visibility follows whether its address is non-empty, and each location
         * falls back to no_loc_found when its address is null or empty.
         */
        private fun bindAddresses(item: MovementRequestResponse?) {
            binding.startTime
                .setVisibilityTriState(
                    item?.startAddress?.isNotEmpty() == true
                )
            binding.endTime
                .setVisibilityTriState(
                    item?.endAddress?.isNotEmpty() == true
                )
            binding.startLocation.text = if (item
                    ?.startAddress?.isNotEmpty() == true
            ) item?.startAddress else itemView
                .context.getString(R.string.no_loc_found)
            binding.endLocation.text = if (item?.endAddress?.isNotEmpty() == true) item?.endAddress else
                itemView.context
                    .getString(R.string.no_loc_found)
        }

        /**
         * Holders are reused, so every field is reset here: a null item or null value falls back
         * to no_data_found, and both branches set the background so a formerly selected row turns
         * white again.
         */
        fun bind(item: MovementRequestResponse?) {
            movement = item
            binding.duration.show()
            binding.distance.show()
            binding.startLocation.show()
            binding.endLocation.show()
            binding.duration.text = item?.duration ?: itemView.context
                .getString(R.string.no_data_found)
            binding.distance.text = item?.distanceWithUnit?.valueUptoOneDecimalWithUnit
                ?: itemView.context
                    .getString(R.string.no_data_found)

            binding.startTime.text = item?.startTime ?: itemView.context
                .getString(R.string.no_data_found)
            binding.endTime.text = item?.endTime ?: itemView.context
                .getString(R.string.no_data_found)
            bindAddresses(item)
            if (item?.isSelected == true) {
                itemView.background = fillColor
            } else {
                itemView.setBackgroundColor(Color.WHITE)
            }
        }

    }

    override fun onBindViewHolder(holder: MovementViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MovementViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TripItemBinding.inflate(inflater, parent, false)
        return MovementViewHolder(binding)
    }

    /**
     * Appends a page to items and rebinds every row.
     */
    fun addItems(paginatedDataList: List<MovementRequestResponse>) {
        items.addAll(paginatedDataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A value of -1 on either side means no row. The flags are written before the notify calls so
     * the rebinds see them: prev 3 and curr 7 clears row 3, marks row 7, then rebinds both.
     */
    fun updateSelection(
        prev: Int,
        curr: Int
    ) {
        if (prev != -1) {
            items[prev]?.isSelected = false
        }

        if (curr != -1) {
            items[curr]?.isSelected = true
        }

        if (prev != -1) notifyItemChanged(prev)
        if (curr != -1) notifyItemChanged(curr)
    }
}
