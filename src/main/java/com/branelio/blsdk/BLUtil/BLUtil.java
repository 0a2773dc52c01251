/*
 * Collects device, app and environment facts for the SDK from one eagerly created instance. These
 * include package and version data, screen size, API level, carrier, network type, time-zone
 * offset and a developer id taken from the configured manifest URL. Most methods read a Context
 * through a WeakReference supplied by the caller or by BLCore, so that context must still be
 * reachable when they run. replaceMacros builds a new JSON object from a template, resolving each
 * value from a nested sub-key, an override, a macro lookup or the original value.
 */
package com.branelio.blsdk.BLUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.branelio.blsdk.BLConfig.BLConfig;
import com.branelio.blsdk.BLCore.BLCore;
import com.branelio.blsdk.BLMacros.BLMacros;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/* This class is for data that cannot be requested for a browser's javascript,
    for example : application version, application name, package name, manufacturer, screen resolution, uuid, etc
*/
@Instrumented
public class BLUtil {
    private static BLUtil sharedManager = new BLUtil();
    private String libraryVersionName;

    private BLUtil() {
        // The library version string is fixed here, and libraryVersion returns it unchanged.
        libraryVersionName = "1.2.7";
    }

    public static BLUtil sharedManager() {
        return sharedManager;
    }

    public String libraryVersion() {
        return libraryVersionName;
    }

    /**
     * Random UUID in the default lowercase form; generateUUID returns the same kind of value in
     * uppercase.
     */
    public String uuidString() {
        return UUID.randomUUID().toString();
    }

    public String platformAppIdentifer(WeakReference<Context> weakReferenceContext) {
        Context context = weakReferenceContext.get();
        return context.getPackageName();
    }

