/*
 * Parses fixed-layout UTC timestamps, with or without milliseconds, and chooses the pattern purely
 * by string length. getTimeDifference returns whole seconds between two timestamps as a Double, or
 * -1.0 on failure. getPlayhead builds on that result, and getCalendarFromString returns only the
 * calendar date.
 */
package com.solrotix.analytics.tracker.comscore.video.formatter

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

private const val DATE_FORMAT_NO_MILLI_STRING_LENGTH = 20 // Length of date string without millisecond suffix
private const val DATE_FORMAT_WITH_MILLI_STRING_LENGTH = 24 // Length of date string with millisecond suffix
private const val DATE_FORMAT_NO_MILLI = "yyyy-MM-dd'T'HH:mm:ss'Z'" // without milliseconds
private const val DATE_FORMAT_WITH_MILLI = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
private const val DEFAULT_DIFFERENCE = -1.0

/**
 * If the start matches no format, the current time is used instead. If the end matches none,
 * DEFAULT_DIFFERENCE is returned early, and any thrown error gives the same value. A start at
 * 10:00:00Z and an end at 12:30:00Z on the same day give 9000.0.
 */
@Suppress("SwallowedException")
internal fun getTimeDifference(startTime: String, endTime: String): Double {
    return try {
        val startDateFormat = getSimpleDateFormat(startTime)
        val endDateFormat = getSimpleDateFormat(endTime)
        val startDate = startDateFormat?.parse(startTime)
        val endDate = endDateFormat?.parse(endTime)
        val difference: Long = if (endDate != null) {
            val start = if (startDate == null) {
                Instant.now().epochSecond
            } else {
                Instant.from(startDate).epochSecond
            }
            val end = Instant.from(endDate).epochSecond
            end - start
        } else {
            return DEFAULT_DIFFERENCE
        }
        difference.toDouble()
    } catch (e: Throwable) {
        DEFAULT_DIFFERENCE
    }
}

/**
 * A string of the wrong length gives null. Text of the right length that fails the pattern throws
 * from LocalDate.parse and is not caught here.
 */
private fun getDateFromString(dateTime: String): LocalDate? {
    return getSimpleDateFormat(dateTime)?.let { LocalDate.parse(dateTime, it) }
}

internal fun getCalendarFromString(dateTime: String) = getDateFromString(dateTime)

/**
 * The UTC zone lets Instant.from convert the parsed result, since neither pattern carries an
 * offset field.
 */
private fun getSimpleDateFormat(dateTime: String) =
    when (dateTime.length) {
        DATE_FORMAT_NO_MILLI_STRING_LENGTH -> DateTimeFormatter.ofPattern(DATE_FORMAT_NO_MILLI, Locale.US).withZone(ZoneOffset.UTC)
        DATE_FORMAT_WITH_MILLI_STRING_LENGTH -> DateTimeFormatter.ofPattern(DATE_FORMAT_WITH_MILLI, Locale.US).withZone(ZoneOffset.UTC)
        else -> null
    }

/**
 * The empty start in the second call matches no format, so that call measures from now: (end -
 * start) - (end - now) = now - start. For example, a start 100 seconds ago gives 100.0. If the end
 * fails to parse, both calls return -1.0 and the result is 0.0.
 */
internal fun getPlayhead(startDateTime: String, endDateTime: String) =
    getTimeDifference(startDateTime, endDateTime) - getTimeDifference("", endDateTime)
