package app.callback

/** A picker's answer: the index chosen, or cancel. */
interface SelectionListener {
    fun onIndexSelected(index: Int)
    fun onCancel()
}
