/*
 * Converts ExchangeIDTokenForAccessTokenInput to and from a JSON object with the keys "idToken"
 * and "metadataInput" using Moshi. Reading fills two locals from the keys it recognises, skips any
 * other key, and builds the object only after the closing brace. Writing emits both keys in a
 * fixed order. The String and MetadataInput adapters are fetched once from the Moshi instance at
 * construction and reused on every call.
 */
package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.internal.graphql.MetadataInput
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ExchangeIDTokenForAccessTokenInputJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeIDTokenForAccessTokenInput>() {
    /**
     * The order matters: selectName returns 0 for "idToken" and 1 for "metadataInput", which
     * matches the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("idToken", "metadataInput")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "idToken")

    private val nullableMetadataInputAdapter: JsonAdapter<MetadataInput?> =
            moshi.adapter(MetadataInput::class.java, emptySet(), "metadataInput")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ExchangeIDTokenForAccessTokenInput {
        var idToken: String? = null
        var metadataInput: MetadataInput? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for idToken fails here at once, while a missing key is only caught
                // after the loop.
                0 -> idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken",
                        "idToken", reader)
                // There is no null check because metadataInput may be absent or null, and then it
                // stays null.
                1 -> metadataInput = nullableMetadataInputAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"metadataInput": {}} with no idToken reaches the end of the object and throws
        // a missing-property error here. If a key is repeated, the last value wins because each
        // branch overwrites its local.
        return ExchangeIDTokenForAccessTokenInput(
                idToken = idToken ?: throw Util.missingProperty("idToken", "idToken", reader),
                metadataInput = metadataInput
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ExchangeIDTokenForAccessTokenInput?) {
        // A null top-level value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idToken")
        stringAdapter.toJson(writer, value_.idToken)
        writer.name("metadataInput")
        nullableMetadataInputAdapter.toJson(writer, value_.metadataInput)
        writer.endObject()
    }

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(")
        append("ExchangeIDTokenForAccessTokenInput")
        append(')')
    }
}
