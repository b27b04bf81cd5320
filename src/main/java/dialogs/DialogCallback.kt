package dialogs

/**
 * What a [ConfirmationDialog] reports. Screens name the two answers in their own words, so the
 * positive button calls every positive name (onConfirm, onPositiveClick, onPositive, onOpenClick,
 * onOpenTerms, onRetry) and the negative one every negative name (onCancel, onNegativeClick,
 * onSubmitClick, onSubmitAnyway); a screen overrides the ones it uses.
 */
interface DialogCallback {
    fun onConfirm() {}
    fun onPositiveClick() {}
    fun onPositive() {}
    fun onOpenClick() {}
    fun onOpenTerms() {}
    fun onRetry() {}

    fun onCancel() {}
    fun onNegativeClick() {}
    fun onSubmitClick() {}
    fun onSubmitAnyway() {}

    /** The dialog went away without either button (back key or a tap outside). */
    fun onDismiss() {}
}
