package app.asset

import com.ixlevio.landing.vehiclefragment.model.Location
import q7.c_2

/**
 * Fuel and temperature start at zero rather than null, while location starts null.
 */
data class AssetInputResponseData(
    @c_2("location") var location: Location? = null,
    @c_2("fuel_value") var fuelValue: Float? = 0f,
    @c_2("temperature_value") var temperatureValue: Float? = 0f,
)
