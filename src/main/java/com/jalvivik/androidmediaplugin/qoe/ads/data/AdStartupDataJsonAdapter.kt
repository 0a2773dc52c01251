/*
 * Converts AdStartupData to and from JSON with Moshi. Both keys are required: fromJson skips
 * unknown keys and fails if either known key is null or absent. toJson always writes both keys.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AdStartupDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdStartupData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("startTimestamp", "requestDuration")

    /**
     * A single Int adapter reads and writes both fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "startTimestamp")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AdStartupData").append(')')
    }

    override fun fromJson(reader: JsonReader): AdStartupData {
        // A null here means the key has not been seen yet, because an explicit JSON null throws at
        // once.
        var startTimestamp: Int? = null
        var requestDuration: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null raises unexpectedNull, an error separate from the
                // missingProperty raised for an absent key.
                0 -> startTimestamp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimestamp", "startTimestamp", reader)
                1 -> requestDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestDuration", "requestDuration", reader)
            }
        }
        reader.endObject()
        // The absent-key checks run only after the whole object has been consumed, so key order in
        // the JSON does not matter.
        return AdStartupData(
                startTimestamp = startTimestamp ?: throw Util.missingProperty("startTimestamp", "startTimestamp", reader),
                requestDuration = requestDuration ?: throw Util.missingProperty("requestDuration", "requestDuration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdStartupData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTimestamp")
        intAdapter.toJson(writer, value_.startTimestamp)
        writer.name("requestDuration")
        intAdapter.toJson(writer, value_.requestDuration)
        writer.endObject()
    }
}
