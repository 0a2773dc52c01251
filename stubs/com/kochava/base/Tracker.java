// Stand-in for the Kochava attribution SDK (com.kochava.base), which no registry here serves.
// Not the real library: only the members the app calls; events are logged and dropped, nothing
// is sent over the network.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Static entry point: configure once with an app GUID, then send events. */
public final class Tracker {
    private static final String TAG = "KochavaTracker";
    private static volatile Configuration configuration;

    private Tracker() {
    }

    public static boolean isConfigured() {
        return configuration != null;
    }

    /** Takes the first configuration that carries an app GUID; later calls change nothing. */
    public static synchronized void configure(Configuration config) {
        if (configuration == null && config != null && config.appGuid != null && !config.appGuid.isEmpty()) {
            configuration = config;
        }
    }

    /** Drops the event when the tracker is not configured; otherwise logs it. */
    public static void sendEvent(Event event) {
        if (configuration == null || event == null) {
            return;
        }
        Log.d(TAG, "sendEvent " + event.name + " " + event.custom);
    }

    public static final class Configuration {
        final Context context;
        String appGuid;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }

    public static final class Event {
        final String name;
        final Map<String, Object> custom = new LinkedHashMap<>();

        public Event(String name) {
            this.name = name;
        }

        public Event addCustom(String key, String value) {
            if (key != null && value != null) custom.put(key, value);
            return this;
        }

        public Event addCustom(String key, double value) {
            if (key != null) custom.put(key, value);
            return this;
        }

        public Event addCustom(String key, boolean value) {
            if (key != null) custom.put(key, value);
            return this;
        }
    }
}
