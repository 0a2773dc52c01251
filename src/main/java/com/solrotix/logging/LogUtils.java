package com.solrotix.logging;

public class LogUtils {
    private static final String LOG_PREFIX = "espn_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /**
     * Keeps the result within MAX_LOG_TAG_LENGTH characters. The prefix is 5 characters, so names
     * of up to 18 characters are kept whole: 18 characters gives a 23-character tag. A
     * 19-character name is cut to 17 characters, giving a 22-character tag. A null string throws
     * at length().
     */
    public static String makeLogTag(String str) {
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, (MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) - 1);
        }
        return LOG_PREFIX + str;
    }

    /**
     * Uses the simple name, so classes with the same simple name in different packages get the
     * same tag.
     */
    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * Debug, verbose and info output appears only when isLoggableBuildType() is true. The warn,
     * error and WTF methods below always print.
     */
    public static void LOGD(String str, String str2) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.DEBUG.INSTANCE, str, str2);
        }
    }

    public static void LOGD(String str, String str2, Throwable th) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.DEBUG.INSTANCE, str, str2, th);
        }
    }

    public static void LOGV(String str, String str2) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.VERBOSE.INSTANCE, str, str2);
        }
    }

    public static void LOGV(String str, String str2, Throwable th) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.VERBOSE.INSTANCE, str, str2, th);
        }
    }

    public static void LOGI(String str, String str2) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.INFO.INSTANCE, str, str2);
        }
    }

    public static void LOGI(String str, String str2, Throwable th) {
        if (LoggableKt.isLoggableBuildType()) {
            StreamUtilsKt.println(LogLevel.INFO.INSTANCE, str, str2, th);
        }
    }

    public static void LOGW(String str, String str2) {
        StreamUtilsKt.println(LogLevel.WARN.INSTANCE, str, str2);
    }

    public static void LOGW(String str, String str2, Throwable th) {
        StreamUtilsKt.println(LogLevel.WARN.INSTANCE, str, str2, th);
    }

    public static void LOGE(String str, String str2) {
        StreamUtilsKt.println(LogLevel.ERROR.INSTANCE, str, str2);
    }

    public static void LOGE(String str, String str2, Throwable th) {
        StreamUtilsKt.println(LogLevel.ERROR.INSTANCE, str, str2, th);
    }

    public static void LOGWTF(String str, String str2) {
        StreamUtilsKt.println(LogLevel.WTF.INSTANCE, str, str2);
    }

    public static void LOGWTF(String str, String str2, Throwable th) {
        StreamUtilsKt.println(LogLevel.WTF.INSTANCE, str, str2, th);
    }
}
