/*
 * Converts an ISO-style timestamp string into the yyyyMMdd HH:mm:ss form used for the airdate
 * field. The input pattern is picked by string length, the text is parsed in UTC, and the result
 * is reformatted with the output pattern.
 */
package com.solrotix.analytics.tracker.nielsen.video.formatter

import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

private const val DATE_FORMAT_DEFAULT = "yyyy-MM-dd'T'HH:mm:ss"
private const val DATE_FORMAT_NO_MILLI = "yyyy-MM-dd'T'HH:mm:ss'Z'"
private const val DATE_FORMAT_NO_MILLI_STRING_LENGTH = 20
private const val DATE_FORMAT_WITH_MILLI = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
private const val DATE_FORMAT_WITH_MILLI_STRING_LENGTH = 24
private const val DATE_FORMAT_SAIR = "yyyyMMdd HH:mm:ss"

public fun getDateFromString(dateTime: String): String {
    val simpleDateFormat = getSimpleDateFormat(dateTime)
    val nielsenFormat = simpleDateFormat.parse(dateTime)
    return DateTimeFormatter.ofPattern(DATE_FORMAT_SAIR).format(nielsenFormat)
}

// Picks the input pattern from the length of the date string
private fun getSimpleDateFormat(date: String) =
    when (date.length) {
        // A 20-character string takes the Z-suffixed pattern without milliseconds, a 24-character
        // string takes the one with milliseconds, and any other length takes the plain pattern.
        // Text that does not match the chosen pattern makes parse throw DateTimeParseException.
        DATE_FORMAT_NO_MILLI_STRING_LENGTH ->
            DateTimeFormatter.ofPattern(DATE_FORMAT_NO_MILLI, Locale.US)
                .withZone(ZoneOffset.UTC)
        DATE_FORMAT_WITH_MILLI_STRING_LENGTH ->
            DateTimeFormatter.ofPattern(DATE_FORMAT_WITH_MILLI, Locale.US)
                .withZone(ZoneOffset.UTC)
        else ->
            DateTimeFormatter.ofPattern(DATE_FORMAT_DEFAULT, Locale.US)
                .withZone(ZoneOffset.UTC)
    }
