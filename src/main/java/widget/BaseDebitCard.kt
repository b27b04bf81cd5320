package widget

/** A prepaid or fuel card as the card screens read it: its kind, block state, notifying number and pending action. */
interface BaseDebitCard {
    fun isPrepaidCard(): Boolean
    fun isBlocked(): Boolean
    fun getNotifyingNumber(): String?
    fun getActionInProgress(): CardAction?
}
