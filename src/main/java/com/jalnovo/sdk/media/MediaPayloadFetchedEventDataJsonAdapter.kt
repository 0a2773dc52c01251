/*
 * Converts MediaPayloadFetchedEventData to and from a JSON object with two named members,
 * delegating each member to a Moshi sub-adapter. fromJson walks the object once, matching names
 * against a prebuilt Options table and skipping names it does not know. toJson writes both members
 * in a fixed order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MediaPayloadFetchedEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaPayloadFetchedEventData>() {
    /**
     * The index order must match the selectName branches in fromJson: 0 is playbackSessionId and 1
     * is payload.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "playbackSessionId",
        "payload"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "playbackSessionId")
    /**
     * The values are typed as Any, so the nested payload is read with whatever Moshi has
     * registered for Any.
     */
    private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ), emptySet(), "payload"
    )

    override fun toString(): String = StringBuilder(50)
        .append("GeneratedJsonAdapter(").append("MediaPayloadFetchedEventData").append(')').toString()

    @Suppress("DuplicatedCode")
    override fun fromJson(reader: JsonReader): MediaPayloadFetchedEventData {
        // Both values start null so that a missing key can be detected after the loop. If a key
        // appears twice, its last value wins.
        var playbackSessionId: String? = null
        var payload: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0  -> playbackSessionId = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for payload fails at once here, while an absent payload
                // key is caught after the loop.
                1  -> payload = mapOfStringNullableAnyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("payload", "payload", reader)
                -1 -> {
                    /* Unknown name, skip it    */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // playbackSessionId may remain null. payload must have been read, otherwise
        // missingProperty throws.
        return MediaPayloadFetchedEventData(
            playbackSessionId = playbackSessionId,
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    @Suppress("DuplicatedCode")
    override fun toJson(writer: JsonWriter, value: MediaPayloadFetchedEventData?) {
        if (value == null) {
            // The adapter rejects a null value. Callers who need to write null must wrap it with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playbackSessionId")
        nullableStringAdapter.toJson(writer, value.playbackSessionId)
        writer.name("payload")
        mapOfStringNullableAnyAdapter.toJson(writer, value.payload)
        writer.endObject()
    }
}
