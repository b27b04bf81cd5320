package common

/** Receives one value from a list or control, such as whether anything is selected. */
fun interface DataCallback<T> {
    fun onData(value: T)
}
