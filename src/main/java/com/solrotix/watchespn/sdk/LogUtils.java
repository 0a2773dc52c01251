package com.solrotix.watchespn.sdk;

import android.util.Log;

/**
 * Logging of the playback SDK. Debug and info lines appear only once configure(true) has been
 * called (the SDK's debug setting); warnings and errors always appear.
 */
public final class LogUtils {
    private static final String LOG_PREFIX = "wsdk_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private static volatile boolean debugEnabled = false;

    private LogUtils() {
    }

    public static void configure(boolean debug) {
        debugEnabled = debug;
    }

    /**
     * The prefix plus the class's simple name, cut so the tag stays within 23 characters.
     */
    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void LOGD(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void LOGD(String tag, String message, Throwable throwable) {
        if (debugEnabled) {
            Log.d(tag, message, throwable);
        }
    }

    public static void LOGI(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void LOGW(String tag, String message) {
        Log.w(tag, message);
    }

    public static void LOGW(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }

    public static void LOGE(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
