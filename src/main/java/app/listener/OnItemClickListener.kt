package app.listener

/** Gets the clicked item of a list and its position. */
fun interface OnItemClickListener<T> {
    fun onItemClick(item: T, position: Int)
}
