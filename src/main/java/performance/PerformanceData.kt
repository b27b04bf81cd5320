package performance

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A dashboard performance card (type 1 idling, otherwise mileage) that opens the per-vehicle
 * performance list; assetKey names the card's data set on the server.
 */
data class PerformanceData(
    @SerializedName("type")
    val type: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("key")
    val assetKey: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeString(title)
        parcel.writeString(assetKey)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PerformanceData> {
        override fun createFromParcel(parcel: Parcel): PerformanceData = PerformanceData(parcel)
        override fun newArray(size: Int): Array<PerformanceData?> = arrayOfNulls(size)
    }
}
