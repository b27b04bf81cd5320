/*
 * Makes the certificate-form prefill details Parcelable so they can be passed between screens.
 * writeToParcel and the Parcel constructor must handle the four strings in the same order, or
 * values land in the wrong fields.
 */
package com.ixlevio.taltazo.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** User details that prefill the installation-certificate form (GET …/certificate/user_details). */
data class FastCertficateUserDetails(
    @SerializedName("name") val name: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("vehicle_make") val vehicleMake: String? = null,
    @SerializedName("chassis_number") val chassisNumber: String? = null,
) : Parcelable {

    /**
     * Reads the strings back in the order writeToParcel wrote them. A string written as null comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(vehicleMake)
        parcel.writeString(chassisNumber)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FastCertficateUserDetails> {
        override fun createFromParcel(parcel: Parcel): FastCertficateUserDetails = FastCertficateUserDetails(parcel)
        override fun newArray(size: Int): Array<FastCertficateUserDetails?> = arrayOfNulls(size)
    }
}
