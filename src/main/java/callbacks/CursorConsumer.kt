package callbacks

/** Receives one value: a query's cursor, a response, or a yes/no answer. */
fun interface CursorConsumer<T> {
    fun onResponse(value: T)
}
