/*
 * Keeps the current and previous screen names in process-wide fields. Screen views, events,
 * errors, traces, logins and user properties all go to AnalyticsLog.event, with the Platform value
 * as the last detail. Every setter that names the current screen goes through moveTo, which shifts
 * the old current name into previous; trackScreen does the same before it logs. Trace start times
 * are kept by name from start until stop removes them.
 */
package analytics

/**
 * Keeps the name of the screen on display and of the one before it, and hands events, screen
 * views, timed traces and user properties to the analytics log, tagged with their platform.
 */
object ScreenTracker {

    /**
     * The platform only tags the log line; none of the calls here behave differently because of
     * it.
     */
    enum class Platform { FLURRY, FIREBASE }

    private var current: String? = null
    private var previous: String? = null
    private val traceStarts = HashMap<String, Long>()

    /** The screen most recently set; Java reads and writes it as get/setLastScreen. */
    @JvmStatic
    var lastScreen: String?
        get() = current
        set(value) = moveTo(value)

    private fun moveTo(screen: String?) {
        // Setting the same name again is ignored, so previous keeps the real earlier screen. For
        // example, moving from A to B and then to B again leaves previous at A.
        if (screen == current) return
        previous = current
        current = screen
    }

    @JvmStatic fun currentScreen(): String? = current
    @JvmStatic fun getCurrentScreen(): String? = current
    @JvmStatic fun getScreenName(): String? = current
    @JvmStatic fun screenClass(): String? = current
    @JvmStatic fun previousScreen(): String? = previous
    @JvmStatic fun getPreviousScreen(): String? = previous
    @JvmStatic fun previousScreenName(): String? = previous

    @JvmStatic fun setScreenName(screen: String?) = moveTo(screen)
    @JvmStatic fun setCurrentScreen(screen: String?) = moveTo(screen)
    @JvmStatic fun updateLastScreen(screen: String?) = moveTo(screen)
    @JvmStatic fun setScreenTitle(screen: String?) = moveTo(screen)

    /**
     * These write previous directly and leave current unchanged, unlike moveTo.
     */
    @JvmStatic fun setPreviousScreen(screen: String?) { previous = screen }
    @JvmStatic fun setPreviousScreenName(screen: String?) { previous = screen }

    @JvmStatic
    fun trackScreen(screen: String?, params: AnalyticsParams? = null, platform: Platform = Platform.FLURRY) {
        moveTo(screen)
        AnalyticsLog.event("screen", screen, params, platform)
    }

    /**
     * This overload logs the current screen without moving it.
     */
    @JvmStatic
    fun trackScreen(params: AnalyticsParams?, platform: Platform) = AnalyticsLog.event("screen", current, params, platform)

    @JvmStatic
    fun logScreenView(screen: String?) = trackScreen(screen)

    @JvmStatic
    fun track(event: String?, params: AnalyticsParams? = null, platform: Platform = Platform.FLURRY) =
        AnalyticsLog.event(event, params, platform)

    @JvmStatic
    fun trackEvent(event: String?, params: AnalyticsParams? = null, platform: Platform = Platform.FLURRY) =
        track(event, params, platform)

    /**
     * The current screen name serves as the event name. If no screen has been set, the log line
     * starts with "null".
     */
    @JvmStatic
    fun trackEvent(params: AnalyticsParams?, platform: Platform = Platform.FLURRY) = track(current, params, platform)

    @JvmStatic
    fun logEvent(event: String?, params: AnalyticsParams? = null, platform: Platform = Platform.FLURRY) =
        track(event, params, platform)

    @JvmStatic
    fun logEvent(event: String?, platform: Platform) = track(event, null, platform)

    @JvmStatic
    fun logError(event: String?, params: AnalyticsParams?, platform: Platform) =
        AnalyticsLog.event("error", event, params, platform)

    /** Starts a timed trace; stop() logs it with the time since start. */
    @JvmStatic
    fun start(trace: String, platform: Platform) {
        // Starting the same trace again before stop overwrites its start time, so the elapsed time
        // counts from the latest start.
        traceStarts[trace] = System.currentTimeMillis()
        AnalyticsLog.event("trace start", trace, platform)
    }

    @JvmStatic
    fun stop(trace: String, params: AnalyticsParams?, platform: Platform) {
        // Removing the start time means each start is matched by one stop. Stopping a trace that
        // is unknown or already stopped leaves elapsed null, so no time is logged. For example, a
        // trace started at 1000 and stopped at 1250 logs "250 ms".
        val started = traceStarts.remove(trace)
        val elapsed = started?.let { System.currentTimeMillis() - it }
        AnalyticsLog.event("trace stop", trace, elapsed?.let { "$it ms" }, params, platform)
    }

    /**
     * The event is named "sign up" or "login" depending on isSignUp; the id and role follow as
     * details.
     */
    @JvmStatic
    fun trackUserLogin(loginId: String?, loginUserRole: String?, isSignUp: Boolean, provider: Platform) =
        AnalyticsLog.event(if (isSignUp) "sign up" else "login", loginId, loginUserRole, provider)

    @JvmStatic
    fun setUserProperties(properties: AnalyticsParams, provider: Platform) =
        AnalyticsLog.event("user properties", properties, provider)

    @JvmStatic
    fun setUserAttributes(attributes: AnalyticsParams, provider: Platform) =
        AnalyticsLog.event("user attributes", attributes, provider)

    /**
     * For example, FIREBASE gives "firebase".
     */
    @JvmStatic
    fun platformName(platform: Platform): String = platform.name.lowercase()
}
