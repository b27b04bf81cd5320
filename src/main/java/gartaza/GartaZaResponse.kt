package gartaza

import com.google.gson.annotations.SerializedName
import com.ixlevio.wallet.model.NewPassbookData

/** One page of the transactions counted against a toll-tag limit. */
class GartaZaResponse(
    @SerializedName("transactions") private val transactions: MutableList<NewPassbookData>? = null,
) {
    fun getTransactions(): MutableList<NewPassbookData>? = transactions
}
