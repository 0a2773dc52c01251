/*
 * Converts between a JSON object and ActivationRequest, requiring a non-null string under
 * linkToken. Reading skips unknown keys, throws at once on an explicit null, and throws after the
 * object closes if the key never appeared; writing always emits exactly that one key.
 */
package com.jalnovo.sdk.internal.activation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Fully generated Moshi adapter for [ActivationRequest]. */
internal class ActivationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ActivationRequest>() {

    /**
     * Only this name is recognised, so selectName returns 0 for it and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("linkToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "linkToken")

    override fun fromJson(reader: JsonReader): ActivationRequest {
        var linkToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> linkToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("linkToken", "linkToken", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after endObject, so the whole object is consumed first; for {} it throws
        // missingProperty naming both linkToken and its JSON key.
        if (linkToken == null) throw Util.missingProperty("linkToken", "linkToken", reader)
        return ActivationRequest(linkToken)
    }

    override fun toJson(writer: JsonWriter, value: ActivationRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("linkToken")
        stringAdapter.toJson(writer, value.linkToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActivationRequest)"
}
