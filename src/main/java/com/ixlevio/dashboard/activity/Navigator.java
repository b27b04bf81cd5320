package com.ixlevio.dashboard.activity;

import android.app.Activity;
import android.net.Uri;

import app.navigation.IntentNavigator;
import deeplink.DeepLinkHandler;

/**
 * Where the dashboard host sends the user when it closes itself: to the screen a deep link names,
 * or home.
 */
final class Navigator {

    private Navigator() {
    }

    /** Opens the screen the link names, as DeepLinkHandler routes any link. */
    static void openDeepLink(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        new DeepLinkHandler(activity).handleLink(uri.toString());
    }

    /** Opens the landing (home) screen. */
    static void openHome(Activity activity) {
        new IntentNavigator().openLanding(activity);
    }
}
