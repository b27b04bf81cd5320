package range

/** Two values that belong together: a from/to range, a first/last position, a label and its value. */
data class RangeValue<A, B>(val firstParam: A, val secondParam: B) {
    val first: A get() = firstParam
    val second: B get() = secondParam
}
