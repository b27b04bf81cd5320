package analytics

import android.util.Log

/** Analytics events are written to the log only: no analytics service is built into this app. */
internal object AnalyticsLog {
    private const val TAG = "Analytics"

    fun event(name: String?, vararg details: Any?) {
        Log.d(TAG, buildString {
            append(name)
            details.forEach { if (it != null) append(" | ").append(it) }
        })
    }
}
