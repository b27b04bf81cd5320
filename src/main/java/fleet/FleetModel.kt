/*
 * Gson-mapped fleet type code and fleet size, read from fleet_type and fleet_size.
 */
package fleet

import com.google.gson.annotations.SerializedName

data class FleetModel(
    @SerializedName("fleet_type") val fleetType: Int,
    @SerializedName("fleet_size") val fleetSize: Int
)