    public String platformAppVersion(WeakReference<Context> weakReferenceContext) {
        // Stays null if anything in the lookup throws, because every exception is swallowed.
        String version = null;
        try {
            Context context = weakReferenceContext.get();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // versionName is the display version; applicationVersion returns versionCode instead.
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    public String deviceVersion() {
        // API level as a decimal string, for example "34"; systemVersion returns the same value.
        return Integer.toString(android.os.Build.VERSION.SDK_INT);
    }

    public int clientWidth(WeakReference<Context> mContext){
        return mContext.get().getResources().getDisplayMetrics().widthPixels;
    }

    public int clientHeight(WeakReference<Context> mContext){
        return mContext.get().getResources().getDisplayMetrics().heightPixels;
    }

    public String screenResolution() {
        int width = clientWidth(BLCore.sharedManager().retrieveApplicationContext());
        int height = clientHeight(BLCore.sharedManager().retrieveApplicationContext());
        // Pixel dimensions joined by a comma, for example width 1080 and height 1920 give
        // "1080,1920".
        return String.format("%s,%s", width, height);
    }

    public String developerID() {
        String appId = null;
        String manifestURL = BLConfig.sharedManager().getManifestURL();
        // For a manifest URL like ".../manifest?id=42", the "id" query parameter gives "42".
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(manifestURL);
        appId = sanitizer.getValue("id");
        if (appId == null) {
            // Without an id parameter, the text after the first "/config" is used with slashes
            // stripped, so ".../config/abc/" gives "abc". If "/config" is absent, substringAfter
            // yields an empty string.
            appId = StringUtils.substringAfter(manifestURL, "/config");
            appId = appId.replaceAll("/", "");
        }
        return appId;
    }

    public long timestamp() {
        Date date = new Date();
        // Milliseconds since the Unix epoch.
        return date.getTime();
    }

    public String connectionType(WeakReference<Context> mContext) {
        // The network type string comes from Connectivity, or null when it reports no connection.
        if (Connectivity.isConnected(mContext)) {
            return Connectivity.getNetworkType(mContext.get());
        } else {
            return null;
        }
    }

    public boolean isValidURL(String url) {
        // The whole string must match Patterns.WEB_URL; a URL embedded in other text gives false.
        Matcher m = Patterns.WEB_URL.matcher(url);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    public String carrier(WeakReference<Context> mContext) {

        String carrierName = null;
        TelephonyManager manager = (TelephonyManager) mContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator name is preferred, then the network operator name. An empty result
        // moves on to the next source, and null is returned when both are empty.
        carrierName = manager.getSimOperatorName();
        if (carrierName.length() > 0) {
            return carrierName;
        }
        carrierName = manager.getNetworkOperatorName();
        if (carrierName.length() > 0) {
            return carrierName;
        }
        return null;
    }

    public String model() {
        return Build.MODEL;
    }

    public String generateUUID() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    public String systemVersion() {
        return Integer.toString(android.os.Build.VERSION.SDK_INT);
    }

    public int clientOffestTimeZone() {
        GregorianCalendar gregCalendar = new GregorianCalendar();
        TimeZone timeZone = gregCalendar.getTimeZone();
        // The offset is in minutes east of UTC and includes daylight saving when it applies now.
        // For example, a raw 3,600,000 ms plus 3,600,000 ms DST gives 7,200,000 / 1000 / 60 = 120.
        int offset = timeZone.getRawOffset();
        if (timeZone.inDaylightTime(new Date())) {
            offset = offset + timeZone.getDSTSavings();
        }
        offset = offset / 1000 / 60;
        return offset;
    }

    public String applicationVersion(WeakReference<Context> mContext) {
        String versionValue = "";
        try {
            PackageInfo pInfo = mContext.get().getPackageManager().getPackageInfo(packageName(mContext), 0);
            // Returns the integer versionCode as text, or an empty string when the package is not
            // found.
            versionValue = String.format("%s", pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionValue;
    }

    public String applicationName(WeakReference<Context> mContext) {
        final PackageManager pm = mContext.get().getPackageManager();
        String packageName = packageName(mContext);
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // Falls back to the label "(unknown)" when the application info lookup failed.
        final String applicationName = (String) (applicationInfo != null ? pm.getApplicationLabel(applicationInfo) : "(unknown)");
        return applicationName;
    }

    public String packageName(WeakReference<Context> mContext) {
        return mContext.get().getPackageName();
    }

    public String manufacturer() {
        return Build.MANUFACTURER;
    }

    public String platformName() {
        return "android";
    }

    public boolean trackFlag(){
        // Always reports false.
        return false;
    }

    /**
     * Precedence for each key: a value that serializes as a JSON object yields its subKey field,
     * then an override with the same name, then a macro lookup for text containing "%", and
     * otherwise the original value. For example, {"c":{"android":"b"}} with subKey "android" gives
     * c = "b".
     */
    public JSONObject replaceMacros(JSONObject input, JSONObject overrideOptionValues, String subKey) {
        JSONObject replacements = new JSONObject();
        for (int i = 0; i < input.names().length(); i++) {
            String name = null;
            Object value = null;
            try {

                name = input.names().getString(i);
                String valueString = input.get(input.names().getString(i)).toString();
                // Matching braces in the string form mark a nested JSON object whose entries are
                // keyed by subKey.
                if (valueString.startsWith("{") && valueString.endsWith("}")) {
                    JSONObject optionValueJSON = input.getJSONObject(input.names().getString(i));
                    if (optionValueJSON.has(subKey)) {
                        value = optionValueJSON.getString(subKey);
                    }
                    else {
                        // Putting null into an org.json object removes the mapping, so this key is
                        // left out of the result.
                        value = null;
                    }
                }
                else if (overrideOptionValues.has(name)) {
                    value = overrideOptionValues.getString(name);
                }
                else if (valueString.contains("%")) {
                    value = BLMacros.sharedManager().getMacroItem(valueString);
                } else {
                    value = input.get(input.names().getString(i));
                }
                // If any step for a key throws, only that key is skipped; the loop continues with
                // the others.
                replacements.put(name, value);
            } catch (Exception e) {
            }

        }
        return replacements;
    }
}
