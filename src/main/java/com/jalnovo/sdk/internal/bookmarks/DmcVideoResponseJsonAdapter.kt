/*
 * Reads and writes a DmcVideoResponse as a JSON object whose single known key, DmcVideos, holds a
 * RuntimeData that a nested adapter from the Moshi instance handles. fromJson walks the object's
 * keys, hands the DmcVideos value to that adapter and skips every other key, then builds the
 * response. toJson writes the same key back, so both directions use one JSON name.
 */
package com.jalnovo.sdk.internal.bookmarks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DmcVideoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmcVideoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("DmcVideos")

    private val runtimeDataAdapter: JsonAdapter<DmcVideoResponse.RuntimeData> =
        moshi.adapter<DmcVideoResponse.RuntimeData>(DmcVideoResponse.RuntimeData::class.java,
            emptySet(), "dmcVideos"
        )

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DmcVideoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DmcVideoResponse {
        var runtimeData: DmcVideoResponse.RuntimeData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for an exact DmcVideos key and -1 for any other key; a repeated
            // DmcVideos key is read again and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    runtimeData = runtimeDataAdapter.fromJson(reader)
                    if (runtimeData == null) {
                        throw Util.unexpectedNull("dmcVideos", "DmcVideos", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached when the key never appeared, for example on {}; the error names both the
        // property dmcVideos and the JSON key DmcVideos.
        if (runtimeData == null) {
            throw Util.missingProperty("dmcVideos", "DmcVideos", reader)
        }
        return DmcVideoResponse(
            dmcVideos = runtimeData
        )
    }

    override fun toJson(writer: JsonWriter, value: DmcVideoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DmcVideos")
        runtimeDataAdapter.toJson(writer, value.dmcVideos)
        writer.endObject()
    }
}
