/*
 * Stand-in for the Truecaller Android SDK (com.truecaller.android.sdk), which no registry serves here.
 * Only the members the app calls. It never signs anyone in: no profile is ever shared.
 */
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

public final class TruecallerSDK {

    private static TruecallerSDK instance;

    private TruecallerSDK() {
    }

    public static synchronized TruecallerSDK getInstance() {
        if (instance == null) {
            instance = new TruecallerSDK();
        }
        return instance;
    }

    /** Without the Truecaller app no result belongs to the SDK: always false, no callback runs. */
    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static synchronized void clear() {
        instance = null;
    }
}
