/*
 * Converts Trial objects to and from JSON for Moshi, reading only the duration key and requiring
 * it to be present and non-null.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrialJsonAdapter(moshi: Moshi) : JsonAdapter<Trial>() {
    private val options: JsonReader.Options = JsonReader.Options.of("duration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "duration")

    override fun fromJson(reader: JsonReader): Trial {
        var duration: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once with a JsonDataException naming the
                // property and JSON key, rather than falling through to the missing-property
                // check.
                0 -> duration = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is read, so a missing duration is reported at the
        // end; unknown keys never cause a failure.
        return Trial(
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Trial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        stringAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }

    override fun toString(): String {
        // 27 is 21 prefix characters, 5 for Trial and 1 for the closing parenthesis.
        val sb = StringBuilder(27)
        sb.append("GeneratedJsonAdapter(").append("Trial").append(')')
        return sb.toString()
    }
}
