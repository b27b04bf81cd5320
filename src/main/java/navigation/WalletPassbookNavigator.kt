package navigation

/** What the bank-wallet passbook asks its host screen to open. */
interface WalletPassbookNavigator {
    fun openLoadMoney()
}
