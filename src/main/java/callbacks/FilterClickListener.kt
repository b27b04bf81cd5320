package callbacks

/** Gets the filter tab the user picked (by its position or id) and, where a screen cares, the one left. */
interface FilterClickListener {
    fun onFilterSelected(position: Int)

    /** Screens that keep no state per filter leave this as is: leaving a filter needs nothing from them. */
    fun onFilterDismissed(position: Int) {}
}
