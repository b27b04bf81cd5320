/*
 * Geofence holds a geofence read by Gson, with its coordinates kept as strings and parsed into a
 * LatLng on demand. It can also be passed between Android components as a Parcelable. The parcel
 * constructor reads values in the same order writeToParcel writes them, and the companion CREATOR
 * rebuilds instances from that parcel. The boundingBox list is not written to the parcel, so a
 * geofence rebuilt from a parcel has it null.
 */
package com.ixlevio.user.geofence.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class Geofence : Parcelable {

    @SerializedName("id")
    internal var id: Int? = null

    @SerializedName("name")
    internal var name: String? = null

    @SerializedName("lat")
    internal var lat: String? = null

    @SerializedName("long")
    internal var lng: String? = null

    @SerializedName("radius")
    internal var radius: Int? = null

    @SerializedName("updated_at")
    internal var updatedAt: Long? = null

    @SerializedName("bounding_box")
    internal var boundingBox: List<BoundingBox>? = null

    val latLng: LatLng
        get() {
            // This throws if lat or lng is null or is not a number, for example "abc".
            return LatLng(lat!!.toDouble(), lng!!.toDouble())
        }


    /**
     * This exposes lng under the name long; reading or writing it goes straight to lng.
     */
    var long: String?
        get() {
            return lng
        }
        set(lng) {
            this.lng = lng
        }

    /**
     * A null name, lat or lng arrives back as null, because writeString accepts null.
     */
    protected constructor(`in`: Parcel) {
        id = `in`.readInt()
        name = `in`.readString()
        lat = `in`.readString()
        lng = `in`.readString()
        radius = `in`.readInt()
        updatedAt = `in`.readLong()
        // This reads the LatLng that writeToParcel wrote last so that the read order stays
        // aligned, and then discards it. latLng is always recomputed from lat and lng.
        `in`.readParcelable<LatLng>(LatLng::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id, radius and updatedAt must be non-null, and lat and lng must parse as doubles, or
        // writing the parcel throws.
        parcel.writeInt(id!!)
        parcel.writeString(name)
        parcel.writeString(lat)
        parcel.writeString(lng)
        parcel.writeInt(radius!!)
        parcel.writeLong(updatedAt!!)
        parcel.writeParcelable(latLng, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Geofence> = object : Parcelable.Creator<Geofence> {
            override fun createFromParcel(`in`: Parcel): Geofence {
                return Geofence(`in`)
            }

            override fun newArray(size: Int): Array<Geofence?> {
                return arrayOfNulls(size)
            }
        }
    }
}
