package com.ixlevio.vehicle1.history

import app.coordinate.PolyLineData
import com.google.gson.annotations.SerializedName

/**
 * A vehicle's route over a time range (GET v2/vehicle/{id}/trace_route): its points as received, and
 * the points the route is drawn from.
 */
class HistoryData {
    @SerializedName("points")
    var locationList: List<PolyLineData>? = null

    var polyLineDataList: ArrayList<PolyLineData>? = null
        private set

    /** Replaces the drawn points with [locations] that have coordinates, in time order. */
    fun invalidateAndSetPolyLineDataList(locations: List<PolyLineData>) {
        polyLineDataList = ArrayList(
            locations.filter { it.latitude != null && it.longitude != null }.sortedBy { it.time ?: 0L }
        )
    }
}
