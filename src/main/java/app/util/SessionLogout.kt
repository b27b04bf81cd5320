package app.util

import android.content.Intent
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.manager.AppInitialiser

/**
 * Signs the user out on this device: the session store is wiped, the data managers of the old
 * account dropped, and the app restarts at its launcher screen, which opens the login screen.
 */
fun UserSession.logout() {
    clearSession()
    AppInitialiser.getInstance().destroyAllManagers()
    val context = LocoApplication.getInstance()
    context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(launch)
    }
}
