/*
 * Gson request body that sends only the chosen vehicle id.
 */
package com.ixlevio.cards.service

import com.google.gson.annotations.SerializedName

class ChangeVehicleRequest(vehicleId: Long) {
    @SerializedName("vehicle_id")
    var vehicleId: Long = vehicleId
}
