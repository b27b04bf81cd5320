/*
 * Holds one saved delivery address, read by Gson and Parcelable so it can be passed between
 * screens. The Parcel constructor must read fields in exactly the order writeToParcel writes them,
 * or values shift into the wrong fields.
 */
package com.ixlevio.taltazo_new.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A saved delivery address of the user (GET/POST/PUT v2/addresses). */
data class DeliveryAddressModel(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("house_number") val house_number: String? = null,
    @SerializedName("address_line_1") val address_line_1: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("pincode") val pincode: Int? = null,
) : Parcelable {

    /**
     * id and pincode are nullable Ints, so they go through readValue. writeValue tags the type, so
     * a null comes back as null rather than 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(house_number)
        parcel.writeString(address_line_1)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeValue(pincode)
    }

    override fun describeContents(): Int = 0

    /**
     * The Parcelable creator that rebuilds addresses from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DeliveryAddressModel> {
        override fun createFromParcel(parcel: Parcel): DeliveryAddressModel = DeliveryAddressModel(parcel)
        override fun newArray(size: Int): Array<DeliveryAddressModel?> = arrayOfNulls(size)
    }
}
