/*
 * On each broadcast, if the device reports a connection, registers the periodic notification
 * worker under the worker's simple class name.
 */
package com.ixlevio.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import network.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (NetworkUtils.isConnected()) {
            scheduleJobs();
        }
    }

    private void scheduleJobs() {
        // Repeated broadcasts do no harm, because the KEEP policy leaves an already scheduled job
        // in place.
        LocoWorkerManager.getInstance().schedulePeriodicTask(NotificationWorker.class,
                NotificationWorker.Companion.getREPEATING_TIME_IN_MINS(), NotificationWorker.class.getSimpleName());
    }
}
