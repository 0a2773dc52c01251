/*
 * Maps QosDecisionsResponse to and from a JSON object whose complete and slide keys each hold a
 * QosDecisions value. One delegate adapter serves both keys because they share a type. Unknown
 * keys are skipped and missing ones stay null.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class QosDecisionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<QosDecisionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("complete", "slide")

    /**
     * Although looked up under the name complete, this adapter also decodes and encodes slide.
     */
    private val qosDecisionsAdapter: JsonAdapter<QosDecisions> =
        moshi.adapter(QosDecisions::class.java, emptySet(), "complete")

    override fun toString(): String = "GeneratedJsonAdapter(QosDecisionsResponse)"

    override fun fromJson(reader: JsonReader): QosDecisionsResponse {
        var complete: QosDecisions? = null
        var slide: QosDecisions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
                0 -> complete = this.qosDecisionsAdapter.fromJson(reader)
                // If a key appears twice, the later value replaces the earlier one.
                1 -> slide = this.qosDecisionsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return QosDecisionsResponse(complete, slide)
    }

    override fun toJson(writer: JsonWriter, value_: QosDecisionsResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Both keys are always written, and a null field is passed to the delegate as null.
        writer.name("complete"); this.qosDecisionsAdapter.toJson(writer, value_.complete)
        writer.name("slide"); this.qosDecisionsAdapter.toJson(writer, value_.slide)
        writer.endObject()
    }
}
