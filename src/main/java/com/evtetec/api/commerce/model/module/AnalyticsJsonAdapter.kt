/*
 * Converts between a JSON object and Analytics using the single key "pageName", which may be
 * absent or null.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JsonAdapter for [Analytics] with the same behaviour as a code-gen version.
 */
class AnalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Analytics>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pageName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "pageName"
    )

    override fun toString(): String = "GeneratedJsonAdapter(" + "Analytics" + ")"

    override fun fromJson(reader: JsonReader): Analytics {
        var pageName: String? = null

        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown structured
                    // fields are ignored too.
                    reader.skipValue()
                }
                // There is no null check, so {"pageName":null} and {} both give pageName = null,
                // and a repeated key keeps its last value.
                0 -> pageName = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // No field is required, so even an empty object builds an Analytics.
        return Analytics(
            pageName = pageName
        )
    }

    override fun toJson(writer: JsonWriter, value: Analytics?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageName")
        // Whether a null pageName shows up as an explicit JSON null or is dropped depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.pageName)
        writer.endObject()
    }
}
