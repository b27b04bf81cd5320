package fuelprice

import com.google.gson.annotations.SerializedName

/** One fuel's price on a day (GET v2/fuel_prices lists them per day). */
data class FuelPrice(
    @SerializedName("fuel_type")
    val fuelType: String? = null,
    @SerializedName("price")
    val price: Double? = null
)
