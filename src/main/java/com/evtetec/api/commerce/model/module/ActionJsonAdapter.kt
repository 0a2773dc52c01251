/*
 * Converts between a JSON object and an Action whose only mapped key is "url". Reading collects
 * that value while skipping every other key, and builds the Action only after the closing brace.
 * Writing always emits exactly one field.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A JsonAdapter for [Action] with the same behaviour as a code-gen version.
 */
class ActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Action>() {
    /**
     * selectName returns a name's position in this list, so branch 0 below stands for "url"; a new
     * key needs a matching new branch index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "url"
    )

    override fun toString(): String = "GeneratedJsonAdapter(" + "Action" + ")"

    override fun fromJson(reader: JsonReader): Action {
        var url: String? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for url fails right here. If "url" appears twice, the later value
                // overwrites the earlier one.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()

        // url is still null only when the key never appeared, e.g. {"other":1} fails with a
        // missing-property error after the whole object was consumed.
        return Action(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Action?) {
        if (value == null) {
            // A null Action is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
