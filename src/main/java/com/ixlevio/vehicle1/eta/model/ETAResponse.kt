/*
 * Gson-mapped ETA reply holding an encoded polyline, an ETA value and a distance with its unit,
 * each null when absent.
 */
package com.ixlevio.vehicle1.eta.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

class ETAResponse {

    @SerializedName("polyline_points")
    var polylinePoints : String? = null

    @SerializedName("eta")
    var eta  : Int? = null

    @SerializedName("distance_with_unit")
    var distance : UnitModel? = null

}
