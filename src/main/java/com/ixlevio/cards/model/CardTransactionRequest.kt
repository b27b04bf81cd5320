/*
 * Request body for a card transaction; Gson sends the amount and the text under "comments".
 */
package com.ixlevio.cards.model

import com.google.gson.annotations.SerializedName

class CardTransactionRequest(amount: Double?, comment: String) {
    @SerializedName("amount")
    var amount: Double? = amount

    @SerializedName("comments")
    var comment: String = comment
}
