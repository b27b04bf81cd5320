/*
 * Stand-in for the Truecaller Android SDK's ITrueCallback (the SDK is not served here).
 */
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
