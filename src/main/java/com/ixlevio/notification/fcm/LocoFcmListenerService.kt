/*
 * Handles FCM callbacks. Each data message is parsed into a push notification and shown only if
 * the user is logged in, it has a title or description, and it has a page. Every message is
 * recorded as a NotificationEvent row in Room with its outcome, and analytics events are logged
 * for delivery, display or failure. A new token first uploads all stored events and clears them
 * once the submit callback fires. The token is then saved to preferences and registered with the
 * server only for an active logged-in session. Dependencies are injected in init, before either
 * callback runs.
 */
package com.ixlevio.notification.fcm

import analytics.Analytics
import callbacks.Callback
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.notification.LocoNotificationManager
import com.ixlevio.notification.LocoPushNotification
import com.ixlevio.notification.NotificationDataUtil
import com.ixlevio.notification.model.FailureReasons
import com.ixlevio.notification.model.NotificationEvent
import com.ixlevio.notification.model.NotificationEventDTO
import com.ixlevio.notification.model.NotificationEventDao
import com.ixlevio.notification.model.NotificationStatusEnum
import app.di.component.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.FcmRegistrar
import preferences.PreferenceStore
import app.util.DeviceInfo
import app.util.UserSession
import javax.inject.Inject

class LocoFcmListenerService : FirebaseMessagingService() {

    var dao: NotificationEventDao? = null
    @Inject lateinit var fcmHttpApiService: FcmRegistrar
    @Inject lateinit var userUtil: UserSession
    val gson = Gson()

    /**
     * This store is obtained once, at construction. onNewToken writes the token into it under
     * "fcm_token".
     */
    val nonDeletingPrefs: PreferenceStore = PreferenceStore.getInstanceForNonDeletingPrefs()

    init {
        AppComponent.getInstance().getComponent().injectLocoFcmListenerService(this)
    }

    companion object {}

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val message = remoteMessage.data

        // A message with an empty data map is ignored completely: no event is stored and nothing
        // is logged.
        if (message.size > 0) {
            try {
                // The data map is converted to JSON and back, so Gson can map its string keys onto
                // LocoPushNotification fields.
                val jsonString = gson.toJson(message)
                val pushNotification: LocoPushNotification = gson.fromJson(jsonString, LocoPushNotification::class.java)
                // The event starts as RECIEVED. The branches below overwrite state and
                // failure_reason only when the notification is not shown.
                val notificationEvent = NotificationEvent(pushNotification.id,NotificationStatusEnum.RECIEVED.status,null)

                Analytics.logEvent(
                    "notification_delivered", NotificationDataUtil.getBundleForNotificationEvent(
                        pushNotification.title
                    )
                )

                // Only one failure reason is recorded, checked in this order: not logged in, then
                // title and desc both blank, then a missing page.
                if (userUtil.isLoggedIn()) {
                    // A notification that has only one of title or desc still passes this check.
                    if (pushNotification.title.isNullOrBlank() && pushNotification.desc.isNullOrBlank()) {
                        notificationEvent.state = NotificationStatusEnum.FAILED.status
                        notificationEvent.failure_reason = FailureReasons.TITLE_OR_DECS_IS_NULL.reason
                    } else if (pushNotification.page.isNullOrEmpty()) {
                        notificationEvent.state = NotificationStatusEnum.FAILED.status
                        notificationEvent.failure_reason = FailureReasons.PAGE_IS_BLANK.reason
                    } else {
                        Analytics.logEvent(
                            "notification_show",
                            NotificationDataUtil.getBundleForNotificationEvent(pushNotification.title)
                        )
                        LocoNotificationManager.showAndLogNotification(pushNotification)
                    }
                } else {
                    notificationEvent.state = NotificationStatusEnum.FAILED.status
                    notificationEvent.failure_reason = FailureReasons.USER_IS_NOT_LOGGED_IN.reason

                }

                // The event is stored whether or not the notification was shown. These rows are
                // what onNewToken and the worker later upload and clear.
                AppDatabase.getInstance(LocoApplication.getInstance()).notificationEventDao().insertAll(notificationEvent)

                // failure_reason is set only on the three failure branches, so this logs exactly
                // the notifications that were not shown.
                if(notificationEvent.failure_reason != null){
                    Analytics.logEvent(
                        "notification_notshow", NotificationDataUtil.getBundleForNotificationEvent(
                            pushNotification.title,
                            notificationEvent.failure_reason
                        )
                    )
                }

            } catch (e: Exception) {
                // Exceptions are swallowed here. An error before the insert leaves no stored event
                // for that message.
                e.printStackTrace()
            }




        }

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // This runs on the IO dispatcher because getAll() is a Room query, which cannot run on the
        // main thread.
        CoroutineScope(Dispatchers.IO).launch {

            // Upload the stored notification events, and clear them once the server has them
            dao = AppDatabase.getInstance(baseContext).notificationEventDao()
            // The property is copied to a local val so the null check can smart-cast it; the
            // mutable property could change between the check and its use.
            val eventDao = dao
            if (eventDao != null) {
                val deck = DeviceInfo.getDeviceId()
                val all = eventDao.getAll()
                // The answer arrives on the main thread, where Room refuses queries.
                fcmHttpApiService.submitNotificationEvents(Callback {
                    CoroutineScope(Dispatchers.IO).launch { eventDao.deleteAll() }
                    fcmHttpApiService.saveNotificationEventsTimestamp(System.currentTimeMillis())
                }, NotificationEventDTO(deck,all))
            }

            // The token is saved whatever the login state; registration with the server happens
            // only below.
            nonDeletingPrefs.putString("fcm_token", token)
            if (userUtil.isLoggedIn() && UserSession.isSessionActive()) {
                // An empty token is stored but never registered.
                if (token.length > 0) {
                    fcmHttpApiService.registerFcmToken(token)

                }
            }
        }
    }
}
