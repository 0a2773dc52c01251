package com.fentatia.player.daterange;

import androidx.annotation.Nullable;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Parses the #EXT-X-DATERANGE tags of an HLS media playlist into {@link DateRange}s. Start and
 * end are absolute times (epoch ms); each range also carries the start of the manifest, set
 * through {@link #setManifestStartTimeMs(long)}, so its relative times can be read. Parsed tags are
 * cached by their text until {@link #clearCache()}.
 */
public class HlsDateRangeParser {
    static final String TAG_DATERANGE = "#EXT-X-DATERANGE";

    /** NAME=VALUE pairs, the value either quoted or running to the next comma. */
    private static final Pattern ATTRIBUTE =
            Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private final Map<String, DateRange> cache = new HashMap<>();
    private long manifestStartTimeMs;

    public long getManifestStartTimeMs() {
        return manifestStartTimeMs;
    }

    public void setManifestStartTimeMs(long manifestStartTimeMs) {
        this.manifestStartTimeMs = manifestStartTimeMs;
    }

    /**
     * Returns the range described by {@code tag}, or null when the line is not a date range tag or
     * lacks its ID or START-DATE, or a date in it cannot be read.
     */
    @Nullable
    public DateRange parse(String tag) {
        if (tag == null || !tag.startsWith(TAG_DATERANGE)) {
            return null;
        }
        DateRange cached = cache.get(tag);
        if (cached != null) {
            cached.manifestStartTimeMs = manifestStartTimeMs;
            return cached;
        }
        DateRange dateRange = parseInternal(tag);
        if (dateRange != null) {
            cache.put(tag, dateRange);
        }
        return dateRange;
    }

    /** Forgets every parsed tag (for a new stream). */
    public void clearCache() {
        cache.clear();
    }

    @Nullable
    private DateRange parseInternal(String tag) {
        int colon = tag.indexOf(':');
        Map<String, String> attributes = new LinkedHashMap<>();
        if (colon >= 0) {
            Matcher matcher = ATTRIBUTE.matcher(tag.substring(colon + 1));
            while (matcher.find()) {
                attributes.put(matcher.group(1), unquote(matcher.group(2)));
            }
        }
        String id = attributes.get("ID");
        String startDate = attributes.get("START-DATE");
        if (id == null || startDate == null) {
            Timber.w("date range without ID or START-DATE ignored: %s", tag);
            return null;
        }
        try {
            DateRange dateRange = new DateRange(tag, manifestStartTimeMs);
            dateRange.id = id;
            dateRange.attributes = attributes;
            dateRange.startTimeMs = Util.parseXsDateTime(startDate);
            dateRange.durationMs = secondsToMs(attributes.get("DURATION"));
            dateRange.plannedDurationMs = secondsToMs(attributes.get("PLANNED-DURATION"));
            String endDate = attributes.get("END-DATE");
            if (endDate != null) {
                dateRange.endTimeMs = Util.parseXsDateTime(endDate);
            } else if (dateRange.durationMs != DateRange.NOT_SET) {
                dateRange.endTimeMs = dateRange.startTimeMs + dateRange.durationMs;
            } else {
                dateRange.endTimeMs = DateRange.NOT_SET;
            }
            dateRange.endOnNext = "YES".equals(attributes.get("END-ON-NEXT"));
            dateRange.spliceOut = attributes.get("SCTE35-OUT");
            dateRange.spliceIn = attributes.get("SCTE35-IN");
            return dateRange;
        } catch (ParserException | NumberFormatException e) {
            Timber.w(e, "unreadable date range ignored: %s", tag);
            return null;
        }
    }

    private static long secondsToMs(@Nullable String seconds) {
        if (seconds == null) {
            return DateRange.NOT_SET;
        }
        return (long) (Double.parseDouble(seconds) * 1000);
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }
}
