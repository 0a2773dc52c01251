package com.branelio.blsdk.BLAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide registry of functions by notification name. Posting a notification runs, on the
 * posting thread and in registration order, every function registered for its name; a
 * {@link BLEventRunnable} is handed the notification first.
 */
public class BLNotificationCenter {

    private static final BLNotificationCenter defaultCenter = new BLNotificationCenter();

    public static BLNotificationCenter defaultCenter() {
        return defaultCenter;
    }

    private final Map<String, List<Runnable>> functions = new HashMap<>();

    /**
     * Registers {@code function} for {@code name}; registering the same function twice for one
     * name has no effect.
     */
    public synchronized void addFucntionForNotification(String name, Runnable function) {
        List<Runnable> list = functions.get(name);
        if (list == null) {
            list = new ArrayList<>();
            functions.put(name, list);
        }
        if (!list.contains(function)) {
            list.add(function);
        }
    }

    public synchronized void removeFunctionForNotification(String name, Runnable function) {
        List<Runnable> list = functions.get(name);
        if (list != null) {
            list.remove(function);
            if (list.isEmpty()) {
                functions.remove(name);
            }
        }
    }

    public void postNotification(BLNotification notification) {
        List<Runnable> targets;
        synchronized (this) {
            List<Runnable> list = functions.get(notification.getEventName());
            if (list == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (Runnable function : targets) {
            if (function instanceof BLEventRunnable) {
                synchronized (function) {
                    ((BLEventRunnable) function).setEventData(notification);
                    function.run();
                }
            } else {
                function.run();
            }
        }
    }
}
