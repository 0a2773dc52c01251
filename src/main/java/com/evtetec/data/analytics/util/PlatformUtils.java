package com.evtetec.data.analytics.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class PlatformUtils {
    /**
     * Quickly fetches the Advertising ID (a.k.a. the IDFA in iOS).
     * Attempts to get the Advertising ID throwing away any exception but printing a warning printout.
     * If ID cannot be retrieved, return NULL. Otherwise, return the ID as String.
     * @param context
     * @return advertisingID
     * */
     public static String getAdvertisingID(final Context context) {

        VisionUtils.logDebug("getAdvertisingID() invoked");
        String advertisingID = null;
        try {
            ContentResolver cr = context.getContentResolver();
            // getInt without a default throws if the setting is absent. The catch then leaves the
            // result null.
            boolean isEnabled = Settings.Secure.getInt(cr, "limit_ad_tracking") == 0;  // Checking if tracking is enabled or disabled
            if (isEnabled) {
                // Read only when limit_ad_tracking is 0. Any other value returns null.
                advertisingID = Settings.Secure.getString(cr, "advertising_id");
                VisionUtils.logDebug("getAdvertisingID() : the advertising id is " + advertisingID);
            }
            //else don't send the IDFA
        }
        catch (Exception e) {
            // Logs only the exception class name.
            VisionUtils.logWarning("VisionAnalytics.getAdvertisingID() : encountered " + e.getClass().getSimpleName());
        }

        return advertisingID;
    }
}
