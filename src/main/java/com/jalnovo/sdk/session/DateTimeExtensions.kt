/*
 * Parses HTTP-style date text into a Joda DateTime; null or unparseable input gives null.
 */
package com.jalnovo.sdk.session

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale

internal fun parseServerDateToISO(date: String?): DateTime? = date?.let {
    try {
        // The fixed English locale parses day and month names whatever the default locale is.
        DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss z")
                .withLocale(Locale.ENGLISH)
                .parseDateTime(date)
    } catch (ex: IllegalArgumentException) {
        // unparseable dates yield null
        null
    }
}
