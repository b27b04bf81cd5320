/*
 * Asks an update service about the installed version code on a background coroutine. When the
 * reply names a newer version, its force, available and version fields are compared with the
 * copies kept in a preference store. Only if one of the three differs are the new values saved and
 * the listener called with the navigator and the force flag, so an unchanged reply notifies
 * nobody. Callers share one lazily created object through the companion, and injection runs in the
 * constructor.
 */
package appupdate

import app.appupdate.AppUpdateHelper
import app.appupdate.ResponseCallback
import app.appupdate.UpdateHttpApiService
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.util.DeviceInfo
import com.ixlevio.landing.updater.model.UpdateResponse
import dagger.Lazy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import prefs.PrefsStore
import javax.inject.Inject

class AppUpdateHttpService {

    @Inject lateinit var updateHttpApiService: Lazy<UpdateHttpApiService>
    @Inject lateinit var activityNavigator: Lazy<IntentNavigator>
    @Inject lateinit var sharedNonDeletingPref: Lazy<PrefsStore>

    init {
        // Injection runs in init, so the lateinit fields are filled before requestUpdateInfo can
        // read them; reading one earlier throws UninitializedPropertyAccessException.
        AppComponent.get().getComponent().inject2(this)
    }

    fun requestUpdateInfo(appUpdateListener: (IntentNavigator, Boolean) -> Unit) {
        GlobalScope.launch {
            val currentVersion = DeviceInfo.versionCode()
            updateHttpApiService.get().fetchUpdateInfo(currentVersion, object :
                ResponseCallback<UpdateResponse> {
                override fun onSuccess(response: UpdateResponse) {
                    // An equal or older next version leaves the stored values untouched and never
                    // reaches the listener.
                    if (currentVersion < response.nextVersion) {
                        val isForceUpdatePrevious = sharedNonDeletingPref.get().getBoolean(AppUpdateHelper.forceUpdateKey, false)
                        val isUpdateAvailablePrevious = sharedNonDeletingPref.get().getBoolean(AppUpdateHelper.updateAvailableKey, false)
                        // With nothing stored, the defaults false, false and -1 are compared, so
                        // the first reply naming a newer version always counts as a change.
                        val latestVersionPrevious = sharedNonDeletingPref.get().getInt(AppUpdateHelper.latestVersionKey, -1)

                        val forceUpdateCurrent = response.forceUpdate
                        val updateAvailableCurrent = response.updateAvailable
                        val latestVersionCurrent = response.nextVersion

                        // For example, stored 41/false/true and a reply of 42/false/true differ in
                        // the version, so the values are saved and the listener fires; a second
                        // identical reply then matches and does nothing.
                        if (latestVersionPrevious == latestVersionCurrent && isForceUpdatePrevious == forceUpdateCurrent && isUpdateAvailablePrevious == updateAvailableCurrent) {
                        } else {
                            val sharedPreferences = sharedNonDeletingPref.get()
                            sharedPreferences.putBoolean(AppUpdateHelper.forceUpdateKey, forceUpdateCurrent)
                            sharedPreferences.putBoolean(AppUpdateHelper.updateAvailableKey, updateAvailableCurrent)
                            sharedPreferences.putInt(AppUpdateHelper.latestVersionKey, latestVersionCurrent)
                            // The values are written before the listener runs, so a repeat of this
                            // reply is already suppressed.
                            appUpdateListener.invoke(activityNavigator.get(), response.forceUpdate)
                        }
                    }
                }

                // A failure leaves the stored values as they were and skips the listener.
                override fun onFailure(message: String) {
                }
            })
        }
    }

    companion object AppUpdateHolder {
        private var instance: AppUpdateHttpService? = null

        fun getInstance(): AppUpdateHttpService? {
            if (instance == null) {
                instance = AppUpdateHttpService()
            }
            return instance
        }

        /**
         * The next getInstance after this builds and injects a fresh object.
         */
        fun clearInstance() {
            instance = null
        }
    }
}
