package com.ixlevio.cards.model

import com.google.gson.annotations.SerializedName

/** The card request a card action created on the server. */
class Request {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("status")
    var status: String? = null
}
