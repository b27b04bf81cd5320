package adapters

import com.ixlevio.wallet.model.NewPassbookData

/** Bank-wallet passbook rows. */
class YesWalletPassbookAdapter : PassbookRowsAdapter<NewPassbookData>() {

    /** Adds the next page of transactions after the ones shown. */
    fun setData(list: List<NewPassbookData>) = append(list)

    /** Shows (true) or hides the loader row at the end of the list. */
    fun setLoading(loading: Boolean) = setLoadingFooter(loading)

    override fun describe(item: NewPassbookData) = Row(
        title = item.valuePoint1,
        subtitle = item.valuePoint2,
        reference = item.valuePoint3,
        amount = item.transactionAmount,
        isCredit = item.isCredit == true,
        timestamp = item.transactionTs,
    )
}
