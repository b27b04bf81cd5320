/*
 * Keeps a list of report cards and a current vehicle id. updateData swaps the list and redraws
 * every row. setVehicleId only stores the id without a redraw, because the id is read when a card
 * is tapped, not when it is bound. On a tap, the holder writes that id into the card and posts the
 * card on the default EventBus.
 */
package movementreport

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemReportCardBinding
import app.reports.events.ReportEvent
import com.ixlevio.R
import com.ixlevio.reports.model.ReportCardData
import org.greenrobot.eventbus.EventBus

/**
 * The Movement tab's report cards (title and figure). Tapping a card asks for its report with
 * ReportEvent("open_vehicle_report_activity", card), the card naming the vehicle shown.
 */
class DriverCardPresenter(
    private val context: Context,
    private var cards: List<ReportCardData>,
    private var vehicleId: Long
) : RecyclerView.Adapter<DriverCardPresenter.CardViewHolder>() {

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }

    fun updateData(cards: List<ReportCardData>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(ItemReportCardBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(cards[position])

    override fun getItemCount(): Int = cards.size

    inner class CardViewHolder(private val binding: ItemReportCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(card: ReportCardData) {
            binding.reportCardTitle.text = card.title
            // A null value shows the no-data string. Otherwise the value and unit go through the
            // str_s_str format, with a null unit treated as an empty string.
            binding.reportCardValue.text = if (card.value == null) context.getString(R.string.hyphen_no_data)
            else context.getString(R.string.str_s_str, card.value, card.unit ?: "")
            binding.root.setOnClickListener {
                // The card object is changed in place, so the item in cards keeps the vehicle id.
                // The lambda reads the adapter's vehicleId at tap time, so a later setVehicleId
                // still applies.
                card.vehicleId = vehicleId
                EventBus.getDefault().post(ReportEvent("open_vehicle_report_activity", card))
            }
        }
    }
}
