package com.ixlevio.vehicle1.duty.model

import com.google.gson.annotations.SerializedName

/** A company a driver can be on duty for (GET v2/duty/companies). */
data class Company(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null
)
