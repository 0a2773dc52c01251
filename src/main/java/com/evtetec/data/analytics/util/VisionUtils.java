/*
 * Gathers static helpers for an analytics library: debug-gated logging through android.util.Log,
 * queries on the device, app package, locale and screen through Android system services, a cached
 * connectivity code, digest and string-mixing routines, and Gson setup for JSON conversion. Two
 * static fields hold state that every caller shares: the debug flag that logDebug reads, and
 * connectivityStatus, which updateConnectivityStatus writes and getInternetStatus reads, filling
 * it on first use if it is still null. Each JSON helper builds a fresh Gson from getGsonBuilder.
 * It then picks which field modifiers to exclude from a privacy flag that is either passed in or
 * read from the shared VisionAnalytics manager. getAppID chains the package-info getters into
 * computeMd5Digest.
 */
package com.evtetec.data.analytics.util;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.evtetec.data.analytics.VisionAnalytics;
import com.evtetec.data.analytics.config.VisionConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * All members are static, so the class is used without instances and its two mutable static fields
 * are process-wide.
 */
@Instrumented
public class VisionUtils
{
    /**
     * Log tag for every log call; logDebug and logWarning also repeat it as a prefix inside the
     * message text.
     */
    private static final String TAG = VisionUtils.class.getSimpleName();
    /**
     * Read by logDebug on every call; changed only through enableDebugging and disableDebugging.
     */
    protected static boolean _debugEnabled = false;
    /**
     * Null until updateConnectivityStatus first runs. Afterwards it holds 3 for ethernet, 2 for
     * Wi-Fi, 1 for mobile, 0 when no network is connected, and -1 for another connected type or
     * when the lookup threw.
     */
    protected static Integer connectivityStatus;
    /**
     * Built with an anonymous HashMap subclass whose initializer runs the put calls in order. A
     * repeated key overwrites the earlier entry, so only the last value put for a key remains. The
     * reference is final, but any caller can still change the map itself.
     */
    public static final Map<String, String> REGION_BY_COUNTRY_CODE = new HashMap<String, String>() {
        {
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            // Example of a lookup through getAppRegionByCountryCode: "EE" yields "emea".
            put("EE", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("GG", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "emea");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            // Keys in this block map to an empty region string rather than being absent, so a
            // lookup of "MM" returns "" instead of null.
            put("MM", "");
            put("", "");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            // From here the entries map to "latam", so "BB" and, below, "TT" both yield "latam".
            put("BB", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("TT", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "latam");
            put("", "");
            put("", "");
        }
    };

    /**
     * Sets the flag before logging so the confirmation message passes the check in logDebug.
     */
    public static void enableDebugging()
    {
        _debugEnabled = true;
        VisionUtils.logDebug("DEBUG mode enable");
    }

    /**
     * Logs before clearing the flag; in the reverse order this message would be suppressed.
     */
    public static void disableDebugging()
    {
        VisionUtils.logDebug("DEBUG mode disabled");
        _debugEnabled = false;
    }

    public static boolean isDebugEnabled()
    {
        return _debugEnabled;
    }

    /**
     * Null messages are dropped silently. On OutOfMemoryError it logs a fixed, shorter message by
     * calling itself, and that call passes through the same catch.
     */
    public static void logError(final String message)
    {
        if(message != null)
        {
            try
            {
                Log.e(TAG, message);
            }
            catch (OutOfMemoryError e)
            {
                VisionUtils.logError("OutOfMemoryError sending events to server");
            }
        }
    }

    /**
     * Emits only while debugging is enabled, with the tag and a colon prefixed; e.g. "started" is
     * logged as "VisionUtils:started".
     */
    public static void logDebug(final String message)
    {
        if(isDebugEnabled() && message != null)
        {
            try
            {
                Log.d(TAG, TAG + ":" + message);
            }
            catch (OutOfMemoryError e)
            {
                VisionUtils.logError("OutOfMemoryError sending events to server");
            }
        }
    }

    /**
     * Logs regardless of the debug flag and without a null check, so a null message is
     * concatenated as the text "null".
     */
    public static void logWarning(final String message)
    {
        try
        {
            Log.w(TAG, TAG+":"+message);
        }
        catch(OutOfMemoryError err)
        {
            VisionUtils.logError("OutOfMemoryError sending events to server");
        }
    }

    /**
     * Joins the package name and version name with an underscore and digests the result, so the id
     * changes whenever the version name changes. If package info is unavailable both parts are
     * empty and the input is just "_". A null version name is concatenated as "null".
     */
    public static String getAppID(Context context)
    {
        String appID = VisionUtils.getApplicationPackageName(context) + "_"
                + VisionUtils.getApplicationVersionName(context);
        return VisionUtils.computeMd5Digest(appID);
    }

    /**
     * Falls back to a fixed label when Build.MODEL is null.
     */
    public static String getDeviceModel()
    {
        String result = Build.MODEL;
        if (result == null)
        {
            result = "Not installed on a device";
        }
        return result;
    }

    /**
     * Compares the current UI mode type with the television type, so the result depends on the
     * mode the system reports, not on screen size.
     */
    public static boolean isTVType(Context context)
    {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Builds "language_country" from the configuration locale; e.g. "en" and "US" give "en_US". If
     * the language contains a dash after its first character, only the part before the dash is
     * kept. An empty country leaves a trailing underscore, such as "en_".
     */
    public static String getLocale(Context context)
    {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        int dashPosition = language.indexOf("-");
        if(dashPosition > 0)
        {
            language = language.substring(0, dashPosition);
        }
        return language + "_" + locale.getCountry();
    }

    /**
     * Reads the default display size into a Point and returns its x value; getScreenHeight repeats
     * the same steps and returns y.
     */
    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Decides only from the display rotation relative to its natural orientation: 90 and 270
     * degrees give "landscape", while 0 and 180 give "portrait", whatever the actual width and
     * height are.
     */
    public static String getScreenOrientation(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int orientation = display.getRotation();

        if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270)
        {
            return "landscape";
        } else
        {
            return "portrait";
        }
    }

    /**
     * Returns null after printing the stack trace when the package manager cannot find this app's
     * own package, so every getter below must handle that null.
     */
    protected static PackageInfo getPackageInfo(Context context)
    {
        PackageInfo info = null;
        try
        {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Empty string when package info is missing; otherwise versionName, which may itself be null.
     */
    public static String getApplicationVersionName(Context context)
    {
        String result = "";

        PackageInfo packageInfo = getPackageInfo(context);

        if (packageInfo != null)
        {
            result = packageInfo.versionName;
        }

        return result;
    }

    /**
     * On API 28 and newer it reads the long version code and casts it to int, which keeps only the
     * low 32 bits. Older releases read the int field. Returns 0 when package info is missing.
     */
    public static int getApplicationBuildNumber(Context context)
    {
        int result = 0;

        PackageInfo packageInfo = getPackageInfo(context);

        if (packageInfo != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
              result = (int) packageInfo.getLongVersionCode();
            } else {
              result = packageInfo.versionCode;
            }
        }

        return result;
    }

    /**
     * Formats as name(build), e.g. "2.1(45)"; with no package info the result is "(0)".
     */
    public static String getApplicationVersionNameWithBuildNumber(Context context)
    {
        return getApplicationVersionName(context) + "(" + getApplicationBuildNumber(context) + ")";
    }

    public static String getApplicationPackageName(Context context)
    {
        String result = "";

        PackageInfo packageInfo = getPackageInfo(context);

        if (packageInfo != null)
        {
            result = packageInfo.packageName;
        }

        return result;
    }

    /**
     * Returns "(unknown)" when the application info lookup fails, since that exception is
     * swallowed.
     */
    public static String getApplicationName(Context context)
    {
        String sRet = "(unknown)";
        final PackageManager pMgr = context.getPackageManager();
        ApplicationInfo aInfo = null;
        try
        {
            aInfo = pMgr.getApplicationInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        if (aInfo != null)
        {
            sRet = (String) pMgr.getApplicationLabel(aInfo);
        }

        return sRet;
    }

    /**
     * The broad catch turns a null PackageInfo, which throws a NullPointerException on field
     * access, into a result of 0. getLastUpdateDate uses the same pattern.
     */
    public static long getFirstInstallDate(Context context)
    {
        long result = 0;

        try
        {
            PackageInfo pI = getPackageInfo(context);
            result = pI.firstInstallTime;
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public static long getLastUpdateDate(Context context)
    {
        long result = 0;

        try
        {
            PackageInfo pI = getPackageInfo(context);
            result = pI.lastUpdateTime;
        }
        catch (Exception e)
        {
        }

        return result;
    }

    /**
     * Concatenating an empty string converts the random UUID to its hyphenated text form.
     */
    public static String generateCustomUUID()
    {
        return generateUUID() + "";
    }

    /**
     * Turns an empty SIM operator name into null, so callers only need to test for null.
     */
    public static String getCarrierName(Context context)
    {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getSimOperatorName();
        if (carrierName.equalsIgnoreCase("")) return null;
        return carrierName;
    }

    /**
     * Returns the country's display name in the JVM default locale. getCountryCode instead returns
     * the code from the context's configuration locale, and getLanguage and getLanguageCode differ
     * in the same way.
     */
    public static String getCountry()
    {
        return Locale.getDefault().getDisplayCountry();
    }

    public static String getCountryCode(final Context context)
    {
        String countryCode;
        Locale locale;

        locale = context.getResources().getConfiguration().locale;
        countryCode = locale.getCountry();

        return countryCode;
    }

    public static String getLanguage()
    {
        return Locale.getDefault().getDisplayLanguage();
    }

    public static String getLanguageCode(final Context context)
    {
        String languageCode;
        Locale locale;

        locale = context.getResources().getConfiguration().locale;

        languageCode = locale.getLanguage();

        return languageCode;
    }

    /**
     * An empty code is returned as is, with no map lookup. A code absent from the map yields null,
     * and a null argument throws at the equals call.
     */
    public static String getAppRegionByCountryCode(String countryCode)
    {
        if( countryCode.equals("") )
            return countryCode;
        else
            return REGION_BY_COUNTRY_CODE.get(countryCode);
    }

    /**
     * Maps the active network to a numeric code stored in connectivityStatus; e.g. a connected
     * Wi-Fi network gives 2. A connected network of another type keeps the -1 set first, and any
     * exception while querying also stores -1.
     */
    public static void updateConnectivityStatus(Context context){
        try
        {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected())
            {
                // Default for a connected network, overwritten below when the type is one of the
                // three known ones.
                connectivityStatus = -1;//isConnected and unknown
                if(activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET){
                    connectivityStatus = 3;
                }
                else if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
                    connectivityStatus = 2;
                }
                else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                    connectivityStatus = 1;
                }
            }
            else
            {
                connectivityStatus = 0;//isDisconnected
            }
        }
        catch (Exception e)
        {
            connectivityStatus = -1; //isConnected and unknown
        }
        VisionUtils.logDebug("Update Internet Connectivity Status To :"+ connectivityStatus);
    }

    /**
     * Null or empty input returns null. Otherwise the text must parse to a JSON object, since
     * getAsJsonObject throws for arrays and primitives.
     */
    public static JsonObject getJsonObjectFromString(String stringData){
        if (stringData == null || stringData.isEmpty()){
            return null;
        }
        JsonParser parser  = new JsonParser();
        JsonElement json = parser.parse(stringData);
        return json.getAsJsonObject();
    }

    /**
     * Collapses the stored code to 1 for a positive code and to 0 otherwise; e.g. 2 for Wi-Fi
     * returns 1, while -1 (unknown type or a failed query) counts as offline. The stored code is
     * reused until updateConnectivityStatus runs again, because only a null field triggers a
     * refresh here.
     */
    public static int getInternetStatus(Context context)
    {
        //if for some reason the internetConnectivity hasn't been initialized we will initialize and get it
        if(connectivityStatus == null){
            updateConnectivityStatus(context);
        }
        if(connectivityStatus <= 0){
            return 0;
        }
        return 1;
    }

    public static UUID generateUUID()
    {
        return UUID.randomUUID();
    }

    /**
     * Appending an empty string turns a null source into the text "null" before it is encoded with
     * the platform default charset. Each digest byte is masked with 0xFF and left-padded to two
     * hex digits, so -1 becomes "ff" and 10 becomes "0a". If the algorithm passed to getInstance
     * is unavailable, the empty string is returned.
     */
    public static String computeMd5Digest(String source)
    {
        try
        {
            byte[] bytesOfMessage = (source+"").getBytes();

            MessageDigest md = MessageDigest.getInstance("");
            md.update(bytesOfMessage);
            byte[] digest = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {

                // Masking avoids the sign extension that would make Integer.toHexString print
                // eight digits for a negative byte, e.g. "ffffffff" for -1.
                StringBuilder hexChar = new StringBuilder(Integer.toHexString(b & 0xFF));
                while( hexChar.length() < 2 ) hexChar.insert(0, "0");

                sb.append(hexChar);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | NullPointerException e){
        }

        return "";
    }

    /**
     * Returns the result of findBinary, which probes the listed directories for the name passed
     * in.
     */
    public static boolean isRooted() {
        if (findBinary("")) {
            return true;
        }
        return false;
    }

    /**
     * Appends the name to each directory prefix and returns true at the first path that exists on
     * the file system, or false when none does.
     */
    private static boolean findBinary(String binaryName) {
        String [] paths = {
                "/sbin/",
                "/system/bin/",
                "/system/xbin/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/system/sd/xbin/",
                "/system/bin/failsafe/",
                "/data/local/"
        };

        for (String path : paths) {
            if (new File(path + binaryName).exists()) return true;
        }
        return false;
    }

    /**
     * Hashes the UTF-8 bytes of the source; the loop reads all 32 bytes of a SHA-256 digest and
     * appends each through String.format. The listed exceptions return the empty string, but a
     * null source throws a NullPointerException that this catch does not cover.
     */
    public static String sha256StringFromString(String source)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            byte[] digest = md.digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(2 * digest.length);
            for (int i = 0; i < 32; i++) {
                sb.append(String.format("", digest[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e){

        }

        return "";
    }

    /**
     * Passes the digest text through stringByPaddingToLength from offset 0, which repeats or
     * truncates it against desiredLength.
     */
    public static String sha256StringFromString(String source, Integer desiredLength)
    {
        String intermediateStr = sha256StringFromString(source);
        return stringByPaddingToLength(desiredLength, intermediateStr, 0);
    }

    /**
     * Derives a key string from the class's simple name, sized by length, and XORs source byte i
     * with key byte i for each i from 0 to length minus 1. Both source and the key bytes must hold
     * at least length bytes, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static String valueFrom256XORString(byte[] source, Integer length, Class clazz){
        String key = sha256StringFromString(clazz.getSimpleName(), length);
        try
        {
            byte[] keyBytes = key.getBytes("UTF-8");
            byte[] xored = new byte[length];
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                xored[i] = (byte)(source[i]^keyBytes[i]);
                sb.append(String.format("", xored[i]));
            }
            return sb.toString();
        } catch(UnsupportedEncodingException e){

        }
        return "";
    }

    /**
     * When desiredLength does not exceed the source length, it returns the characters from offset
     * up to desiredLength. Otherwise it appends whole copies: with offset 0, a 10-character source
     * and desiredLength 25, the first pass appends 10 and leaves 15, and the second appends 10 and
     * leaves 5. The loop then stops and a final copy is appended, giving 30 characters.
     */
    private static String stringByPaddingToLength(Integer desiredLength, String source, Integer offset)
    {
        StringBuilder paddedSb = new StringBuilder();
        Integer sourceLength = source.length();
        String offsetStr = source.substring(offset, sourceLength);
        int offsetStrLength = offsetStr.length();
        if (desiredLength > sourceLength) {
            boolean first = true;
            while (desiredLength > sourceLength) {
                if (first) {
                    paddedSb.append(offsetStr);
                    desiredLength -=offsetStrLength;
                    first = false;
                    continue;
                }
                paddedSb.append(source);
                desiredLength -=sourceLength;
            }
            paddedSb.append(source.substring(0, sourceLength));
        } else {
            paddedSb.append(source.substring(offset, desiredLength));
        }
        return paddedSb.toString();
    }

    /**
     * Computes the share of the maximum heap not yet claimed by the current heap size, and reports
     * low memory at 20 percent or less. E.g. a max of 256 MB with a total of 220 MB gives about 14
     * percent, so true. Free space inside the already allocated heap is not counted.
     */
    public static boolean hasLowMemory()
    {
        long maxMemory = Runtime.getRuntime().maxMemory();
        float percentMemoryUsed = (1 - ((float)Runtime.getRuntime().totalMemory() / maxMemory)) * 100;

        if(percentMemoryUsed <= 20)
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Matches the fully qualified class name against each running service's component class name,
     * asking for as many entries as the system will return.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for pending finalizers to run and then requests garbage collection twice; the runtime
     * treats these as requests, not guarantees.
     */
    public static void freeMemory()
    {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Exercises the AES helper from VisionDatabaseHelper three times: each pass appends " +" to
     * the text, encrypts and decrypts it, and prints both for comparison. Any exception is printed
     * and ends the loop.
     */
    public static void main(String[] args)
    {
        try
        {
            String value = "don't spill beans";
            for (int i = 0; i < 3;i++){
                value = value + " +";
                System.out.printf("Encryption/Decryption with random IV #{}", i+1);
                System.out.println("Plain Text Before Encryption: " + value);

                String encryptedValue = VisionDatabaseHelper.getAesUtils()
                        .encrypt(value);
                System.out.println("Encrypted Text After Encryption: " + encryptedValue);

                String decryptedValue = VisionDatabaseHelper.getAesUtils().decryptAsString(
                        encryptedValue);
                System.out.println(value + " ==? " + decryptedValue);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates a Visitor Anonymous Id
     */
    public static String getVisitorAnonymousId()
    {
        // Joins the current epoch milliseconds with a random whole number below 10^13. Because
        // Math.floor returns a double, the second part prints as a double, e.g. "123456.0", or in
        // scientific notation such as "4.56789E12" from ten million upward.
        return new Date().getTime() + "-" + Math.floor(Math.random() * 10000000000000.0);
    }

    /**
     * Treats null, empty and whitespace-only text alike, so "  " returns newValue; any other text
     * is returned untrimmed.
     */
    public static String nullOrDefaultValue(String passedValue, String newValue)
    {
        if (passedValue == null || passedValue.trim().isEmpty()) {
            return newValue;
        }
        return passedValue;
    }

    /**
     * Returns the default for null, empty or non-integer text, so "12a" or "3.5" give newValue
     * while "-7" gives -7.
     */
    public static int providedOrDefaultValue(String passedValue, int newValue)
    {
        if(TextUtils.isEmpty(passedValue)) return newValue;
        try {
            return Integer.parseInt(passedValue);
        }catch(NumberFormatException e){
            return newValue;
        }
    }

    /**
     * Same fallback rules as the int overload, but it parses a Long, and the default itself may be
     * null.
     */
    public static Long providedOrDefaultValue(String passedValue, Long newValue)
    {
        if(TextUtils.isEmpty(passedValue)) return newValue;
        try {
            return Long.valueOf(passedValue);
        }catch(NumberFormatException e){
            return newValue;
        }
    }

    /**
     * Only null or empty text yields the default. Any other text that is not "true" (ignoring
     * case) parses to false, so "yes" returns false even when newValue is true.
     */
    public static boolean providedOrDefaultValue(String passedValue, boolean newValue)
    {
        if(TextUtils.isEmpty(passedValue)) return newValue;
        return Boolean.parseBoolean(passedValue);
    }

    /**
     * Uses the no-argument getGson, so the shared VisionAnalytics manager must be obtainable at
     * this point to supply its privacy flag.
     */
    public static VisionConfig stringToVisionConfig(String jsonString){
        Gson gson = getGson();
        return gson.fromJson(jsonString, VisionConfig.class);
    }

    /**
     * Gson excludes transient and static fields by default. Passing only STATIC here means
     * transient fields are serialized when the flag is false, while true restores the default
     * exclusion.
     */
    private static Gson getGson(boolean isPrivacyResticted){
        GsonBuilder gsonBuilder = getGsonBuilder();
        return isPrivacyResticted ?
                gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC).create() :
                gsonBuilder.excludeFieldsWithModifiers(Modifier.STATIC).create();
   }

    /**
     * Makes the same choice as the overload above, with the flag read from the shared analytics
     * manager on every call.
     */
    private static Gson getGson(){
        GsonBuilder gsonBuilder = getGsonBuilder();
        return VisionAnalytics.sharedAnalyticsManager().isPrivacy() ?
                gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC).create() :
                gsonBuilder.excludeFieldsWithModifiers(Modifier.STATIC).create();
    }

    /**
     * Registers two adapters on a fresh builder: a deserializer for Map<String, Object> targets
     * and a serializer for boxed Float values. getMapFromJsonString requests that exact map type,
     * so its parse goes through the deserializer.
     */
    private static GsonBuilder getGsonBuilder(){
        Type typeOfHashMap = new TypeToken<Map<String, Object>>() {
        }.getType();

        // Non-primitive values fail the cast and end up as null
        JsonDeserializer<Map<String, Object>> deserializer = (json, typeOfT, context) -> {
            // Flattens one level only. Each top-level value becomes a String; a Double when its
            // number text contains a dot, otherwise a Long; or a Boolean. E.g. {"a":3,"b":3.0}
            // gives 3L and 3.0. Input that is not an object makes getAsJsonObject throw.
            Map<String, Object> treeMap = new HashMap<>();
            JsonObject jsonObject = json.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                JsonElement value = entry.getValue();
                Object object = value;
                try {
                    if (((JsonPrimitive) object).isString()) {
                        object = value.getAsString();
                    } else if (((JsonPrimitive) object).isNumber()) {
                        // Deciding by the presence of a dot keeps whole numbers as Long, so 10 and
                        // 10.0 map to different types.
                        if (value.getAsString().contains(".")) {
                            object = value.getAsDouble();
                        } else {
                            object = value.getAsLong();
                        }
                    } else if (((JsonPrimitive) value).isBoolean()) {
                        object = value.getAsBoolean();
                    }
                } catch (Exception e) {
                    object = null;
                }
                treeMap.put(entry.getKey(), object);
            }

            return treeMap;
        };

        // Builds the JSON number from Float.toString, so 0.1f is written as 0.1 rather than the
        // widened double 0.10000000149011612. NaN or infinite values make the BigDecimal
        // constructor throw NumberFormatException.
        JsonSerializer<Float> floatJsonSerializer = (src, typeOfSrc, context) ->
        {
            BigDecimal value = new BigDecimal(src.toString());
            return new JsonPrimitive(value);
        };

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(typeOfHashMap, deserializer);
        gsonBuilder.registerTypeAdapter(Float.class, floatJsonSerializer);
        return gsonBuilder;
    }

    /**
     * Each call builds a new Gson, with the flag deciding whether transient fields are excluded.
     */
    public static String getJsonStringFromObject(Object object, boolean isPrivacyResticted)
    {
        return getGson(isPrivacyResticted).toJson(object);
    }
    
    public static JsonElement getJsonTreeFromObject(Object object, boolean isPrivacyResticted){
       return getGson(isPrivacyResticted).toJsonTree(object);
    }

    /**
     * The input must be a JSON array; getAsJsonArray throws IllegalStateException for an object or
     * a primitive.
     */
    public static JsonElement getJsonTreeFromString(String jsonString){
        return JsonParser.parseString(jsonString).getAsJsonArray();
    }

    /**
     * Deserializes under the same exclusion rule, so with the flag true the transient fields of
     * clazz keep their default values.
     */
    public static <T> T getObjectFromJsonString(String jsonString, Class<T> clazz, boolean isPrivacyResticted)
    {
        return getGson(isPrivacyResticted).fromJson(jsonString, clazz);
    }

    /**
     * Requests the registered map type, so values are flattened to String, Long, Double, Boolean
     * or null by the custom deserializer.
     */
    public static Map<String, Object> getMapFromJsonString(String jsonString, boolean isPrivacyResticted){
        Type typeOfHashMap = new TypeToken<Map<String, Object>>() { }.getType();
        return  getGson(isPrivacyResticted).fromJson(jsonString, typeOfHashMap);
    }

    public static void LogBuilder(String ugly) {
    }

    /**
     * Returns a new object with sorted keys, recursing into nested objects. Arrays are added
     * unchanged, so objects inside arrays keep their key order. On API 24 and newer keys use
     * natural string order; older releases use CustomSorting.
     */
    public static JsonObject sortAndGet(JsonObject jObj) {
        ArrayList<String> keys = new ArrayList<String>(jObj.keySet());
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            Collections.sort(keys, Comparator.naturalOrder());
        }else{
            Collections.sort(keys, new CustomSorting());
        }
        JsonObject jObjSorted = new JsonObject();
        for (String key: keys){
            JsonElement jsonElement = jObj.get(key);
            // JSON null values arrive as non-null JsonNull elements and fall through to the last
            // branch unchanged.
            if(jsonElement.isJsonObject()) {
                jObjSorted.add(key, sortAndGet(jsonElement.getAsJsonObject()));
            } else if (jsonElement.isJsonArray()) {
                jObjSorted.add(key, jsonElement.getAsJsonArray());
            } else {
                jObjSorted.add(key, jsonElement);
            }
        }
        return jObjSorted;
    }

    /**
     * Prefixes the key with serviceName when that is non-null, then runs four int accumulators
     * over each char position. Each is multiplied by 31, 7, 15 or 63 through a shift-and-subtract,
     * has the code point added and has a fixed constant XORed in, with overflow wrapping. E.g. for
     * "a" (97), before the XOR, h1[0] becomes 7*31+97 = 314 and h1[1] becomes 11*7+97 = 174. A
     * surrogate pair contributes twice: the full code point at its first index and the lone low
     * surrogate at the next.
     */
    public static String hash(String serviceName, String pkey) {
        if (serviceName != null) {
            pkey = serviceName.concat(pkey);
        }
        int[] h1 = {7, 11};
        int[] h2 = {71, 173};
        int[] k1 = {-2017231983, 289559509};
        int[] k2 = {1291169091, 658871167};
        for (int i = 0; i < pkey.length(); i++) {
            h1[0] = (h1[0] << 5) - h1[0] + Character.codePointAt(pkey, i);
            h1[1] = (h1[1] << 3) - h1[1] + Character.codePointAt(pkey, i);
            h2[0] = (h2[0] << 4) - h2[0] + Character.codePointAt(pkey, i);
            h2[1] = (h2[1] << 6) - h2[1] + Character.codePointAt(pkey, i);
            h1[0] ^= k1[0];
            h1[1] ^= k1[1];
            h2[0] ^= k2[0];
            h2[1] ^= k2[1];
        }
        String hash = String.format("", h1[0]) + String.format("", h1[1]) + String.format("", h2[0]) + String.format("", h2[1]);
        return hash;
    }

    /**
     * Trims, applies the regex replacement with underscores, then lower-cases in the JVM default
     * locale.
     */
    public static String formatName(String name){
        return name.trim().replaceAll("", "_").toLowerCase();
    }

    /**
     * Prepends presessionName and an underscore unless the formatted name already starts with it,
     * then collapses runs of underscores; e.g. prefix "pre" and a formatted name "buy__now" give
     * "pre_buy_now". The startsWith check is case-sensitive against the lower-cased name.
     */
    public static String formatCustomName(String presessionName, String customEventName){
        customEventName = formatName(customEventName);
        if( !customEventName.startsWith(presessionName) ) {
            customEventName = presessionName + "_" + customEventName;
        }
        return customEventName.replaceAll("_+", "_");
    }

    /**
     * Used by sortAndGet before API 24. Both keys are parsed as integers after a replaceAll, so a
     * key that does not parse makes the sort throw NumberFormatException. Keys with the same first
     * character are ordered by their parsed numbers, and all others by their first characters.
     */
    static class CustomSorting implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            Integer lhsValue = Integer.parseInt(lhs.replaceAll("", ""));
            Integer rhsValue = Integer.parseInt(rhs.replaceAll("", ""));
            boolean equalString = lhs.charAt(0) == rhs.charAt(0);
            boolean biggerString = lhs.charAt(0) > rhs.charAt(0);
            if(equalString) {
                return (lhsValue != rhsValue ? (lhsValue - rhsValue) : 0);
            }
            else if(biggerString) {
                return 1;
            }
            else {
                return -1;
            }
        }
    }
}
