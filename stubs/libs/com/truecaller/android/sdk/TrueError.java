/*
 * Stand-in for the Truecaller Android SDK's TrueError (the SDK is not served here); the app uses it as a type only.
 */
package com.truecaller.android.sdk;

public class TrueError {
}
