/*
 * Stand-in for Firebase Performance's OkHttp wrapper (firebase-perf is not served by the package
 * registry). Only the member the app calls: it runs the call as is, without recording a trace.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
