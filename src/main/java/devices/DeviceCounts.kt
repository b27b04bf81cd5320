package devices

import com.google.gson.annotations.SerializedName

/** How many devices are assigned and unassigned: the counts on the dashboard's tabs. */
data class DeviceCounts(
    @SerializedName("assigned") val assigned: Int? = null,
    @SerializedName("unassigned") val unassigned: Int? = null
)
