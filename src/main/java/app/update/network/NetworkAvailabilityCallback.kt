/*
 * When a network becomes available, this asks the update service for update info. In its callback
 * it either opens the splash screen through the supplied navigator or starts the update activity.
 * If no service instance exists, nothing happens.
 */
package app.update.network

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import appupdate.AppUpdateHttpService
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.common.application.LocoApplication

/**
 * {@link NetworkAvailabilityCallback} to get the network change callback when internet connection
 * is established.
 */
class NetworkAvailabilityCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        AppUpdateHttpService.getInstance()?.requestUpdateInfo({ activityNavigator, showUpdateDialog ->
            if (showUpdateDialog) {
                activityNavigator.openSplash(LocoApplication.getInstance().baseContext)
            } else {
                // The application context is not an activity, so starting an activity from it
                // needs the new-task flag.
                LocoApplication.getInstance().baseContext.startActivity(
                    Intent(
                        LocoApplication.getInstance().baseContext,
                        AppUpdateActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        })
    }
}
