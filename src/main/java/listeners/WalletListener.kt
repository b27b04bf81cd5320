package listeners

/** Actions of the bank-wallet passbook's filter sheet. */
interface WalletListener {
    fun onOpenVehicleSelection()

    fun onFilterCancelled()

    fun onFiltersReset()

    fun onFilterApplied()
}
