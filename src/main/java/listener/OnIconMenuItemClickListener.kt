package listener

/** Hears which action of a row's menu was chosen, with the row's position. */
fun interface OnIconMenuItemClickListener<T> {
    fun onItemClick(position: Int, item: T)
}
