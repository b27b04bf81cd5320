/*
 * Holds a vehicle type's name, icon, id and two colors as an immutable value that can be written
 * to and restored from a Parcel. The Parcel constructor must read fields in the order
 * writeToParcel writes them: the name string, then icon, type id, background color and status bar
 * color. equals and hashCode use all five fields, so equal instances hash equally.
 */
package vehicletype

import android.os.Parcel
import android.os.Parcelable

class VehicleType(
    private val vehicleName: String,
    private val iconId: Int,
    private val typeId: Int,
    private val bgColor: Int,
    private val statusBarColor: Int
) : Parcelable {

    fun getBgColor(): Int = bgColor

    fun getIconId(): Int = iconId

    fun getVehicleName(): String = vehicleName

    fun getStatusBarColor(): Int = statusBarColor

    fun getTypeId(): Int = typeId

    override fun toString(): String = "VehicleType(vehicleName='$vehicleName', vehicleIconId=$iconId," +
            " vehicleType=$typeId, vehicleBgColor=$bgColor, vehicleStatusBarColor=$statusBarColor)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vehicleName)
        parcel.writeInt(iconId)
        parcel.writeInt(typeId)
        parcel.writeInt(bgColor)
        parcel.writeInt(statusBarColor)
    }

    override fun describeContents(): Int = 0

    /**
     * Reads in the same order as writeToParcel; a null string is replaced by "" so the name stays
     * non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VehicleType) return false

        if (vehicleName != other.vehicleName) return false
        if (iconId != other.iconId) return false
        if (typeId != other.typeId) return false
        if (bgColor != other.bgColor) return false
        if (statusBarColor != other.statusBarColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next field; Int overflow wraps silently.
        var result = vehicleName.hashCode()
        result = 31 * result + iconId
        result = 31 * result + typeId
        result = 31 * result + bgColor
        result = 31 * result + statusBarColor
        return result
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable unmarshalling looks up by name.
     */
    companion object CREATOR : Parcelable.Creator<VehicleType> {
        override fun createFromParcel(parcel: Parcel): VehicleType = VehicleType(parcel)

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<VehicleType?> = arrayOfNulls(size)
    }
}
