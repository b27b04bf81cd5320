package app.loader

/** Told by a list whether its loading indicator should show. */
fun interface LoaderListener {
    fun showLoader(show: Boolean)
}
