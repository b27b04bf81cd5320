package com.ixlevio.drivers.model.creation

import com.google.gson.annotations.SerializedName

/** Body of PUT v2/vehicle/{vehicle_id}/assign_driver and unassign_driver. */
class ChangeDriverRequest(
    @SerializedName("driver_id")
    val driverId: Long?
)
