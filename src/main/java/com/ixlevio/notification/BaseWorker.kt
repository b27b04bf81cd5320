/*
 * Runs a subclass's performWork only when conditionToRun is true, then stores the current time in
 * PreferenceStore under the worker's runtime class name. getLastExecutedTime reads that value back
 * and gives 0 before any successful run.
 */
package com.ixlevio.notification

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import preferences.PreferenceStore

abstract class BaseWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return if (conditionToRun) {
            performWork()
            setLastExecutedTime(System.currentTimeMillis())
            Result.success()
        } else {
            // A false condition reports failure, and the stored last-run time stays unchanged.
            Result.failure()
        }
    }

    abstract val conditionToRun: Boolean

    protected abstract fun performWork()

    fun getLastExecutedTime(): Long? = PreferenceStore.getInstance()!!.getLong(this.javaClass.name, 0L)

    private fun setLastExecutedTime(value: Long?) {
        PreferenceStore.getInstance()!!.putLong(this.javaClass.name, value!!)
    }
}
