/*
 * Gson model for a card detail reply: a nullable success flag, a message and a nested Request.
 */
package com.ixlevio.cards.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardDetailResponse {
    @Expose
    @SerializedName("success")
    var isSuccess: Boolean? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("request")
    var request: Request? = null
}
