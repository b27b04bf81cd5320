package landingrefresh

/** A screen hosting the landing tabs, told to refresh the visible dashboard. */
interface LandingRefreshListener {
    fun onLandingRefresh()
}
