// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk), which no registry here serves. Not the
// real library: only the members the app calls; measurement calls are logged and dropped, nothing
// is sent over the network.
package com.nielsen.app.sdk;

import android.content.Context;

/** Tells the SDK when the app comes to the foreground or goes to the background. */
public final class AppLaunchMeasurementManager {
    private AppLaunchMeasurementManager() {
    }

    public static void appInForeground(Context context) {
    }

    public static void appInBackground(Context context) {
    }
}
