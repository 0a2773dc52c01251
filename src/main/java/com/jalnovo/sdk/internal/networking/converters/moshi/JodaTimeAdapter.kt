/*
 * Converts Joda DateTime values to and from JSON strings. Parsing uses a configurable formatter,
 * and any parse failure goes to a handler that rethrows by default or can return a substitute
 * value.
 */
package com.jalnovo.sdk.internal.networking.converters.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

internal class JodaTimeAdapter(
    private var formatter: DateTimeFormatter = ISODateTimeFormat.dateTimeParser().withOffsetParsed(),
    private val exceptionHandler: (Exception) -> DateTime = { e -> throw e }
) {

    @FromJson
    fun deserialize(json: String): DateTime {
        return try {
            DateTime.parse(json, formatter)
        } catch (e: Exception) {
            exceptionHandler(e)
        }
    }

    @ToJson
    fun serialize(src: DateTime): String =
        if (formatter.isPrinter) formatter.print(src) else src.toString()
}
