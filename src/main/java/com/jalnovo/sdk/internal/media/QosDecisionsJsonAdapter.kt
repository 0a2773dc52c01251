/*
 * Reads and writes QosDecisions as a JSON object with the keys clientDecisions and
 * serverDecisions, handing each value to an adapter for its type that is obtained from Moshi once
 * at construction. Both fields are nullable, so unlike PrioritizedUrlJsonAdapter no presence mask
 * or reflective constructor is needed.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class QosDecisionsJsonAdapter(moshi: Moshi) : JsonAdapter<QosDecisions>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("clientDecisions", "serverDecisions")

    private val clientDecisionsAdapter: JsonAdapter<ClientDecisions> =
        moshi.adapter(ClientDecisions::class.java, emptySet(), "clientDecisions")

    private val serverDecisionsAdapter: JsonAdapter<ServerDecisions> =
        moshi.adapter(ServerDecisions::class.java, emptySet(), "serverDecisions")

    override fun toString() = "GeneratedJsonAdapter(QosDecisions)"

    override fun fromJson(reader: JsonReader): QosDecisions {
        // A missing key leaves its field null, and a repeated key keeps the last value read.
        var client: ClientDecisions? = null
        var server: ServerDecisions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped, so they are lost on a read then write.
                    reader.skipName(); reader.skipValue()
                }
                0 -> client = this.clientDecisionsAdapter.fromJson(reader)
                1 -> server = this.serverDecisionsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return QosDecisions(client, server)
    }

    override fun toJson(writer: JsonWriter, value_: QosDecisions?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Both keys are written every time, in the same order that options lists them.
        writer.name("clientDecisions"); this.clientDecisionsAdapter.toJson(writer, value_.clientDecisions)
        writer.name("serverDecisions"); this.serverDecisionsAdapter.toJson(writer, value_.serverDecisions)
        writer.endObject()
    }
}
