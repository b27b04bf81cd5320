/*
 * Stand-in for Firebase Performance Monitoring's FirebasePerformance (com.google.firebase:firebase-perf),
 * which the registry does not serve. Only the member the app calls: startTrace(name) starts a
 * trace whose duration is written to the log when it stops; nothing is sent anywhere.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private FirebasePerformance() {
    }

    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }
}
