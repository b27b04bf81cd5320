/*
 * Lists fuel or temperature readings in a RecyclerView, one row per AssetInputResponseData,
 * showing the address, the received date and time, and the reading with its unit. reportType
 * selects both the value field and the unit. A null items list counts as zero rows.
 */
package reports2

import app.adapter.BaseRecyclerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.asset.AssetInputResponseData
import app.binding.ReportItemBinding
import app.date.DateFormats
import app.util.PriceFormatter
import com.ixlevio.R
import java.util.Date

class LocationReportAdapter(reportsList: List<AssetInputResponseData>?, val reportType: String?) :
    BaseRecyclerAdapter<LocationReportAdapter.ReportViewHolder, AssetInputResponseData>() {

    init {
        items = reportsList
    }

    override fun onBindViewHolder(holder: LocationReportAdapter.ReportViewHolder, position: Int) {
        val report = items[position]
        holder.bind(report)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationReportAdapter.ReportViewHolder
        = ReportViewHolder(ReportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items?.size ?: 0

    /** Shows [reports] in place of the current rows. */
    fun updateData(reports: List<AssetInputResponseData>) {
        items = reports
    }

    inner class ReportViewHolder(private val itemBinding: ReportItemBinding)
        : RecyclerView.ViewHolder(itemBinding.root){

        private fun getReadingValue(report: AssetInputResponseData?): Double {
            // Any type other than "fuel_report", including null, reads temperatureValue; a missing
            // report or value shows 0.0.
            return if (reportType == "fuel_report") {
                return report?.fuelValue?.toDouble() ?: 0.0
            } else {
                return report?.temperatureValue?.toDouble() ?: 0.0
            }
        }

        fun bind(report: AssetInputResponseData?) {
            // Only "temperature_report" gets °C; every other type, including null, gets "%".
            val unit = if("temperature_report"==reportType) "°C" else "%"
            // A null or empty address falls back to the no_loc_found string.
            itemBinding.tvAddress.text = if((report?.location?.address?.length ?: 0) > 0) report?.location?.address else itemBinding.root.context.getString(R.string.no_loc_found)

            // receivedTs is used as epoch milliseconds; when it is missing, both the date and time
            // fields show the offline text.
            report?.location?.receivedTs?.let {
                itemBinding.tvDate.text = DateFormats.slashDate().format(Date(it.toLong()))
                itemBinding.tvTime.text = DateFormats.timeOnly12h().format(Date(it.toLong()))
            } ?:
            run {
                itemBinding.tvDate.text = itemBinding.root.context.getString(R.string.device_offline_text)
                itemBinding.tvTime.text = itemBinding.root.context.getString(R.string.device_offline_text)
            }
            // Places the formatted reading and its unit into the str_str template.
            itemBinding.tvValue.text = String.format(itemBinding.root.context.getString(R.string.str_str), PriceFormatter.format(getReadingValue(report)), unit)
        }
    }
}
