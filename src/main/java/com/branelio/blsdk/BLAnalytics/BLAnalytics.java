/*
 * Turns SDK event notifications into analytics HTTP requests. setupNotificationReceivers registers
 * one shared BLEventRunnable with BLNotificationCenter for nine event names, and that runnable
 * calls receiveNotification. receiveNotification writes the client time and a fresh event id into
 * the shared macros. Then, if the device is online, it sends one request per matching manifest
 * tracker, or, while no trackers are loaded, posts every macro plus the event's data to the
 * analytics URL.
 */
package com.branelio.blsdk.BLAnalytics;

import android.util.Log;

import com.branelio.blsdk.BLConfig.BLConfig;
import com.branelio.blsdk.BLCore.BLCore;
import com.branelio.blsdk.BLMacros.BLMacroNames;
import com.branelio.blsdk.BLMacros.BLMacros;
import com.branelio.blsdk.BLNetworking.BLNetworking;
import com.branelio.blsdk.BLNetworking.BLNetworkingEventListener;
import com.branelio.blsdk.BLUtil.BLUtil;
import com.branelio.blsdk.BLUtil.Connectivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLAnalytics implements BLNetworkingEventListener {

    /**
     * Eagerly created singleton; the private constructor keeps it the only instance.
     */
    private static BLAnalytics sharedManager = new BLAnalytics();

    public static BLAnalytics sharedManager() {
        return sharedManager;
    }

    private BLAnalytics() {}

    /**
     * One runnable instance serves every registered event name.
     */
    BLEventRunnable eventReceiver = new BLEventRunnable();
    String[] eventReceiverNames = { BLAnalyticNames.BLOnInitNotification, BLAnalyticNames.BLOnForegroundNotification, BLAnalyticNames.BLOnBackgroundNotification, BLAnalyticNames.BLOnDestroyNotification, BLAnalyticNames.BLOnAdRequestedNotification, BLAnalyticNames.BLOnManifestLoadedNotification, BLAnalyticNames.BLOnManifestRequestedNotification, BLAnalyticNames.BLOnManifestUnavailableNotification, BLAnalyticNames.BLOnAdUnavailableNotification };
    /**
     * Used only on the fallback path taken when no manifest trackers are loaded.
     */
    private String mAnalyticsURL;

    public void setAnalyticsURL(String analyticsURL) {
        mAnalyticsURL = analyticsURL;
    }

    // Add observers for all the notifications that Analytics are interested in
    public void setupNotificationReceivers() {
        // Clears earlier registrations of the same runnable before adding them again.
        removeNotificationReceivers();
        // Hands the application's listener reference to the runnable.
        eventReceiver.setListener(BLCore.sharedManager().getApplicationListener());

        // Add all events to notification reciever, that are in a String array above
        for(String eventName : eventReceiverNames) {
            BLNotificationCenter.defaultCenter().addFucntionForNotification(eventName, eventReceiver);
        }
    }

    public void removeNotificationReceivers() {

        // Remove all the events/functions associated for receiveNotification method
        for(String eventName : eventReceiverNames) {
            BLNotificationCenter.defaultCenter().removeFunctionForNotification(eventName, eventReceiver);
        }
    }

    /** method to return the JSONObject associate with the key value **/
    JSONObject getEventObjectForItem(JSONArray array, String key) {
        // Returns the first entry whose "eventPoint" equals key, or null if none matches; an entry
        // without that field is logged and skipped.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject eventObject = array.getJSONObject(i);
                String eventPoint = eventObject.getString("eventPoint");
                if(eventPoint.equals(key))
                    return eventObject;
            } catch (Exception e) {
                Log.e("BLSDK", "Error = " + e.getLocalizedMessage());
            }
        }
        return null;
    }

    public void receiveNotification(BLNotification notification) {

        // The client time macro is refreshed before the connectivity check, so it updates even
        // when nothing is sent.
        Long clientTime = BLUtil.sharedManager().timestamp();
        BLMacros.sharedManager().setMacroItem(BLMacroNames.BL_CLIENT_TIME, String.valueOf(clientTime));

        // Do not send any events if the device is not connected to network
        if(!Connectivity.isConnected(BLCore.sharedManager().retrieveApplicationContext())) {
            return;
        }

        // Add a new unique id for this event
        String uuidString = BLUtil.sharedManager().uuidString();
        // A new id per event, so macro replacement below sees a distinct BL_ID for each request.
        BLMacros.sharedManager().setMacroItem(BLMacroNames.BL_ID, uuidString);

        // Null until BLConfig has parsed a manifest response.
        JSONArray trackers = BLConfig.sharedManager().getTrackers();
        if(trackers != null) {
            for (int i = 0; i < trackers.length(); i++) {
                try {
                    JSONObject tracker = trackers.getJSONObject(i);

                    String analyticType = tracker.getString("analytic_type");
                    String call_uri = tracker.getString("call_uri");
                    JSONObject call_request_base_args = tracker.getJSONObject("call_request_base_args");

                    JSONArray eventPoints = tracker.getJSONArray("eventPoints");
                    // If no event point matches, the null result makes the next line throw; the
                    // catch below logs it and moves on to the next tracker.
                    JSONObject eventObject = getEventObjectForItem(eventPoints, notification.getEventName());

                    boolean omitRequestBaseArgs = eventObject.getBoolean("omit_request_base_args");
                    // Only "branelio-framework" trackers whose event point does not set
                    // omit_request_base_args produce a request; a missing flag throws and skips
                    // the tracker.
                    if (!omitRequestBaseArgs
                            && analyticType.equals("branelio-framework")) {
                        JSONObject eventDataObject = call_request_base_args.getJSONObject("data");
                        eventDataObject = BLUtil.sharedManager().replaceMacros(eventDataObject, eventObject, notification.getEventName());
                        HashMap<String, Object> eventData = new HashMap<>();
                        // Copies the macro-filled "data" object into a flat map of its top-level
                        // keys.
                        for (int j = 0; j < eventDataObject.names().length(); j++) {
                            eventData.put(eventDataObject.names().getString(j), eventDataObject.get(eventDataObject.names().getString(j)));
                        }
                        // Removing null from the values view drops every entry whose value is
                        // null.
                        eventData.values().removeAll(Collections.singleton(null));

                        // make call to network service to make the analytic event call
                        BLNetworking.sharedManager().makeRequest(call_uri, eventData, this, 1);
                    }
                } catch (Exception e) {
                    Log.e("BLSDK", "Error =" + e.getLocalizedMessage());
                }
            }
        } else {
            // Fallback payload: each macro key has its % signs removed and is lowercased, so a key
            // like "%APP_ID%" becomes "app_id".
            HashMap<String, Object> eventData = new HashMap<>();
            HashMap<String, Object> macros = BLMacros.sharedManager().macros;

            for (Map.Entry<String, Object> entry : macros.entrySet()) {
                String key = entry.getKey();
                String newKey = key.replaceAll("%", "");
                newKey = newKey.toLowerCase();
                eventData.put(newKey, entry.getValue());
            }

            if(notification.getEventData() != null) {
                // Event data is added after the macros, so it overwrites a macro value that has
                // the same key.
                for (Map.Entry<String, Object> entry : notification.getEventData().entrySet()) {
                    eventData.put(entry.getKey(), entry.getValue());
                }
            }

            eventData.values().removeAll(Collections.singleton(null));

            BLNetworking.sharedManager().makeRequest(mAnalyticsURL, eventData, this, 1);
        }
    }

    /**
     * Responses to analytics requests are ignored.
     */
    @Override
    public void BLNetworkingDidFinishResponse(String responseString) {

    }
}
