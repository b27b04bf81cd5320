package callback

/** Answers the item for a position (the vehicle rows look their vehicle up when clicked). */
fun interface VehicleCallback<T, P> {
    fun onResponse(param: P): T
}
