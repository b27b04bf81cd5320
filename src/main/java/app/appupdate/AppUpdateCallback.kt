package app.appupdate

import javax.inject.Inject

/**
 * Injected into AppUpdateHelper, which calls none of its members yet; it has no state and no
 * members of its own.
 */
class AppUpdateCallback @Inject constructor()
