package com.ixlevio.vehicle1.history

import app.coordinate.PolyLineData
import com.google.gson.annotations.SerializedName

/**
 * A vehicle's route over a time range (GET v5/trucks/{id}/polyline): its points in time order.
 */
class PolylineList {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("polyline")
    var movements: ArrayList<PolyLineData>? = null
}
