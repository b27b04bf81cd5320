package com.ixlevio.notification

import android.content.Context
import androidx.work.WorkerParameters
import app.di.component.AppComponent
import java.util.concurrent.TimeUnit

class NotificationWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {
    init {
        AppComponent.getInstance().getComponent().injectNotificationWorker(this)
    }

    /**
     * REPEATING_TIME_IN_MINS holds milliseconds (15 min = 900000); lastExecutedTime must be
     * non-null or this throws.
     */
    override val conditionToRun: Boolean
        get() = System.currentTimeMillis() - getLastExecutedTime()!! > REPEATING_TIME_IN_MINS

    protected override fun performWork() {

    }

    companion object {
        val REPEATING_TIME_IN_MINS: Long =
            TimeUnit.MINUTES.toMillis(15)
    }
}
