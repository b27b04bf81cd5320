/*
 * Uploads the locally stored notification events to the server. When the submit callback fires, it
 * deletes them from Room on the IO dispatcher and records the upload time. Dependencies are
 * injected in init from the app component, so fcmRegistrar is set before performWork can use it.
 */
package com.ixlevio.notification

import android.content.Context
import androidx.work.WorkerParameters
import app.di.component.AppComponent
import app.util.DeviceInfo
import callbacks.Callback
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.notification.model.NotificationEventDTO
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.FcmRegistrar

class NotificationWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {
    @Inject
    lateinit var fcmRegistrar: FcmRegistrar

    init {
        AppComponent.getInstance().getComponent().injectNotificationWorker(this)
    }

    /**
     * This is true only once more than 15 minutes have passed since the last recorded run. A null
     * last-run time throws at the !!.
     */
    override val conditionToRun: Boolean
        get() = System.currentTimeMillis() - getLastExecutedTime()!! > REPEATING_TIME_IN_MINS

    /** Uploads the stored notification events, as the app's start does, and clears them once the server has them. */
    protected override fun performWork() {
        // getAll() runs synchronously, on whichever thread calls performWork.
        val notificationEventDao = AppDatabase.getInstance(applicationContext).notificationEventDao()
        // The answer arrives on the main thread, where Room refuses queries.
        fcmRegistrar.submitNotificationEvents(Callback {
            CoroutineScope(Dispatchers.IO).launch { notificationEventDao.deleteAll() }
            fcmRegistrar.saveNotificationEventsTimestamp(System.currentTimeMillis())
        }, NotificationEventDTO(DeviceInfo.getDeviceId(), notificationEventDao.getAll()))
    }

    companion object {
        /**
         * This holds milliseconds, which matches the currentTimeMillis arithmetic in
         * conditionToRun.
         */
        val REPEATING_TIME_IN_MINS: Long =
            TimeUnit.MINUTES.toMillis(15)
    }
}
