/*
 * Holds an event name with an optional map of extra fields that analytics merges into the request
 * payload.
 */
package com.branelio.blsdk.BLAnalytics;

import java.util.HashMap;

public class BLNotification {

    private String eventName;
    HashMap<String, Object> eventData = new HashMap<>();

    // Initializer
    public BLNotification(String eventName, HashMap<String, Object> eventData) {

        this.eventName = eventName;
        // The constructor replaces the field initializer, so eventData can be null, as it is for
        // the manifest-loaded and init notifications.
        this.eventData = eventData;
    }

    // Getter
    String getEventName() {
        return eventName;
    }

    HashMap<String, Object> getEventData() {
        return eventData;
    }
}
