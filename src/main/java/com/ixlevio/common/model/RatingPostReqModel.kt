package com.ixlevio.common.model

import com.google.gson.annotations.SerializedName

/** A rating the user gave the app (POST v5/rating): the stars and what they wrote. */
data class RatingPostReqModel(
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("feedback")
    val feedback: String?
)
