/*
 * Stand-in for the Truecaller Android SDK (com.truecaller.android.sdk), which no registry serves here.
 * Only the members the app calls. It never signs anyone in: no profile is ever shared. A profile request is
 * answered at once through the scope's callback with onFailureProfileShared and a TrueError of type
 * ERROR_PROFILE_NOT_FOUND, as the SDK answers on a device without a Truecaller profile.
 */
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public final class TruecallerSDK {

    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static synchronized void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    /** Usable once initialised with a scope. */
    public boolean isUsable() {
        return scope != null;
    }

    /** Asks for the user's Truecaller profile: refused, there is none on this device. */
    public void getUserProfile(FragmentActivity activity) {
        scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_PROFILE_NOT_FOUND));
    }

    public static synchronized TruecallerSDK getInstance() {
        if (instance == null) {
            instance = new TruecallerSDK(null);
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
