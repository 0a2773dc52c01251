package com.jalvivik.core.networking.converters.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import java.io.IOException
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * Moshi adapter that maps JSON strings to Joda DateTime and back with one formatter; a parse
 * failure goes to exceptionHandler, which rethrows by default, so a caller can return a fallback
 * DateTime instead.
 */
open class JodaTimeTypeAdapter(
    private val formatter: DateTimeFormatter,
    private val exceptionHandler: (Exception) -> (DateTime) = { throw it }
) {

    // Default to the ISO parser, keeping the parsed offset
    constructor() : this(ISODateTimeFormat.dateTimeParser().withOffsetParsed())

    @FromJson
    fun deserialize(reader: JsonReader): DateTime {
        return try {
            DateTime.parse(reader.nextString(), formatter)
        } catch (e: Exception) {
            exceptionHandler(e)
        }
    }

    @ToJson
    @Throws(IOException::class)
    fun serialize(writer: JsonWriter, value: DateTime?) {
        if (value == null) {
            writer.nullValue()
        } else if (formatter.isPrinter) {
            writer.value(formatter.print(value))
        } else {
            writer.value(value.toString())
        }
    }
}
