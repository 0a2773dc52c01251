/*
 * Converts PlaybackReadyEventData to and from a JSON object that holds playbackSessionId and a
 * nested payload object, using a nullable String adapter and a Map<String, Any> adapter from the
 * supplied Moshi instance. Neither field has a default, so fromJson builds the object directly,
 * with no bit mask or reflection.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaybackReadyEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackReadyEventData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId",
        "payload")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "playbackSessionId")

    private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "payload")

    override fun toString(): String = "GeneratedJsonAdapter(" + "PlaybackReadyEventData" + ")"

    override fun fromJson(reader: JsonReader): PlaybackReadyEventData? {
        reader.beginObject()
        var playbackSessionId: String? = null
        var payload: Map<String, Any?>? = null
        // Unknown names are skipped with their values, and a missing playbackSessionId stays null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    playbackSessionId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // The payload is required: an explicit null fails here, and an absent key
                    // fails after endObject below.
                    payload = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("payload", "payload", reader)
                }
            }
        }
        reader.endObject()
        return PlaybackReadyEventData(
            playbackSessionId = playbackSessionId,
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackReadyEventData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playbackSessionId")
        nullableStringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("payload")
        // The map is written as a nested object, not merged into the outer one, even though the
        // class also exposes payload's entries as its own Map.
        mapOfStringNullableAnyAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }
}
