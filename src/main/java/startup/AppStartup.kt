package startup

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import app.util.AppLogger
import language.LanguageStore

/**
 * What every screen leans on, set up once per process from the first activity created: the
 * language the user saved (which the activities' delegates apply) and the app's logger.
 */
object AppStartup {

    private var initialised = false

    @Synchronized
    fun initialise(context: Context) {
        if (initialised) return
        LanguageStore.initialize(context)
        val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        AppLogger.initLogger(debuggable, Log.DEBUG)
        initialised = true
    }
}
