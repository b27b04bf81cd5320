package listeners

/** Statement requests of the bank-wallet passbook, asked for by its download dialog. */
interface PassbookActionListener {
    fun requestPassbookReport()

    fun sendPassbookEmail(token: String, email: String?)
}
