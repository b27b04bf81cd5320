/*
 * Lets a server reminder travel in a Parcel. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor must read them back in that same order, field for field. One Gson shared
 * by all instances turns the nested conditions and service record into text and back. getUniqueId
 * gives Alert2 the id as a string.
 */
package com.ixlevio.maintenanceReminders.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import model.Alert2

/**
 * A reminder that a vehicle's scheduled service falls due; once done it links the service record
 * that completed it. Kept by the reminder data manager under its id.
 */
class ServiceReminder(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("truck_id") var truckId: Long? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("service_schedule_id") var serviceScheduleId: Int? = null,
    @SerializedName("service_task_ids") var serviceTaskIds: ArrayList<Int>? = null,
    @SerializedName("original_service_date") var originalServiceDate: Long? = null,
    @SerializedName("conditions") var conditions: List<ScheduleConditionsGroup>? = null,
    @SerializedName("service_record") var serviceRecord: ServiceRecordModel? = null
) : Alert2, Parcelable {

    /**
     * Null when id is null; e.g. id 42 gives "42".
     */
    override fun getUniqueId(): String? = id?.toString()

    /** Conditions and the linked record travel as their JSON text. */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readSerializable() as? ArrayList<Int>,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()?.let { GSON.fromJson(it, Array<ScheduleConditionsGroup>::class.java)?.toList() },
        parcel.readString()?.let { GSON.fromJson(it, ServiceRecordModel::class.java) }
    )

    /**
     * The order here must match the Parcel constructor exactly, so a new field has to be added to
     * both at the same position. writeValue is used for the nullable numbers so that a null
     * survives the trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeValue(truckId)
        parcel.writeValue(status)
        parcel.writeValue(serviceScheduleId)
        // Read back with as?, so a value that is not an ArrayList comes back as null.
        parcel.writeSerializable(serviceTaskIds)
        parcel.writeValue(originalServiceDate)
        // A null list writes a null string, which the constructor turns back into null rather than
        // into an empty list.
        parcel.writeString(conditions?.let { GSON.toJson(it) })
        parcel.writeString(serviceRecord?.let { GSON.toJson(it) })
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android's Parcelable lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<ServiceReminder> {
        private val GSON = com.google.gson.Gson()

        override fun createFromParcel(parcel: Parcel): ServiceReminder = ServiceReminder(parcel)

        override fun newArray(size: Int): Array<ServiceReminder?> = arrayOfNulls(size)
    }
}
