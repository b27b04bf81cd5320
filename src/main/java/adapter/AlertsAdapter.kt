package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.binding.FuelEventBinding
import app.date.DateFormats
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.sensor.model.AlertsDataModel
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The refuel or theft alerts of the fuel statistics sheet: per alert its date and time, quantity and
 * address; tapping the address of an alert with a position hands that position to [onLocationClick].
 */
class AlertsAdapter(
    alerts: List<AlertsDataModel>,
    private val onLocationClick: (LatLng) -> Unit
) : BaseRecyclerAdapter<AlertsAdapter.AlertViewHolder, AlertsDataModel>() {

    init {
        items = alerts
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder =
        AlertViewHolder(FuelEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class AlertViewHolder(private val binding: FuelEventBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(alert: AlertsDataModel) {
            // Alert times come in seconds.
            binding.firstText.text = alert.timeStamp?.let {
                DateFormats.dateTimeAmPm().format(Date(TimeUnit.SECONDS.toMillis(it)))
            }
            binding.secondText.text = alert.value?.toString()
            binding.thirdText.text = alert.address
            val latitude = alert.latitude
            val longitude = alert.longitude
            binding.thirdText.setOnClickListener(
                if (latitude != null && longitude != null) {
                    { onLocationClick(LatLng(latitude, longitude)) }
                } else null
            )
        }
    }
}
