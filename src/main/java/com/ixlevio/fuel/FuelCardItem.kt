package com.ixlevio.fuel

import com.google.gson.annotations.SerializedName
import model.Alert2

/** A prepaid / fuel card of the account (cards list, detail screen, local store). */
data class FuelCardItem(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("card_type") var cardType: Int? = null,
    @SerializedName("card_number") var cardNumber: String? = null,
    @SerializedName("balance") var balance: Double = 0.0,
    @SerializedName("last_txn_ts") var lastTxnTs: Long = 0L,
) : Alert2 {
    override fun getUniqueId(): String? = id?.toString()
}

/** The card managers name the same card PrepaidCard. */
typealias PrepaidCard = FuelCardItem

/** Card sorter that orders by last transaction time (TaltazoSortComparator). */
class TimestampSortType : com.ixlevio.common.base.BaseSorter<FuelCardItem>() {
    override fun getComparator(): Comparator<FuelCardItem> = TaltazoSortComparator(this)
}
