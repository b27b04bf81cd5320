/*
 * Stand-in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf), which the
 * registry does not serve: a named span whose duration is written to the log on stop().
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {

    private final String name;
    private long startedAt;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        Log.d("Trace", name + " took " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
    }
}
