/*
 * Reads and writes a ServiceTiming as a JSON object with two integer keys, requestStart and
 * requestEnd. fromJson matches each key against the precomputed options and decodes it with the
 * shared Int adapter, skipping unknown keys; it fails if either value is JSON null or absent.
 * toJson writes both keys in a fixed order.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [ServiceTiming] with Moshi.
 */
class ServiceTimingJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceTiming>() {
    /**
     * The position of each name sets the index that selectName returns: 0 for requestStart and 1
     * for requestEnd, which the when branches in fromJson depend on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("requestStart", "requestEnd")

    /**
     * One adapter serves both fields because both are Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "requestStart")

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("ServiceTiming").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ServiceTiming {
        // These stay null until their key is read, so null after the loop means the key never
        // appeared.
        var requestStart: Int? = null
        var requestEnd: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, unlike an absent key,
                // which fails later with missingProperty. If a key repeats, the last value wins.
                0 -> requestStart = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestStart", "requestStart", reader
                )
                1 -> requestEnd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestEnd", "requestEnd", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ServiceTiming(
            requestStart = requestStart ?: throw Util.missingProperty(
                "requestStart", "requestStart", reader
            ),
            requestEnd = requestEnd ?: throw Util.missingProperty(
                "requestEnd", "requestEnd", reader
            )
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ServiceTiming?) {
        // Only non-null values are accepted; nullSafe() has to wrap this adapter to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestStart")
        intAdapter.toJson(writer, value_.requestStart)
        writer.name("requestEnd")
        intAdapter.toJson(writer, value_.requestEnd)
        writer.endObject()
    }
}
