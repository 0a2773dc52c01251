/*
 * Converts ServerDate to and from a JSON object with the keys date and
 * dateFetchedMonotonicTimestamp. Both value adapters are resolved once, from the Moshi instance,
 * when this adapter is constructed. The JSON form of date therefore depends on whatever that Moshi
 * instance resolves for DateTime. Unknown keys are skipped, and both keys are required when
 * reading.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class ServerDateJsonAdapter(moshi: Moshi) : JsonAdapter<ServerDate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "dateFetchedMonotonicTimestamp")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "dateFetchedMonotonicTimestamp")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ServerDate)"
    }

    override fun fromJson(reader: JsonReader): ServerDate {
        var date: DateTime? = null
        var dateFetchedMonotonicTimestamp: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                }
                1 -> {
                    // The value goes through Moshi's Int adapter, so a number with a fraction or
                    // one beyond Int range fails here instead of being truncated.
                    dateFetchedMonotonicTimestamp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dateFetchedMonotonicTimestamp", "dateFetchedMonotonicTimestamp", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value keeps the reader aligned on the next
                    // key, even when the unknown value is a nested object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty here, while an explicit null for a key has already
        // thrown unexpectedNull inside the loop.
        return ServerDate(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            dateFetchedMonotonicTimestamp = dateFetchedMonotonicTimestamp ?: throw Util.missingProperty(
                "dateFetchedMonotonicTimestamp", "dateFetchedMonotonicTimestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServerDate?) {
        if (value_ == null) {
            // A null ServerDate cannot be written directly; it needs this adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        dateTimeAdapter.toJson(writer, value_.date)
        writer.name("dateFetchedMonotonicTimestamp")
        intAdapter.toJson(writer, value_.dateFetchedMonotonicTimestamp)
        writer.endObject()
    }
}
