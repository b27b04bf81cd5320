/*
 * Stand-in for the Truecaller Android SDK's TruecallerSdkScope (the SDK is not served here): the scope the app
 * initialises the SDK with, holding the callback that gets the outcome of a profile request.
 */
package com.truecaller.android.sdk;

import android.content.Context;

public final class TruecallerSdkScope {

    final Context context;
    final ITrueCallback callback;

    private TruecallerSdkScope(Context context, ITrueCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static final class Builder {
        private final Context context;
        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(context, callback);
        }
    }
}
