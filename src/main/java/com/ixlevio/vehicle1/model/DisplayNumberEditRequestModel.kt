package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/** The display name to give a vehicle. */
data class DisplayNumberEditRequestModel(
    @SerializedName("display_number")
    val displayNumber: String?
)
