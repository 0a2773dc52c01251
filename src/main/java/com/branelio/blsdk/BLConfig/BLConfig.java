package com.branelio.blsdk.BLConfig;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.branelio.blsdk.BLAnalytics.BLAnalyticNames;
import com.branelio.blsdk.BLAnalytics.BLNotification;
import com.branelio.blsdk.BLAnalytics.BLNotificationCenter;
import com.branelio.blsdk.BLCore.BLCore;
import com.branelio.blsdk.BLMacros.BLMacroNames;
import com.branelio.blsdk.BLMacros.BLMacros;
import com.branelio.blsdk.BLNetworking.BLNetworking;
import com.branelio.blsdk.BLNetworking.BLNetworkingEventListener;
import com.branelio.blsdk.BLUtil.BLUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that requests the manifest with the device profile, parses the response into trackers
 * and macros, and posts the manifest and init notifications.
 */
public class BLConfig implements BLNetworkingEventListener {

    private static BLConfig sharedManager = new BLConfig();

    public static BLConfig sharedManager() {
        return sharedManager;
    }

    private BLConfig() {}

    // Store the configuration/manifest JSON string for the future referenec
    String configurationResponse = null;
    /**
     * Set only at the end of a full parse, so it stays false after any parse error.
     */
    boolean isConfigurationAvailable = false;
    private final String AMAZON_FEATURE_FIRE_TV = "amazon.hardware.fire_tv";

    private HashMap<String, Object> deviceProfileInfo = new HashMap<>();
    String version;
    JSONObject developer;
    JSONObject location;
    /**
     * Stays null until a manifest is parsed. BLAnalytics takes its fallback path while it is null.
     */
    JSONArray trackers;

