/*
 * Reads and writes a WizardAction as a JSON object with a single "url" string. Both directions
 * share one String adapter, and toString returns a fixed label naming the class.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WizardActionJsonAdapter(moshi: Moshi) : JsonAdapter<WizardAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("WizardAction").append(')')
    }

    override fun fromJson(reader: JsonReader): WizardAction {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, so 0 means "url". -1 means any other
            // key, whose name and value are both skipped so extra keys do not fail parsing.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "url" throws here instead of producing an action with no
                    // url.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // If "url" never appeared, url is still null and missingProperty throws. A repeated key
        // keeps the last value read.
        return WizardAction(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WizardAction?) {
        // A null action is rejected, so callers that may pass null must use the nullSafe wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
