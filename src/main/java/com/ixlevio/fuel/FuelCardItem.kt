package com.ixlevio.fuel

import com.google.gson.annotations.SerializedName
import model.Alert2
import widget.BaseDebitCard
import widget.CardAction

/** A prepaid / fuel card of the account (cards list, detail screen, local store). */
data class FuelCardItem(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("card_type") var cardType: Int? = null,
    @SerializedName("card_number") var cardNumber: String? = null,
    @SerializedName("balance") var balance: Double = 0.0,
    @SerializedName("last_txn_ts") var lastTxnTs: Long = 0L,
    @SerializedName("status") var status: String? = null,
    @SerializedName("notifying_msisdn") var notifyingMsisdn: String? = null,
    @SerializedName("action_in_progress") var pendingAction: CardAction? = null,
    @SerializedName("assigned_to") var vehicleIdList: Long? = null,
) : Alert2, BaseDebitCard {
    override fun getUniqueId(): String? = id?.toString()

    /** Card type 2 is a prepaid card, the others fuel cards. */
    override fun isPrepaidCard(): Boolean = cardType == 2

    override fun isBlocked(): Boolean = status == "blocked"

    override fun getNotifyingNumber(): String? = notifyingMsisdn

    override fun getActionInProgress(): CardAction? = pendingAction
}

/** The card managers name the same card PrepaidCard. */
typealias PrepaidCard = FuelCardItem

/** Card sorter that orders by last transaction time (TaltazoSortComparator). */
class TimestampSortType : com.ixlevio.common.base.BaseSorter<FuelCardItem>() {
    override fun getComparator(): Comparator<FuelCardItem> = TaltazoSortComparator(this)
}
