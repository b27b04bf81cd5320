package interfaces

/**
 * The renewal sheet as its steps see it (the steps are its child fragments): title, the
 * proceed/cancel buttons and what the sheet holds for the request being made.
 */
interface RenewalInterface {
    fun setTitle(title: String)
    fun getSelectedIds(): List<Long>?
    fun getRenewalType(): String
    fun getErrorMessage(): String?
    fun setNegativeButtonText(btnText: String)
    fun setPositiveButtonText(btnText: String)
    fun setLoadingState(isLoading: Boolean)
    fun setProceedEnabled(isEnabled: Boolean)
    fun getVehicleCounts(): Pair<Int, Int>?
}
