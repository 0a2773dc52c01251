package com.solrotix.watchespn.sdk;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the playback trackers. Airing and VOD times are UTC strings in the form
 * "yyyy-MM-dd'T'HH:mm:ss'Z'" (20 characters) or with milliseconds "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
 * (24 characters); any other length does not parse.
 */
final class AnalyticUtil {
    private static final int DATE_FORMAT_NO_MILLI_STRING_LENGTH = 20;
    private static final int DATE_FORMAT_WITH_MILLI_STRING_LENGTH = 24;
    private static final String DATE_FORMAT_NO_MILLI = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String DATE_FORMAT_WITH_MILLI = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /** The Nielsen airdate form, e.g. "20240314 18:00:00". */
    private static final String AIR_DATE_TIME_FORMAT = "yyyyMMdd HH:mm:ss";
    private static final double DEFAULT_DIFFERENCE = -1.0;

    private AnalyticUtil() {
    }

    static SimpleDateFormat getAirDateTimeFormat() {
        return new SimpleDateFormat(AIR_DATE_TIME_FORMAT, Locale.US);
    }

    /**
     * @throws ParseException for a null string, one of an unknown length or one that does not parse
     */
    static Date getDateFromString(@Nullable String dateTime) throws ParseException {
        SimpleDateFormat format = getSimpleDateFormat(dateTime);
        if (format == null) {
            throw new ParseException("Unrecognized Date: " + dateTime, 0);
        }
        return format.parse(dateTime);
    }

    static Calendar getCalendarFromString(@Nullable String dateTime) throws ParseException {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        calendar.setTime(getDateFromString(dateTime));
        return calendar;
    }

    /**
     * Returns end minus start in whole seconds. A missing or unrecognized start, or a null end,
     * stands for now; an end that is given but does not parse gives -1.
     */
    static double getTimeDifference(@Nullable String startTime, @Nullable String endTime) {
        long now = System.currentTimeMillis() / 1000L;
        long end;
        if (endTime == null) {
            end = now;
        } else {
            try {
                end = getDateFromString(endTime).getTime() / 1000L;
            } catch (ParseException e) {
                return DEFAULT_DIFFERENCE;
            }
        }
        long start;
        try {
            start = getDateFromString(startTime).getTime() / 1000L;
        } catch (ParseException e) {
            start = now;
        }
        return end - start;
    }

    /**
     * The live playhead: the seconds elapsed since the airing started, e.g. 1800 for an airing that
     * started half an hour ago. (end - start) - (end - now), as the end may be missing.
     */
    static double getPlayhead(Airing airing) {
        return getTimeDifference(airing.startDateTime, airing.endDateTime)
                - getTimeDifference("", airing.endDateTime);
    }

    @Nullable
    private static SimpleDateFormat getSimpleDateFormat(@Nullable String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return null;
        }
        SimpleDateFormat format;
        switch (dateTime.length()) {
            case DATE_FORMAT_NO_MILLI_STRING_LENGTH:
                format = new SimpleDateFormat(DATE_FORMAT_NO_MILLI, Locale.US);
                break;
            case DATE_FORMAT_WITH_MILLI_STRING_LENGTH:
                format = new SimpleDateFormat(DATE_FORMAT_WITH_MILLI, Locale.US);
                break;
            default:
                return null;
        }
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
