package menuadapter

/** Gets the position and the item of a clicked power-menu row. */
fun interface OnMenuItemClickListener<T> {
    fun onItemClick(position: Int, item: T)
}
