/*
 * Holds one shared map from macro name to value. setDefaultMacros fills it with nulls for the
 * per-event macros and with app, device and network values from BLUtil, using the context held by
 * BLCore, and loads or creates a persistent device id. Needs BLCore.initFramework with a live
 * context first, since it dereferences retrieveApplicationContext().get().
 */
package com.branelio.blsdk.BLMacros;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.branelio.blsdk.BLCore.BLCore;
import com.branelio.blsdk.BLUtil.BLUtil;

import java.util.HashMap;

public class BLMacros
{
    private static BLMacros sharedManager = new BLMacros();
    /**
     * HashMap accepts null values, so a key set to null and a key never set both return null from
     * getMacroItem.
     */
    public HashMap<String, Object> macros = new HashMap<>();
    public static BLMacros sharedManager()
    {
        return sharedManager;
    }

    private BLMacros()
    {
    }

    /**
     * Each call first resets the per-event keys to null, which discards any values stored earlier
     * through setMacroItem, then recomputes the device and app values.
     */
    public void setDefaultMacros(String advertiserID, boolean trackFlag)
    {
        macros.put(BLMacroNames.BL_TYPE,null);
        macros.put(BLMacroNames.BL_APP_EVENT_TYPE,null);
        macros.put(BLMacroNames.BL_REFERRER_AD_ID,null);
        macros.put(BLMacroNames.BL_CAMAIGN_ID,null);
        macros.put(BLMacroNames.BL_CREATIVE_ID,null);
        macros.put(BLMacroNames.BL_LINE_ITEM_ID,null);
        macros.put(BLMacroNames.BL_ADUNIT1,null);
        macros.put(BLMacroNames.BL_ADUNIT2,null);
        macros.put(BLMacroNames.BL_C1,null);
        macros.put(BLMacroNames.BL_C2,null);
        macros.put(BLMacroNames.BL_C3,null);
        macros.put(BLMacroNames.BL_META,null);
        macros.put(BLMacroNames.BL_C4,null);
        macros.put(BLMacroNames.BL_C5,null);
        macros.put(BLMacroNames.BL_PAGE_ID,null);
        macros.put(BLMacroNames.BL_REFERRER_PAGE_ID,null);
        macros.put(BLMacroNames.BL_ACTION_TYPE,null);
        macros.put(BLMacroNames.BL_ACTION_NAME,null);
        macros.put(BLMacroNames.BL_ELEMENT_URL,null);
        macros.put(BLMacroNames.BL_DURATION_TYPE,null);
        macros.put(BLMacroNames.BL_DURATION,null);
        macros.put(BLMacroNames.BL_SESSION_ID,null);
        macros.put(BLMacroNames.BL_VIDEO_VIEW_ID,null);
        macros.put(BLMacroNames.BL_MEDIA_VER,null);
        macros.put(BLMacroNames.BL_USER_ID,null);
        macros.put(BLMacroNames.BL_HOME_ID,null);
        macros.put(BLMacroNames.BL_LATITUDE,null);
        macros.put(BLMacroNames.BL_LONGITUDE,null);
        macros.put(BLMacroNames.BL_REFERRER_SESSION_ID,null);
        macros.put(BLMacroNames.BL_PLATFORM_APP_ID, BLUtil.sharedManager().platformAppIdentifer(BLCore.sharedManager().retrieveApplicationContext()));
        macros.put(BLMacroNames.BL_PLATFORM_APP_V,BLUtil.sharedManager().platformAppVersion(BLCore.sharedManager().retrieveApplicationContext()));
        macros.put(BLMacroNames.BL_SDK_V,BLUtil.sharedManager().libraryVersion());
        macros.put(BLMacroNames.BL_TRACK_FLAG,BLUtil.sharedManager().trackFlag());
        macros.put(BLMacroNames.BL_APP_NAME,BLUtil.sharedManager().applicationName(BLCore.sharedManager().retrieveApplicationContext()));
        macros.put(BLMacroNames.BL_ADVERTISER_ID,advertiserID);
        // Replaces the trackFlag value put a few lines above; the argument always wins.
        macros.put(BLMacroNames.BL_TRACK_FLAG,trackFlag);
        macros.put(BLMacroNames.BL_DEVICE_MODEL,BLUtil.sharedManager().model());
        macros.put(BLMacroNames.BL_DEVICE_VERSION,BLUtil.sharedManager().deviceVersion());
        macros.put(BLMacroNames.BL_CLIENT_WIDTH,BLUtil.sharedManager().clientWidth(BLCore.sharedManager().retrieveApplicationContext()));
        macros.put(BLMacroNames.BL_CLIENT_HEIGHT,BLUtil.sharedManager().clientHeight(BLCore.sharedManager().retrieveApplicationContext()));
        // A new session id is made on every call, so calling this again starts a new session
        // value.
        macros.put(BLMacroNames.BL_APP_SESSION_ID,BLUtil.sharedManager().uuidString());
        String connectionType = BLUtil.sharedManager().connectionType(BLCore.sharedManager().retrieveApplicationContext());
        macros.put(BLMacroNames.BL_CONNECTION_TYPE,connectionType);
        macros.put(BLMacroNames.BL_CARRIER,BLUtil.sharedManager().carrier(BLCore.sharedManager().retrieveApplicationContext()));
        macros.put(BLMacroNames.BL_PLATFORM,BLUtil.sharedManager().platformName());
        macros.put(BLMacroNames.BL_CLIENT_OFFSET,BLUtil.sharedManager().clientOffestTimeZone());
        macros.put(BLMacroNames.BL_APP_ID,BLUtil.sharedManager().developerID());
        // Throws if the context was never set or has been collected, since get() is called on the
        // result without a check.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BLCore.sharedManager().retrieveApplicationContext().get());
        //Retrieving the stored device id or generating a device id
        String storedDeviceID = preferences.getString(BLMacroNames.BL_DEVICE_ID,null);
        // Only the first run generates an id. Later calls, including after an app restart, reuse
        // the stored one, so the device id stays stable until the preferences are cleared.
        if (storedDeviceID == null) {
            //Generating new UUID
            storedDeviceID = BLUtil.sharedManager().generateUUID();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(BLMacroNames.BL_DEVICE_ID,storedDeviceID);
            // apply() writes in the background, but the id is already in the in-memory
            // preferences, so later reads in this process see it.
            editor.apply();
        }

        macros.put(BLMacroNames.BL_DEVICE_ID,storedDeviceID);
    }

    /**
     * Overwrites any existing value; the key need not be one of BLMacroNames.
     */
    public void setMacroItem(String macroKey, Object value)
    {
        macros.put(macroKey,value);
    }
    public Object getMacroItem(String macroKey)
    {
       return macros.get(macroKey);
    }
}
