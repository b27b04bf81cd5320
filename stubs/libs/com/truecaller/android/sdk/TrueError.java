/*
 * Stand-in for the Truecaller Android SDK's TrueError (the SDK is not served here): the reason a profile request
 * was refused.
 */
package com.truecaller.android.sdk;

public class TrueError {
    public static final int ERROR_PROFILE_NOT_FOUND = 3;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
