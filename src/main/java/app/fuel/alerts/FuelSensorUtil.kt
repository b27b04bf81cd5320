/*
 * Builds the pieces a sensor row needs (a value string, an icon and a click action) and runs the
 * flow that saves fuel tank capacities. parseSensors turns a JSON object into SensorData.
 * getSensorIcon and createClickListener test the same two conditions, so a sensor that opens fuel
 * statistics also shows the statistics icon, and a sensor that needs configuration shows the
 * caution icon and starts the capacity flow. That flow runs the picker dialog, then the
 * confirmation dialog, then the repository save, which receives the caller's callback; cancelling
 * the confirmation loops back to the picker.
 */
package app.fuel.alerts

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.navigation.IntentNavigator
import app.ui.colors.getStringResource
import app.ui.colors.toUpperCaseLocale
import app.util.ToastUtils
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.manager.data.SensorDataManager
import com.ixlevio.sensor.model.FuelCapacityRequest
import com.ixlevio.sensor.model.FuelCapacityResponse
import com.ixlevio.sensor.model.SensorData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sensors.SensorsRepository
import org.json.JSONObject
import dialogs.ConfirmationDialog
import dialogs.DialogCallback

object FuelSensorUtil {

    // Creates a click listener based on sensor data and context
    fun createClickListener(
        context: Context,
        data: SensorData?,
        l: Long?,
        fragmentManager: FragmentManager?,
        sensorsRepository: SensorsRepository,
        activityNavigator: IntentNavigator
    ): View.OnClickListener? {
        // Branch order matters: configuration entries win over isSummarized. For example,
        // isSummarized = true with one entry falls to the second branch. Null data, or an
        // unsummarized sensor without entries, gets no listener. Both branches fail for null data,
        // so data is non-null inside either listener. Keep these conditions in step with
        // getSensorIcon.
        return when {
            data?.isSummarized == true && data?.configurationRequired.isNullOrEmpty() -> View.OnClickListener { openFuelDetails(activityNavigator, context, l, data!!, it) }
            !data?.configurationRequired.isNullOrEmpty() -> View.OnClickListener { onAddCapacityClick(data!!, l, context, fragmentManager, sensorsRepository, it) }
            else -> null
        }
    }

    // Opens fuel details screen
    private fun openFuelDetails(activityNavigator: IntentNavigator, context: Context,l: Long?, data: SensorData, view: View) {
        activityNavigator.openFuelStatistics(context, l, data.uuid)
    }

    // Handles adding fuel capacity for a sensor
    private fun onAddCapacityClick(
        data: SensorData,
        selectedDeviceID: Long?,
        context: Context,
        fragmentManager: FragmentManager?,
        sensorsRepository: SensorsRepository,
        view: View
    ) {
        // A configuration entry whose type equals SensorType.FUEL_ROAD.value sends the user to
        // support with a toast, and no dialog opens, even if other entries are also present.
        val config = data.configurationRequired.find { it.type == SensorType.FUEL_ROAD.value }
        if (config != null) {
            ToastUtils.showToast(
                String.format(
                    getStringResource(R.string.please_contact_support_team)
                )
            )
            return
        }
        // With no selected device the click does nothing, since the capacity request needs a
        // device id.
        if (selectedDeviceID != null) {
            // The source tag passes unchanged through both dialogs into the repository save; the
            // response argument of the callback is ignored here.
            showAddCapacityDialog(
                context,
                selectedDeviceID,
                data,
                fragmentManager,
                sensorsRepository,
                source = "source_obd_sensors"
            ) { flag, msg, _ ->
                // Shows the result of saving the capacity
                CoroutineScope(Dispatchers.Main).launch {
                    // The coroutine on the main dispatcher makes the fetch start and the toasts
                    // run on the main thread, whichever thread the repository calls back on. On
                    // failure the callback's message is shown as it is.
                    if (flag) {
                        // the saved tanks make the fuel sensor summarized: fetch it until it is
                        SensorDataManager.getInstance().startJobToFetchFuelSensor(selectedDeviceID, data)
                        ToastUtils.showToast(
                            String.format(
                                getStringResource(R.string.fuel_capacity_success_message) )
                        )
                    } else {
                        ToastUtils.showToast(msg)
                    }
                }
            }
        }
    }

