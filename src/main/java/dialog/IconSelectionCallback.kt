package dialog

/** The screen behind ConfirmIconChangeDialog: the icon change confirmed (for all vehicles or one) or dropped. */
interface IconSelectionCallback {
    fun confirmIconChange(isCustom: Boolean)
    fun refreshSelectedIcon()
}
