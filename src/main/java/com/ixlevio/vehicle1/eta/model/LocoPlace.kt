/*
 * Place with an optional address and nullable coordinates that can be passed in a Bundle or
 * Intent. writeToParcel and the Parcel constructor handle address, latitude and longitude in the
 * same order, and must stay in step.
 */
package com.ixlevio.vehicle1.eta.model

import android.os.Parcel
import android.os.Parcelable

data class LocoPlace(
    var address: String? = null,
    var latitude: Double?,
    var longitude: Double?
) : Parcelable {

    /**
     * readValue with as? Double lets a coordinate written as null come back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates a Parcelable's factory through a static field named CREATOR, which this
     * named companion provides.
     */
    companion object CREATOR : Parcelable.Creator<LocoPlace> {
        override fun createFromParcel(parcel: Parcel): LocoPlace {
            return LocoPlace(parcel)
        }

        override fun newArray(size: Int): Array<LocoPlace?> {
            return arrayOfNulls(size)
        }
    }
}
