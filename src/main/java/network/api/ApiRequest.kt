package network.api

/** A card action request in flight: the endpoint path and the body sent with it, if any. */
data class ApiRequest(val path: String, val body: Any? = null)
