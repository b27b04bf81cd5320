package com.ixlevio.valraVex.models

import com.google.gson.annotations.SerializedName

/** The reminder a listed document carries: when it is next due (epoch millis). */
class ValraVexListItem(
    @SerializedName("over_due_date")
    val overDueDate: Long? = null
)
