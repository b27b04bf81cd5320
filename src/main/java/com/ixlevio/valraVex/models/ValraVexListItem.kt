package com.ixlevio.valraVex.models

import com.google.gson.annotations.SerializedName

/** The reminder a listed document carries: its id and when it is next due (epoch millis). */
class ValraVexListItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("over_due_date")
    val overDueDate: Long? = null
)
