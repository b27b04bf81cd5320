/*
 * Gson-mapped asset reading holding a location plus fuel and temperature values; the constructor
 * defaults both numbers to zero and location to null.
 */
package app.asset

import com.ixlevio.landing.vehiclefragment.model.Location
import com.google.gson.annotations.SerializedName

data class AssetInputResponseData(
    @SerializedName("location") var location: Location? = null,
    @SerializedName("fuel_value") var fuelValue: Float? = 0f,
    @SerializedName("temperature_value") var temperatureValue: Float? = 0f,
)
