package app.coordinate

data class CurrentAddressInfo(
    @q7.c_2("address") val address: String? = null,
    @q7.c_2("lat") private val lat: String? = null,
    @q7.c_2("long") private val longitude: String? = null,
    @q7.c_2("coordinate") private val coordinate: String? = null
) {
    /**
     * Prints all four fields, private ones included, labelling longitude as "long".
     */
    override fun toString(): String =
        "CurrentAddressInfo(address=$address, lat=$lat, long=$longitude, coordinate=$coordinate)"
}
