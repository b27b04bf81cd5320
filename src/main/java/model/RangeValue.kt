package model

/**
 * Two values carried together: a date range's start and end (millis), or a spinner option's label
 * and value.
 */
data class RangeValue<F, S>(val firstParam: F, val secondParam: S)
