/*
 * Stand-in for the Truecaller Android SDK's TrueProfile (the SDK is not served here): the fields the app reads.
 */
package com.truecaller.android.sdk;

public class TrueProfile {
    public String phoneNumber;
    public String countryCode;
}
