/*
 * Builds length-limited log tags and routes messages at six levels to StreamUtilsKt.println.
 * Debug, verbose and info calls print only when LoggableKt.isLoggableBuildType() is true, while
 * warn, error and wtf calls print with no check. Tags from makeLogTag are meant to be passed as
 * the tag argument.
 */
package com.solrotix.logging;

public class LogUtils {
    private static final String LOG_PREFIX = "espn_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    /**
     * Tags are capped at this many characters, prefix included, leaving 18 for the name after the
     * 5-character prefix.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /**
     * A name of 18 characters or fewer is kept whole; a longer one keeps only its first 17, so a
     * 20-character name gives a 22-character tag. A null name throws NullPointerException.
     */
    public static String makeLogTag(String name) {
        if (name.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + name.substring(0, (MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) - 1);
        }
        return LOG_PREFIX + name;
    }

    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(String tag, String message) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.DEBUG.INSTANCE, tag, message);
        }
    }

    public static void LOGD(String tag, String message, Throwable throwable) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.DEBUG.INSTANCE, tag, message, throwable);
        }
    }

    public static void LOGV(String tag, String message) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.VERBOSE.INSTANCE, tag, message);
        }
    }

    public static void LOGV(String tag, String message, Throwable throwable) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.VERBOSE.INSTANCE, tag, message, throwable);
        }
    }

    public static void LOGI(String tag, String message) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.INFO.INSTANCE, tag, message);
        }
    }

    public static void LOGI(String tag, String message, Throwable throwable) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.INFO.INSTANCE, tag, message, throwable);
        }
    }

    /**
     * From here on no build-type check is made, so these levels print in every build.
     */
    public static void LOGW(String tag, String message) {
        StreamUtilsKt.println(LogLevel.WARN.INSTANCE, tag, message);
    }

    public static void LOGW(String tag, String message, Throwable throwable) {
        StreamUtilsKt.println(LogLevel.WARN.INSTANCE, tag, message, throwable);
    }

    public static void LOGE(String tag, String message) {
        StreamUtilsKt.println(LogLevel.ERROR.INSTANCE, tag, message);
    }

    public static void LOGE(String tag, String message, Throwable throwable) {
        StreamUtilsKt.println(LogLevel.ERROR.INSTANCE, tag, message, throwable);
    }

    public static void LOGWTF(String tag, String message) {
        StreamUtilsKt.println(LogLevel.WTF.INSTANCE, tag, message);
    }

    public static void LOGWTF(String tag, String message, Throwable throwable) {
        StreamUtilsKt.println(LogLevel.WTF.INSTANCE, tag, message, throwable);
    }
}
