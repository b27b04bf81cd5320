package yd

/** A fuel price on one day: how many days ago, the price, and its change from the day before. */
data class FuelDayPrice(
    val daysAgo: Int,
    val price: Double,
    val change: Double
)
