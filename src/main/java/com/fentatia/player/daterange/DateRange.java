/*
 * Holds one timed metadata range built from a source string, keeping absolute start and end times
 * plus a manifest start that turns them into times relative to the manifest. Equality and hashing
 * depend only on the source string, so two objects parsed from the same text count as the same
 * range. Ordering uses absolute times, and the relative getters drive the playhead test in
 * isBefore.
 */
package com.fentatia.player.daterange;

import com.fentatia.player.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class DateRange implements Comparable<DateRange> {
    /**
     * Equals Integer.MIN_VALUE widened to long, not Long.MIN_VALUE.
     */
    public static final long NOT_SET = Integer.MIN_VALUE;

    /**
     * Sole key for equals and hashCode, so it must be non-null whenever a range is compared or
     * hashed.
     */
    public final String originatingString;
    public String id;
    public long startTimeMs;
    public long endTimeMs;
    public long durationMs;
    public long plannedDurationMs;
    public Map<String, String> attributes;
    /**
     * Stays 0 unless the two-argument constructor sets it, in which case getStartTime and
     * getEndTime return the absolute values unchanged.
     */
    public long manifestStartTimeMs;

    public boolean endOnNext;
    public String spliceOut;
    public String spliceIn;

    public DateRange(String originatingString) {
        this.originatingString = originatingString;
    }

    public DateRange(String originatingString, long manifestStartTimeMs) {
        this.originatingString = originatingString;
        this.manifestStartTimeMs = manifestStartTimeMs;
    }

    public DateRange(String id, long startDate, long endDate, String originatingString) {
        this.id = id;
        this.startTimeMs = startDate;
        this.endTimeMs = endDate;
        this.attributes = new HashMap<>();
        this.originatingString = originatingString;
    }

    /**
     * True when either the relative start or the relative end is non-negative and not after the
     * given time; negative relative times are skipped, so a range with start -1 and end 5000
     * counts as before 6000 through its end.
     */
    public boolean isBefore(long currentContentTime) {
        return getStartTime() >= 0 && getStartTime() <= currentContentTime
                || getEndTime() >= 0 && getEndTime() <= currentContentTime;
    }

    @Override public String toString() {
        return "DateRange{" +
                "id='" + id + '\'' +
                ", startDateMs=" + TimeUtils.getTimeStringFromMilliseconds(startTimeMs - manifestStartTimeMs) +
                ", endDateMs=" + TimeUtils.getTimeStringFromMilliseconds(endTimeMs - manifestStartTimeMs) +
                '}';
    }

    public long getStartTime() {
        return startTimeMs - manifestStartTimeMs;
    }

    public long getEndTime() {
        return endTimeMs - manifestStartTimeMs;
    }


    /**
     * Only the source string is compared, so ranges with different times but the same text are
     * equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DateRange dateRange = (DateRange) o;
        return originatingString.equals(dateRange.originatingString);
    }

    @Override public int hashCode() {
        return originatingString.hashCode();
    }

    /**
     * Relative start of exactly 0 means the range starts at the manifest start.
     */
    public boolean isPreroll() {
        return getStartTime() == 0;
    }

    /**
     * Compares absolute times and falls back to the end time when the start is negative; start -1
     * with end 3000 sorts after start 2000 because 3000 is compared with 2000.
     */
    @Override public int compareTo(DateRange dateRange) {
        long start1 = startTimeMs < 0 ? endTimeMs : startTimeMs;
        long start2 = dateRange.startTimeMs < 0 ? dateRange.endTimeMs : dateRange.startTimeMs;
        return Long.compare(start1, start2);
    }
}
