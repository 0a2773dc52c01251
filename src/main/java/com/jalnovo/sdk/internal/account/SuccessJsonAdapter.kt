/*
 * Converts between a JSON object and Success by matching keys against a fixed options table and
 * reading both values through one shared String adapter, then checking after the loop that both
 * were present. Unknown keys are skipped, and writing emits both keys in a fixed order.
 */
package com.jalnovo.sdk.internal.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Fully generated Moshi adapter for [Success]. */
internal class SuccessJsonAdapter(moshi: Moshi) : JsonAdapter<Success>() {

    /**
     * The index order matters: selectName returns 0 for grant_type and 1 for assertion, matching
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("grant_type", "assertion")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "grantType")

    override fun fromJson(reader: JsonReader): Success {
        var grantType: String? = null
        var assertion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key is caught after
                // the loop; a repeated key keeps the last value.
                0 -> grantType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("grantType", "grant_type", reader)
                1 -> assertion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("assertion", "assertion", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"grant_type":"x"}, this check passes but assertion stays null, so the next line
        // throws missingProperty.
        if (grantType == null) throw Util.missingProperty("grantType", "grant_type", reader)
        if (assertion == null) throw Util.missingProperty("assertion", "assertion", reader)
        return Success(grantType, assertion)
    }

    override fun toJson(writer: JsonWriter, value: Success?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("assertion")
        stringAdapter.toJson(writer, value.assertion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Success)"
}
