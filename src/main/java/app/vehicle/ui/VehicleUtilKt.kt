/*
 * Extension helpers for vehicle screens: an analytics label for a movement status, map coordinates
 * built from polyline points off the main thread, and a "data received" phrase built from a
 * timestamp.
 */
package app.vehicle.ui

import analytics.AnalyticsKeys
import android.content.Context
import app.coordinate.PolyLineData
import app.util.DateTimeUtils
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Statuses 1, 3, 5 and 6 have their own keys, and any other value, such as 2, falls to the OTHER
 * key.
 */
val Vehicle.movementStatusLabel: String
    get() = when (this.movementStatus) {
        1 -> AnalyticsKeys.MOVEMENT_STATUS_1
        3 -> AnalyticsKeys.MOVEMENT_STATUS_3
        5 -> AnalyticsKeys.MOVEMENT_STATUS_5
        6 -> AnalyticsKeys.MOVEMENT_STATUS_6
        else -> AnalyticsKeys.MOVEMENT_STATUS_OTHER
    }

/**
 * Points missing a latitude or a longitude are dropped, so the list may come back shorter than its
 * input. The work runs on the given dispatcher, which defaults to Default.
 */
suspend fun List<PolyLineData>.getPolylineCoordinates(context: CoroutineDispatcher = Dispatchers.Default) =
    withContext(context) {
        arrayListOf<LatLng>().apply {
            this@getPolylineCoordinates.forEach { coordinate ->
                val latitude = coordinate.latitude
                val longitude = coordinate.longitude
                if (latitude != null && longitude != null) {
                    add(LatLng(latitude.toDouble(), longitude.toDouble()))
                }
            }
        }
    }

/**
 * Null gives an empty string. Otherwise the elapsed time is the current time minus this value, so
 * a current time of 10000 and a value of 4000 give 6000. That elapsed time is formatted, trimmed
 * and placed into the data_received_at string.
 */
fun Long?.formatDataReceivedAt(context: Context): String {
    if (this == null) return ""
    val dataReceivedAt = this
    return String.format(
        context.getString(R.string.data_received_at),
        DateTimeUtils.getVehicleMovementSince(System.currentTimeMillis() - dataReceivedAt, context).trim()
    )
}
