/*
 * Reads and writes DrmCertificateFetchedEventData as a JSON object with Moshi, using one nested
 * adapter per field type. fromJson walks the object's names, keeps the last value of a repeated
 * name and skips unknown names, then builds the record. toJson writes the three fields in a fixed
 * order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DrmCertificateFetchedEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DrmCertificateFetchedEventData>() {
    /**
     * Names are matched by position: indexes 0, 1 and 2 of this list select the branches in
     * fromJson, so reordering the list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId", "offline", "serverRequest")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "playbackSessionId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "offline")

    private val nullableServerRequestAdapter: JsonAdapter<ServerRequest?> =
        moshi.adapter(ServerRequest::class.java, emptySet(), "serverRequest")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("DrmCertificateFetchedEventData").append(')')
    }

    override fun fromJson(reader: JsonReader): DrmCertificateFetchedEventData {
        var playbackSessionId: String? = null
        var offline: Boolean? = null
        var serverRequest: ServerRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
                // offline is a non-null Boolean, so an explicit JSON null fails here instead of
                // reaching the missing-property check.
                1 -> offline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offline", "offline", reader)
                2 -> serverRequest = nullableServerRequestAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so the name must be consumed
                    // before its value can be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DrmCertificateFetchedEventData(
            playbackSessionId = playbackSessionId,
            offline = offline ?: throw Util.missingProperty("offline", "offline", reader),
            serverRequest = serverRequest
        )
    }

    override fun toJson(writer: JsonWriter, value_: DrmCertificateFetchedEventData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playbackSessionId")
        nullableStringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("offline")
        booleanAdapter.toJson(writer, value_.offline)
        writer.name("serverRequest")
        nullableServerRequestAdapter.toJson(writer, value_.serverRequest)
        writer.endObject()
    }
}
