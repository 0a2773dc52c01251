/*
 * Converts a PairingResponse to and from a JSON object with an algorithmParameter string and a
 * nested pairing object. Reading matches keys against options by index, skips unrecognised ones
 * and requires both members before building the response. Writing emits both keys in a fixed order
 * and delegates the nested value to the adapter Moshi returns for Pairing.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PairingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PairingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("algorithmParameter",
            "pairing")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "algorithmParameter")

    private val pairingAdapter: JsonAdapter<Pairing> = moshi.adapter(Pairing::class.java,
            emptySet(), "pairing")


    override fun toString(): String {
        // 37 is the exact length: 21 for the prefix, 15 for "PairingResponse" and 1 for the
        // parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("PairingResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PairingResponse? {
        reader.beginObject()
        var algorithmParameter: String? = null
        var pairing: Pairing? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Index 0 is algorithmParameter and index 1 is pairing, following their order in
                // options; the keys may arrive in either order.
                0 -> algorithmParameter = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("algorithmParameter", "algorithmParameter", reader)
                1 -> pairing = this.pairingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pairing", "pairing", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PairingResponse(algorithmParameter = algorithmParameter ?: throw Util.missingProperty("algorithmParameter", "algorithmParameter", reader),
                pairing = pairing ?: throw Util.missingProperty("pairing", "pairing", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PairingResponse?) {
        // Null is refused instead of written as JSON null; callers that want null output wrap the
        // adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("algorithmParameter")
        this.stringAdapter.toJson(writer, value_.algorithmParameter)
        writer.name("pairing")
        this.pairingAdapter.toJson(writer, value_.pairing)
        writer.endObject()
    }
}
