/*
 * Records and routes a tapped notification. When the intent carries a notification id, an opened
 * event is written to the local database on a background coroutine. The open is logged, the
 * receiver is injected, and then the "deeplink" extra is routed. If the app is already running,
 * the extra goes to the navigator's showToast. Otherwise it is stored as a pending preference and
 * the splash screen is opened.
 */
package com.ixlevio.notification.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.notification.NotificationDataUtil
import com.ixlevio.notification.model.NotificationEvent
import com.ixlevio.notification.model.NotificationStatusEnum
import app.di.component.AppComponent
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.navigation.IntentNavigator
import preferences.PreferenceStore

class DeepLinkReceiver : BroadcastReceiver() {

    @Inject
    lateinit var activityNavigator: IntentNavigator

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // -1 marks a missing id, so only a real id together with a non-null context writes an
            // event.
            val notificationId = it.getIntExtra("notification_id", -1)
            if (notificationId != -1 && context != null) {
                GlobalScope.launch {
                    val notificationEvent =
                        NotificationEvent(notificationId, NotificationStatusEnum.OPENED.status, null)
                    AppDatabase.getInstance(context).notificationEventDao()
                        .insertAll(notificationEvent)
                }
            }
        }
        NotificationDataUtil.logNotificationOpenedEvent(intent)
        // Injection runs on each broadcast here, and it must come before activityNavigator is
        // first read below.
        AppComponent.getInstance().getComponent().inject(this)
        val deeplinkData = intent?.getStringExtra("deeplink")
        if (LocoApplication.getInstance().isAppRunning) {
            activityNavigator.showToast(context, deeplinkData)
        } else {
            // Keep the deeplink pending and start from the splash screen
            PreferenceStore.getInstance().putString(KEY_PENDING_DEEPLINK, deeplinkData)
            activityNavigator.openSplash(context)
        }
    }

    companion object {
        private const val KEY_PENDING_DEEPLINK = "pending_deeplink"
    }
}
