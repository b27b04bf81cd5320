package network

/** Told when the server address changes, so services built on the old one can be rebuilt. */
interface UrlChangeListener {
    fun onUrlChanged()
}