    // Initiates the manifest process
    public void initManifestProcess() {
        // Everything below runs on this new thread, including retrieveManifest, its notifications
        // and the listener callbacks, since getAdvertisingIdInfo may not be called on the main
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Devices with this system feature read the ad id and opt-out flag from secure
                    // settings instead of Play services.
                    if (((Context) BLCore.sharedManager().retrieveApplicationContext().get()).getPackageManager().hasSystemFeature(AMAZON_FEATURE_FIRE_TV)) {
                        ContentResolver cr = ((Context) BLCore.sharedManager().retrieveApplicationContext().get()).getContentResolver();
                        boolean limitAdTracking = false;
                        // Without a default value, getInt throws SettingNotFoundException when the
                        // setting is absent, which sends control to the catch below.
                        limitAdTracking = (Settings.Secure.getInt(cr, "limit_ad_tracking") != 0);
                        String deviceAdvertiserID = Settings.Secure.getString(cr, "advertising_id");
                        Log.d("deviceAdId", "deviceAdvertiserID = " + deviceAdvertiserID);
                        Log.d("isLimitedAdTrack", "isLimitAdTrackingEnabled = " + limitAdTracking);

                        retrieveManifest(deviceAdvertiserID, limitAdTracking);

                    } else {
                        // Get advertisingId
                        // It is suggested to get advertising Identifier in non-UI thread
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo((Context) BLCore.sharedManager().retrieveApplicationContext().get());

                        // Get advertising ids
                        String deviceAdvertiserID = null;
                        boolean isLimitAdTrackingEnabled = false;

                        // With no info the id stays null and the flag stays false.
                        if (adInfo != null) {
                            deviceAdvertiserID = adInfo.getId();
                            isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
                        }

                        Log.d("deviceAdId", "deviceAdvertiserID = " + deviceAdvertiserID);
                        Log.d("isLimitedAdTrack", "isLimitAdTrackingEnabled = " + isLimitAdTrackingEnabled);

                        retrieveManifest(deviceAdvertiserID, isLimitAdTrackingEnabled);
                    }
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | Settings.SettingNotFoundException e) {
                    Log.e("BLCore","The Advertising ID client library is unavailable. Use a different library to perform any required ads use cases");
                    // On any of these failures the manifest is still requested, with an empty id
                    // and tracking not limited.
                    retrieveManifest("",false);
                }
            }
        }).start();
    }

    /**
     * Request manifest
     */
    public void retrieveManifest(String deviceAdvertiserID, boolean isLimitAdTrackingEnabled) {

        // Post notification that the manifest has been requested
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("type","app");
        eventData.put("app_event_type", "manifest_requested");
        // Add unique id
        eventData.put("id", BLUtil.sharedManager().uuidString());

        // Set the default macros for this advertising id
        BLMacros.sharedManager().setDefaultMacros(deviceAdvertiserID, isLimitAdTrackingEnabled);

        // The profile map is a field reused across calls. Every key is put again each time, so a
        // repeat request replaces all values.
        deviceProfileInfo.put("sdkVersion", BLUtil.sharedManager().libraryVersion()); // BL SDK Version
        deviceProfileInfo.put("advertisingIdentifier", deviceAdvertiserID); // Advertiser Identifier
        deviceProfileInfo.put("applicationIdentifier", BLUtil.sharedManager().packageName(BLCore.sharedManager().retrieveApplicationContext())); // Application package name
        String deviceUUID = (String)BLMacros.sharedManager().getMacroItem(BLMacroNames.BL_DEVICE_ID);
        deviceProfileInfo.put("deviceUUID", deviceUUID); // Device UUID
        deviceProfileInfo.put("screenResolution", BLUtil.sharedManager().screenResolution()); // Screen Resolution (720 x 1280 for eg.)
        deviceProfileInfo.put("mobileCarrier", BLUtil.sharedManager().carrier(BLCore.sharedManager().retrieveApplicationContext())); // Mobile operator name
        deviceProfileInfo.put("osVersion", BLUtil.sharedManager().systemVersion()); // OS version (4.3.1 for eg.)
        deviceProfileInfo.put("os", "android");
        deviceProfileInfo.put("deviceModel", BLUtil.sharedManager().model());
        deviceProfileInfo.put("applicationName", BLUtil.sharedManager().applicationName(BLCore.sharedManager().retrieveApplicationContext()));
        deviceProfileInfo.put("manufacturer", BLUtil.sharedManager().manufacturer());
        String deviceConnType = BLUtil.sharedManager().connectionType(BLCore.sharedManager().retrieveApplicationContext());
        deviceProfileInfo.put("deviceConnectionType", deviceConnType); // Connection Type
        deviceProfileInfo.put("applicationVersion", BLUtil.sharedManager().applicationVersion(BLCore.sharedManager().retrieveApplicationContext()));
        deviceProfileInfo.put("platformName", BLUtil.sharedManager().platformName());
        Object appSessionID = BLMacros.sharedManager().getMacroItem(BLMacroNames.BL_APP_SESSION_ID);
        deviceProfileInfo.put("appSessionID", appSessionID);
        // Sent as 1 when the user has limited ad tracking, otherwise 0.
        deviceProfileInfo.put("trackFlag", isLimitAdTrackingEnabled ? 1 : 0);

        // Post notification that manifest has been requested.
        BLNotification notification = new BLNotification(BLAnalyticNames.BLOnManifestRequestedNotification, eventData);
        // The requested notification is posted before the listener callback and the network call.
        BLNotificationCenter.defaultCenter().postNotification(notification);

        // Call the applications callback method
        if(BLCore.sharedManager().coreEventListener.get() != null) {
            BLCore.sharedManager().coreEventListener.get().BLManfiestRequested();
        }

        // Make a call to the network service to make actual call
        BLNetworking.sharedManager().makeRequest(manifestURL, deviceProfileInfo, this,1);
    }

    public String getConfigurationResponse() {
        return configurationResponse;
    }

    /**
     * manifestURL
     */
    String manifestURL;

    /**
     * Must be set before initManifestProcess, because retrieveManifest reads it when making the
     * request.
     */
    public void setManifestURL(String manifestURL) {
        this.manifestURL = manifestURL;
    }

    public String getManifestURL() {
        return this.manifestURL;
    }

    @Override
    public void BLNetworkingDidFinishResponse(String configurationResponse) {
        // Parse the configurationResponse (JSON response) and create the required objects out of the response. Once done continue with initialize event which is then passed on to the appication
        try {
            // A null or empty response is handled as manifest unavailable.
            if(configurationResponse != null && configurationResponse.length() > 0) {
                // The raw text is kept before parsing, so it may be set even when parsing later
                // fails.
                this.configurationResponse = configurationResponse;
                JSONObject response = new JSONObject(configurationResponse);

                // Each get call throws if its key is missing or of the wrong type. Parsing then
                // stops, and fields already assigned keep their new values.
                version = response.getString("version");

                // Parse developer information
                developer = response.getJSONObject("developer");

                // Parse location information
                this.location = response.getJSONObject("location");

                // Parse analytics that need to be captured
                trackers = response.getJSONArray("analytics");

                // Update the Macro values based on the current device/app information
                double longitude = this.location.getDouble("longitude");
                double latitude = this.location.getDouble("latitude");

                // Coordinates are stored as doubles, unlike the string macros set elsewhere.
                BLMacros.sharedManager().setMacroItem(BLMacroNames.BL_LONGITUDE,longitude);
                BLMacros.sharedManager().setMacroItem(BLMacroNames.BL_LATITUDE,latitude);

                // Set the app id macro for future use
                String appId = developer.getString("id");
                BLMacros.sharedManager().setMacroItem(BLMacroNames.BL_APP_ID, appId);

                // Post notification that manifest has been loaded. Call the callback functions
                BLNotification notification = new BLNotification(BLAnalyticNames.BLOnManifestLoadedNotification, null);
                BLNotificationCenter.defaultCenter().postNotification(notification);

                // Order is loaded notification, BLManifestLoaded, init notification, then
                // BLInitialize. The listener is checked again before BLInitialize.
                if(BLCore.sharedManager().coreEventListener.get() != null) {
                    BLCore.sharedManager().coreEventListener.get().BLManifestLoaded();

                    // Post notification that initialize has been called. Call the initialize callback methods
                    notification = new BLNotification(BLAnalyticNames.BLOnInitNotification, null);
                    BLNotificationCenter.defaultCenter().postNotification(notification);
                }

                // Initialize Called. Call the call back method
                if(BLCore.sharedManager().coreEventListener.get() != null) {
                    BLCore.sharedManager().coreEventListener.get().BLInitialize(BLUtil.sharedManager().libraryVersion());
                }

                // Last step, so it is true only when every step above succeeded.
                isConfigurationAvailable = true;
            }
            else {
                configurationServiceUnAvailable();
            }
        } catch (Throwable e) {
            configurationServiceUnAvailable();
        }
    }

    /**
     * Posts the unavailable notification with the same shape as the requested one, using
     * app_event_type manifest_unavailable and a new id, then calls the listener if it is still
     * present.
     */
    public void configurationServiceUnAvailable()
    {
        // Post notification that the error retrieving the manifest
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("type","app");
        eventData.put("app_event_type", "manifest_unavailable");
        // Add unique id
        eventData.put("id", BLUtil.sharedManager().uuidString());

        // Post notification that the manifest is unavailable
        BLNotification notification = new BLNotification(BLAnalyticNames.BLOnManifestUnavailableNotification, eventData);
        BLNotificationCenter.defaultCenter().postNotification(notification);

        // Call the call back function if listener has been provided
        if(BLCore.sharedManager().coreEventListener.get() != null) {
            BLCore.sharedManager().coreEventListener.get().BLManifestUnavailable();
        }
    }

    /**
     * Null until a manifest with an analytics array has been parsed.
     */
    public JSONArray getTrackers() {
        return trackers;
    }
}
