// Stand-in for the Adobe Experience Platform mobile SDK (com.adobe.marketing.mobile), which no
// registry here serves. Not the real library: only the members the app calls; events are logged
// at debug level and kept in memory (tracked()), nothing is sent over the network.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Core entry points: set-up, lifecycle and action/state tracking. */
public final class MobileCore {
    private static final String TAG = "AdobeMobileCore";
    private static volatile LoggingMode logLevel = LoggingMode.ERROR;
    private static final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    private MobileCore() {
    }

    public static void setApplication(Application app) {
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode == null ? LoggingMode.ERROR : mode;
    }

    public static void configureWithAppID(String id) {
        debug("configureWithAppID " + id);
    }

    /** Reports completion at once; there is nothing to start. */
    public static void registerExtensions(List<Class<? extends Extension>> extensions, AdobeCallback<?> completion) {
        debug("registerExtensions " + extensions);
        if (completion != null) {
            completion.call(null);
        }
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        debug("lifecycleStart " + additionalContextData);
    }

    public static void lifecyclePause() {
        debug("lifecyclePause");
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        tracked.add("action " + action);
        debug("trackAction " + action + " " + contextData);
    }

    public static void trackState(String state, Map<String, String> contextData) {
        tracked.add("state " + state);
        debug("trackState " + state + " " + contextData);
    }

    /** What the app tracked so far ("state NAME", "action NAME"), for checks on this stand-in. */
    public static List<String> tracked() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }

    static void debug(String message) {
        if (logLevel == LoggingMode.DEBUG || logLevel == LoggingMode.VERBOSE) {
            Log.d(TAG, message);
        }
    }
}
