package adapters

import com.ixlevio.wallet.model.WalletPassbookData

/** Prepaid-wallet passbook rows. */
class WalletPassbookAdapter : PassbookRowsAdapter<WalletPassbookData>() {

    fun addItems(list: List<WalletPassbookData>) = append(list)

    /** Shows (true) or clears the error row at the end of the list. */
    fun setLoadError(error: Boolean) = setErrorFooter(error)

    override fun describe(item: WalletPassbookData) = Row(
        title = item.description,
        subtitle = null,
        reference = item.referenceNumber,
        amount = item.amount,
        isCredit = item.isCredit == true,
        timestamp = item.timestamp,
    )
}
