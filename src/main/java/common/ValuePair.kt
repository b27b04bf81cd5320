package common

/** Two values kept together, such as the start and end of a time range. */
data class ValuePair<A, B>(val first: A, val second: B)
