/*
 * Decides whether an in-app update should be offered and routes Play Core update info to a
 * listener. checkForUpdate reads stored preference flags for availability, forcing and the latest
 * version. It compares that latest version with the installed version code and clears the flags
 * when no newer version is stored. The isForce value it loads then steers handleUpdateAvailability
 * toward the immediate or flexible flow, and onUpdateDownloaded toward resuming or completion, so
 * checkForUpdate should run before either. One AppUpdateManager is shared through the companion
 * object, and construction injects the callback.
 */
package app.appupdate

import app.di.component.AppComponent
import preferences.PreferenceStore
import app.util.DeviceInfo
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ixlevio.common.application.LocoApplication
import javax.inject.Inject

class AppUpdateHelper(private val dialogListener: AppUpdateListener) {

    interface AppUpdateListener {
        fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo)
        fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo)
        fun onUpdateUnavailable()
        fun onDownloadComplete()
        fun isUpdateDialogShown(): Boolean
    }

    @Inject
    lateinit var callback: AppUpdateCallback

    private fun registerBus() {
        // Fills the injected callback field; it runs from init, so callback is usable once
        // construction ends.
        AppComponent.getInstance().component.inject6(this)
    }

    companion object {
        val STATE_NONE = 0
        val STATE_ACTIVE = 1

        private val appUpdateManager: AppUpdateManager =
                AppUpdateManagerFactory.create(LocoApplication.getInstance())

        fun getAppUpdateManager(): AppUpdateManager = appUpdateManager

        fun getStateNone(): Int = STATE_NONE

        fun getStateActive(): Int = STATE_ACTIVE

        var FORCE_UPDATE_KEY = "FORCE_UPDATE"
        var NEXT_VERSION_KEY = "NEXT_VERSION"
        var UPDATE_AVAILABLE_KEY = "UPDATE_AVAILABLE"
        var LATEST_VERSION_KEY = "LATEST_VERSION"

        val forceUpdateKey get() = FORCE_UPDATE_KEY
        val updateAvailableKey get() = UPDATE_AVAILABLE_KEY
        val latestVersionKey get() = LATEST_VERSION_KEY
    }

    private val currentVersion = DeviceInfo.getVersionCode()
    var isForce = false
        private set
    var availableVersion = -1
        private set

    init {
        registerBus()
    }

    fun checkForUpdate(): Boolean {
        val prefs = PreferenceStore.getInstanceOrNull()
        // A null store skips this reset, since null == false is false, and falls through with
        // isForce false and the version at -1.
        if (prefs?.getBoolean(UPDATE_AVAILABLE_KEY, false) == false) {
            clearUpdateState(prefs)
            return false
        }
        isForce = prefs?.getBoolean(FORCE_UPDATE_KEY, false) ?: false
        availableVersion = prefs?.getInt(LATEST_VERSION_KEY, -1) ?: -1
        if (!isForce) {
            // Non-forced updates are never offered on a first launch, and the stored flags are
            // kept for a later check.
            if (LocoApplication.isFirstTime) return false
        }
        // Example: installed 40 with stored 42 offers the update; a stored 40 or -1 does not, and
        // the flags are cleared.
        val isUpdateAvailable = currentVersion < availableVersion
        if (!isUpdateAvailable) {
            prefs?.let { clearUpdateState(it) }
        }
        return isUpdateAvailable
    }

    fun onUpdateDownloaded(appUpdateInfo: AppUpdateInfo) {
        when {
            // While the dialog is shown, an update already in progress is resumed as immediate;
            // when the dialog is not shown and the download has finished, the listener is told to
            // complete. Any other state does nothing.
            dialogListener.isUpdateDialogShown() && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                dialogListener.startImmediateUpdate(appUpdateInfo)
            }

            !dialogListener.isUpdateDialogShown() && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                dialogListener.onDownloadComplete()
            }

        }
    }

    fun handleUpdateAvailability(appUpdateInfo: AppUpdateInfo): Boolean {
        when {
            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                if (!isForce && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    dialogListener.startFlexibleUpdate(appUpdateInfo)
                } else if (isForce && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    dialogListener.startImmediateUpdate(appUpdateInfo)
                } else {
                    dialogListener.onUpdateUnavailable()
                }
                // Returns true for any available update, even when the listener was told that no
                // allowed type fits.
                return true
            }

            appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                // Force update case even if update dialog is not shown
                if (isForce) {
                    dialogListener.startImmediateUpdate(appUpdateInfo)
                    return true
                }
            }
            else -> {
                //other cases such as update not available
                return false
            }
        }
        // Reached only for an in-progress update that is not forced.
        return false
    }

    private fun clearUpdateState(prefs: PreferenceStore) {
        prefs.putBoolean(UPDATE_AVAILABLE_KEY, false)
        prefs.putBoolean(FORCE_UPDATE_KEY, false)
        prefs.putInt(LATEST_VERSION_KEY, -1)
    }
}
