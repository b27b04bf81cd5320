/*
 * Driver record that Gson fills from the annotated keys and Android passes between components as a
 * Parcelable. The secondary constructor reads the nine values in the order writeToParcel writes
 * them, and CREATOR builds instances from a parcel. As an Alert2 it is keyed by its unique id. As
 * a SearchableItem it matches queries against name and phone number.
 */
package com.ixlevio.drivers.model.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.SearchableItem
import model.Alert2

/** A driver of the fleet, as GET v2/drivers answers it; kept by DriverDataManager under its unique id. */
class DriverModel(
    @SerializedName("unique_id")
    private var uniqueIdValue: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("country_code")
    var driverCountryCode: String? = null,
    @SerializedName("license_number")
    var licenseNumber: String? = null,
    @SerializedName("guarantor_name")
    var guarantorName: String? = null,
    @SerializedName("guarantor_phone_number")
    var guarantorPhoneNumebr: String? = null,
    @SerializedName("guarantor_country_code")
    var guarantorCountryCode: String? = null,
    @SerializedName("vehicle_id")
    var vehicleId: Long? = null
) : Alert2, SearchableItem, Parcelable {

    /**
     * A driver without a unique id reports the empty string, never null.
     */
    override fun getUniqueId(): String = uniqueIdValue ?: ""

    /** The driver list's search: name or phone number containing the query, ignoring case. */
    override fun doesSearchPresent(query: String?): Boolean {
        // A null query matches every driver. An empty query also matches any driver whose name or
        // phone number is non-null, since every string contains "".
        if (query == null) return true
        return name?.contains(query, ignoreCase = true) == true ||
            phoneNumber?.contains(query, ignoreCase = true) == true
    }

    /**
     * The reads must follow writeToParcel's order exactly: eight strings, then vehicleId. Swapping
     * two of them silently swaps those values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        parcel.writeString(driverCountryCode)
        parcel.writeString(licenseNumber)
        parcel.writeString(guarantorName)
        parcel.writeString(guarantorPhoneNumebr)
        parcel.writeString(guarantorCountryCode)
        // writeValue is used for the boxed Long so a null vehicleId survives the round trip. The
        // matching readValue and safe cast give null back.
        parcel.writeValue(vehicleId)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up a static field named CREATOR to rebuild the object, which is why the
     * companion object has that name.
     */
    companion object CREATOR : Parcelable.Creator<DriverModel> {
        override fun createFromParcel(parcel: Parcel): DriverModel = DriverModel(parcel)

        override fun newArray(size: Int): Array<DriverModel?> = arrayOfNulls(size)
    }
}
