/*
 * Shows a list of daily fuel prices, one row per entry passed to the constructor. Each row has a
 * day label, the absolute price change with an arrow for its direction, and the price.
 */
package fuel.pricehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import app.adapter.BaseRecyclerAdapter
import app.binding.FuelDayPriceBinding
import app.util.PriceFormatter
import yd.FuelDayPrice

class FuelPriceHistoryAdapter(itemsList: List<FuelDayPrice>) : BaseRecyclerAdapter<FuelPriceHistoryAdapter.FuelPriceViewHolder, FuelDayPrice>() {
    /**
     * Rows come from the constructor list, and getItemCount reads its size.
     */
    init {
        items = itemsList
    }

    override fun onBindViewHolder(holder: FuelPriceViewHolder, position: Int) {
        val fuelDayPrice = items[position]
        fuelDayPrice?.let { holder.bind(fuelDayPrice) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuelPriceViewHolder {
        val itemBinding = FuelDayPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FuelPriceViewHolder(itemBinding)
    }

    override fun getItemCount() = items.size

    inner class FuelPriceViewHolder(private val binding: FuelDayPriceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(fuelDayPrice: FuelDayPrice) {
            // Zero days gives the "today" string; any other count is joined with the day_ago text
            // through str_s_str, so 3 fills the template with "3" and that text.
            binding.tvDay.text = if (fuelDayPrice.daysAgo == 0) {
                binding.root.resources.getString(R.string.today)
            } else {
                binding.root.context.getString(R.string.str_s_str).format(
                        fuelDayPrice.daysAgo.toString(),
                        binding.root.context.getString(R.string.day_ago))
            }

            // The sign is dropped here and carried by the arrow instead: a change of -2.5 shows
            // 2.5 with a down arrow.
            binding.tvChange.text = PriceFormatter.formatPrice(Math.abs(fuelDayPrice.change))
            binding.tvDayPrice.text = binding.root.context.getString(R.string.price_format).format(fuelDayPrice.price)

            // Only a negative change picks the down arrow, so a change of zero shows the up arrow.
            val drawableRes = if (fuelDayPrice.change < 0)
                R.drawable.ic_down_arrow
            else R.drawable.ic_up_arrow

            // The arrow goes on the left, and the zeros leave the top, right and bottom without
            // drawables.
            binding.tvChange.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        }
    }
}
