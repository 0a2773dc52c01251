package com.fentatia.player.util;

/**
 * A helper class to convert between a number of milliseconds and a human-readable string
 */
public class TimeUtils {

    private static final int DIGIT_OVERFLOW = 10;
    private static final long MILLISECONDS_IN_SEC = 1000;
    private static final int SECONDS_HR = 3600;
    private static final int SECONDS_MIN = 60;
    private static final String DELIMITER = ":";
    private static final String MINUS = "-";
    /**
     * Indexed [hasHours][leadingZero]: row 0 is m:ss, row 1 is h:mm:ss; column 0 drops the leading
     * zero on the first field.
     */
    private static final String[][] stringFormatHoursLeadingZero = {
            {"%01d" + DELIMITER + "%02d", "%02d" + DELIMITER + "%02d"},
            {"%01d" + DELIMITER + "%02d" + DELIMITER + "%02d", "%02d" + DELIMITER + "%02d" + DELIMITER + "%02d",},
    };

    private TimeUtils() {
    }

    /**
     * Converts milliseconds to a string that represents the time in a human-readable form.
     *
     * @param milliseconds the time in milliseconds
     * @param noLeadingZero whether the first field is written without a leading zero
     * @return time string
     */
    public static String getTimeStringFromMilliseconds(long milliseconds, boolean noLeadingZero) {
        int seconds = toSeconds(milliseconds);
        return getTimeStringFromSeconds(seconds, noLeadingZero);
    }

    public static String getTimeStringFromMilliseconds(long milliseconds) {
        int seconds = toSeconds(milliseconds);
        return getTimeStringFromSeconds(seconds, false);
    }

    public static String getTimeStringFromSeconds(int secondsTime, boolean noLeadingZero) {

        // Java division truncates toward zero, so negative input gives negative parts; abs makes
        // them positive and the sign is restored by MINUS. Example: -3725 gives 1 h, 2 min, 5 s,
        // printed "-01:02:05".
        int hours = java.lang.Math.abs(secondsTime / SECONDS_HR);
        int remainingSeconds = secondsTime % SECONDS_HR;

        int minutes = java.lang.Math.abs(remainingSeconds / SECONDS_MIN);
        int seconds = java.lang.Math.abs(remainingSeconds % SECONDS_MIN);

        // Hours appear only when at least one full hour exists. 125 seconds gives "02:05", or
        // "2:05" without the leading zero.
        int hourIndex = toInt(hours > 0);
        int zeroIndex = toInt(!noLeadingZero);

        String format = stringFormatHoursLeadingZero[hourIndex][zeroIndex];
        if (secondsTime < 0) {
            format = MINUS + format;
        }

        if (hourIndex == 1) {
            return String.format(format, hours, minutes, seconds);
        }
        return String.format(format, minutes, seconds);
    }

    /**
     * Converts milliseconds to seconds
     *
     * @param milliseconds the time in milliseconds
     * @return seconds
     */
    public static int toSeconds(long milliseconds) {
        // Truncates toward zero, so 1999 ms gives 1 second.
        return (int) (milliseconds / 1000);
    }

    private static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    public static long toMilliseconds(int seconds) {
        // The int is promoted to long before multiplying, so 3600 seconds gives 3600000 without
        // int overflow.
        return seconds * MILLISECONDS_IN_SEC;
    }
}
