/*
 * Binds the SensorData rows held in BaseRecyclerAdapter's items. Each bind fills in the text
 * through FuelSensorUtil and wires two click handlers for the row. The action listener is built at
 * bind time with the adapter's current fragmentManager, so setting that field later only affects
 * rows bound afterwards.
 */
package com.ixlevio.sensor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.binding.ItemVehicleSensorBinding
import app.fuel.alerts.FuelSensorUtil
import app.navigation.IntentNavigator
import com.ixlevio.sensor.model.SensorData
import sensors.SensorsRepository

/**
 * The sensor grid of the sensor information screen: per sensor its name and value; a fuel sensor's
 * action icon opens its statistics or asks for its tank capacity, and the info icon hands the
 * sensor to [onInfoClick].
 */
class VehicleSensorAdapter(
    private val vehicleId: Long?,
    private val sensorsRepository: SensorsRepository,
    private val activityNavigator: IntentNavigator,
    private val onInfoClick: (SensorData) -> Unit
) : BaseRecyclerAdapter<VehicleSensorAdapter.SensorViewHolder, SensorData>() {

    /**
     * Read at each bind, not at click time; a null is passed on to FuelSensorUtil unchanged.
     */
    var fragmentManager: FragmentManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensorViewHolder =
        SensorViewHolder(ItemVehicleSensorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SensorViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class SensorViewHolder(private val binding: ItemVehicleSensorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(sensor: SensorData) {
            binding.sensorNameTv.text = sensor.sensorName
            binding.sensorValueTv.text = FuelSensorUtil.formatSensorValue(sensor)
            val icon = FuelSensorUtil.getSensorIcon(sensor)
            binding.sensorActionIv.setImageDrawable(icon)
            // The icon is hidden when FuelSensorUtil returns no drawable, but the click listener
            // below is still set on it.
            binding.sensorActionIv.visibility = if (icon == null) View.GONE else View.VISIBLE
            binding.sensorActionIv.setOnClickListener(
                FuelSensorUtil.createClickListener(
                    binding.root.context, sensor, vehicleId, fragmentManager, sensorsRepository, activityNavigator
                )
            )
            // A recycled holder gets a new listener on each bind, so it always hands back the
            // sensor it currently shows.
            binding.sensorInfoIv.setOnClickListener { onInfoClick(sensor) }
        }
    }
}
