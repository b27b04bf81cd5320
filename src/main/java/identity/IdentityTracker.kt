package identity

import android.util.Log

/** Tags later diagnostics with the signed-in user; no crash-report service is built in, so it logs. */
object IdentityTracker {
    private const val TAG = "IdentityTracker"

    fun setUserId(userId: String?) {
        Log.d(TAG, "user id: $userId")
    }
}
