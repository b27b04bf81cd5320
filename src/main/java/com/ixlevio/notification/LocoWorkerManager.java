/*
 * Keeps one process-wide LocoWorkerManager and uses it to register periodic WorkManager jobs
 * against the application context.
 */
package com.ixlevio.notification;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.ixlevio.common.application.LocoApplication;

import java.util.concurrent.TimeUnit;

public class LocoWorkerManager {
    private static volatile LocoWorkerManager instance;

    /**
     * The volatile field lets the unlocked first check see only a fully built instance. The second
     * check inside the lock stops two threads that both saw null from each creating one.
     */
    public static LocoWorkerManager getInstance() {
        if (instance == null) {
            synchronized (LocoWorkerManager.class) {
                if (instance == null) {
                    instance = new LocoWorkerManager();
                }
            }
        }
        return instance;
    }

    public void schedulePeriodicTask(Class<? extends ListenableWorker> jobClass, Long intervalInMillis, String tag) {
        PeriodicWorkRequest locationRequest = new PeriodicWorkRequest.Builder(jobClass, intervalInMillis, TimeUnit.MILLISECONDS).build();
        // KEEP leaves an existing job with the same tag untouched, so a later call with another
        // interval or worker class has no effect until that work is cancelled.
        WorkManager.getInstance(LocoApplication.getInstance()).enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.KEEP, locationRequest);
    }
}