    // Displays a dialog to add fuel capacity
    fun showAddCapacityDialog(
        context: Context,
        deviceID: Long,
        sensorData: SensorData?,
        supportFragmentManager: FragmentManager?,
        sensorsRepository: SensorsRepository,
        source: String,
        addCapacityCallback: (status: Boolean, msg: String, sensorsData: FuelCapacityResponse) -> Unit
    ) {
        // Without a fragment manager nothing is shown and addCapacityCallback is never called, so
        // the caller gets no result.
        supportFragmentManager?.let { fragmentManager ->
            // Shows confirmation dialog for saving fuel capacity once capacities are selected
            val dialogFragment = FuelCapacityDialog(deviceID, sensorData) { selectedDeviceId, capacities ->
                val request = FuelCapacityRequest(selectedDeviceId, capacities)
                // The id forwarded is the one the picker returns, and it is carried into the
                // confirmation so that cancelling reopens the picker for that same id.
                showConfirmDialog(context, selectedDeviceId, sensorData, request, source, sensorsRepository, fragmentManager, addCapacityCallback)
            }
            dialogFragment.show(fragmentManager, "add_fuel_capacity_dialog_tag")
        }
    }

    // Displays confirmation dialog for saving capacity
    private fun showConfirmDialog(
        context: Context,
        p1: Long,
        data: SensorData?,
        request: FuelCapacityRequest,
        source: String,
        sensorsRepository: SensorsRepository,
        fragmentManager: FragmentManager?,
        addCapacityCallback: (status: Boolean, msg: String, sensorsData: FuelCapacityResponse) -> Unit
    ) {
        val bodyText = context.getString(R.string.fuel_capacity_confirm)
        val okText = context.getString(R.string.yes_text)
        val cancelText = context.getString(R.string.cancel_text)
        // The cancel label is upper-cased for the current locale, and the dialog gets an empty
        // title.
        val cancel = cancelText.toUpperCaseLocale()
        val title = ""

        // Callback for handling confirm dialog actions
        val callback = object : DialogCallback {
            // Cancel reopens the capacity picker for the same device and sensor, so capacities can
            // be chosen again.
            override fun onCancel() {
                showAddCapacityDialog(context, p1, data, fragmentManager, sensorsRepository, source, addCapacityCallback)
            }

            override fun onConfirm() {
                // With null sensor data, confirming saves nothing and the callback never fires.
                data?.let {
                    sensorsRepository.saveFuelCapacity(it, request, source, addCapacityCallback)
                }
            }
        }

        ConfirmationDialog(
            context,
            title,
            bodyText,
            okText,
            cancel,
            callback,
            false
        )
    }

    // Returns appropriate sensor icon based on sensor data
    fun getSensorIcon(data: SensorData?): Drawable? {
        // Uses the same condition order as createClickListener. Drawables load from the
        // application context, so callers need no context of their own.
        return when {
            data?.isSummarized == true && data?.configurationRequired.isNullOrEmpty() -> ContextCompat.getDrawable(
                LocoApplication.getInstance().applicationContext,
                R.drawable.ic_fuel_statistics
            )
            !data?.configurationRequired.isNullOrEmpty() -> ContextCompat.getDrawable(
                LocoApplication.getInstance().applicationContext,
                R.drawable.ic_caution_red
            )
            else -> null
        }
    }

    // Formats sensor value as a string for display
    fun formatSensorValue(data: SensorData?): String? {
        if (data == null) return null
        // Only the id "fuel" gets percentage-aware formatting; every other id shows value and unit
        // through str_s_str.
        return when (data.sensorId) {
            "fuel" -> {
                // With both value and percentage, the fuel format gets value, unit and percentage
                // in that order. Without a percentage it falls back to value and unit. A
                // percentage without a value returns null.
                if (data.value != null && data.valuePercentage != null) {
                    String.format(
                        getStringResource(R.string.fuel_sensor_value_format),
                        data.value,
                        data.unit,
                        data.valuePercentage
                    )
                } else if (data.valuePercentage == null) {
                    String.format(
                        getStringResource(R.string.str_s_str),
                        data.value,
                        data.unit
                    )
                } else {
                    null
                }
            }


            else -> {
                String.format(getStringResource(R.string.str_s_str), data.value, data.unit)
            }
        }
    }

    // Parses JSON object into a list of SensorData
    fun parseSensors(jsonObj: JSONObject): List<SensorData> {
        val sensorList = mutableListOf<SensorData>()
        val gson = Gson()
        // Each top-level key is a sensor id and its value one sensor; the list follows the keys'
        // iteration order.
        val keys = jsonObj.keys()
        while (keys.hasNext()) {
            val sensorId = keys.next()
            val sensorObject = jsonObj.get(sensorId)
            // A JSON null value becomes the text null, which Gson maps to a null object that the
            // safe call below skips.
            val sensorData: SensorData? =
                gson.fromJson(sensorObject.toString(), SensorData::class.java)
            sensorData?.apply {
                // The key overwrites any sensorId parsed from the body.
                this.sensorId = sensorId
                // Entries lacking a non-blank description or sensor name are dropped.
                if (!description.isNullOrBlank() && !sensorName.isNullOrBlank()) {
                    sensorList.add(this)
                }
            }
        }
        return sensorList
    }
}
