package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/**
 * The tracking device of a vehicle as the vehicle details screen shows it: device number, type and
 * serial, installation and subscription dates (epoch seconds), odometer, and the vehicle's
 * display name.
 */
open class DeviceDetails {
    @SerializedName("display_number")
    var displayNumber: String? = null

    @SerializedName("odometer_reading")
    var odometerReading: Double? = null

    @SerializedName("number")
    var number: String? = null

    @SerializedName("device_type")
    var deviceType: String? = null

    @SerializedName("serial_number")
    var serialNumber: String? = null

    @SerializedName("installed_ts")
    var installatedTS: Long? = null

    @SerializedName("subscription_starting_ts")
    var subscriptionStartingTs: Long? = null

    @SerializedName("subscription_expires_ts")
    var subscriptionExpiresTs: Long? = null
}
