/*
 * Binds a list of OBD fuel report entries to RecyclerView rows, inflating one item binding per row
 * and showing a no-data placeholder for any missing field.
 */
package report.obdfuel

import app.adapter.BaseRecyclerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemObdFuelReportBinding
import com.ixlevio.R
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse
import app.viewholder.BaseViewHolder

class OBDReportAdapter(obdReportResponses: List<OBDReportResponse>) :
    BaseRecyclerAdapter<OBDReportAdapter.ReportViewHolder, OBDReportResponse>() {

    init {
        // The list passed in becomes the adapter's items; the fragment replaces it later through
        // setItems.
        items = obdReportResponses
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val itemBinding =
            ItemObdFuelReportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        // Null entries are skipped, so a recycled holder keeps whatever it showed before.
        items[position]?.let { data ->
            holder.bind(data)
        }
    }

    inner class ReportViewHolder(private val binding: ItemObdFuelReportBinding) :
        BaseViewHolder<OBDReportResponse>(binding.root) {
        override fun bind(item: OBDReportResponse) {
            binding.location.text = item.location ?: itemView.context.getString(R.string.hyphen_no_data)
            binding.fuelLevel.text = item.fuel_level?.value ?: itemView.context.getString(R.string.hyphen_no_data)
            // Every space in the time text becomes a line break, so its parts stack in the date
            // cell.
            binding.date.text = item.time?.replace(" ", "\n", true) ?: itemView.context.getString(R.string.hyphen_no_data)
        }

        fun clear() {
            /*NO-OP*/
        }
    }
}
