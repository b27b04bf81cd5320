/*
 * Binds AlertDetail items from the paginated list into item_alert_detail rows. PaginatedAdapter
 * supplies the items through getItem. This class only chooses the layout and the view holder, and
 * the holder copies four fields into text views.
 */
package solsaRel.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.DateTimeUtils
import app.viewholder.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.solsaRel.model.AlertDetail
import java.util.concurrent.TimeUnit

/** Rows of one alert type's occurrences: title, vehicle, time and place. */
class AlertDetailsAdapter : PaginatedAdapter<AlertDetail>() {

    /**
     * Every view type uses this one layout, because viewType is ignored.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.item_alert_detail

    override fun createViewHolder(viewType: Int, view: View, parent: ViewGroup): BaseViewHolder<AlertDetail> =
        AlertDetailViewHolder(view)

    override fun onBindViewHolder(holder: BaseViewHolder<AlertDetail>, position: Int) {
        holder.bind(getItem(position))
    }

    class AlertDetailViewHolder(view: View) : BaseViewHolder<AlertDetail>(view) {
        /**
         * The views are looked up once per holder, so bind only sets their text.
         */
        private val title: TextView = view.findViewById(R.id.alert_detail_title_tv)
        private val vehicle: TextView = view.findViewById(R.id.alert_detail_vehicle_tv)
        private val time: TextView = view.findViewById(R.id.alert_detail_time_tv)
        private val address: TextView = view.findViewById(R.id.alert_detail_address_tv)

        override fun bind(item: AlertDetail) {
            title.text = item.title
            vehicle.text = item.vehicleNumber
            // The time is in seconds and is converted to milliseconds before formatting:
            // 1,700,000,000 becomes 1,700,000,000,000. A null time leaves the text empty.
            time.text = item.time?.let { DateTimeUtils.formatDate(TimeUnit.SECONDS.toMillis(it)) }
            address.text = item.address
        }
    }
}
