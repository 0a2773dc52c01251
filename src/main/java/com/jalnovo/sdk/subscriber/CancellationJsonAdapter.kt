/*
 * Reads and writes Cancellation as a JSON object with Moshi's streaming API. It matches only the
 * cancellationType name and hands that value to the CancellationType adapter from the Moshi
 * instance.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancellationJsonAdapter(moshi: Moshi) : JsonAdapter<Cancellation>() {

    private val nullableCancellationTypeAdapter: JsonAdapter<CancellationType?> = moshi.adapter(CancellationType::class.java, emptySet(), "cancellationType")

    private val options: JsonReader.Options = JsonReader.Options.of("cancellationType")

    override fun fromJson(reader: JsonReader): Cancellation? {
        var cancellationType: CancellationType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cancellationType = nullableCancellationTypeAdapter.fromJson(reader)
                }
                else -> {
                    // An unknown name is not consumed by selectName, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // This never fails on absence: an empty object or a null cancellationType yields
        // Cancellation(null), and a repeated key keeps the last value.
        return Cancellation(cancellationType)
    }

    override fun toJson(writer: JsonWriter, value_: Cancellation?) {
        // A null Cancellation is rejected here instead of being written as JSON null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("cancellationType")
        nullableCancellationTypeAdapter.toJson(writer, value_.cancellationType)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"Cancellation"})"
    }
}
