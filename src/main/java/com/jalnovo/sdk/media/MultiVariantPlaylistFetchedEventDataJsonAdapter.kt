/*
 * Converts MultiVariantPlaylistFetchedEventData to and from a JSON object keyed by its four
 * property names. The constructor resolves one delegate adapter per property type from the given
 * Moshi, and both directions pass each field through its delegate. Reading matches names against a
 * prebuilt option table, skips unknown keys and builds the object only after the closing brace.
 * Writing emits the four keys in declaration order.
 */
package com.jalnovo.sdk.media

import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MultiVariantPlaylistFetchedEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MultiVariantPlaylistFetchedEventData>() {
    /**
     * The order of names here fixes the indices that selectName returns in fromJson, from 0 for
     * playbackSessionId to 3 for serverRequest, so reordering them breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId", "offline",
        "liveType", "serverRequest")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "playbackSessionId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "offline")

    private val playlistTypeAdapter: JsonAdapter<PlaylistType> =
        moshi.adapter(PlaylistType::class.java, emptySet(), "liveType")

    private val serverRequestAdapter: JsonAdapter<ServerRequest> =
        moshi.adapter(ServerRequest::class.java, emptySet(), "serverRequest")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("MultiVariantPlaylistFetchedEventData")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): MultiVariantPlaylistFetchedEventData? {
        reader.beginObject()
        var playbackSessionId: String? = null
        // These locals are nullable so that a key never seen stays null and can be told apart from
        // a real false or a decoded value.
        var offline: Boolean? = null
        var liveType: PlaylistType? = null
        var serverRequest: ServerRequest? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null and an absent key both leave playbackSessionId null, which the
                // constructor accepts.
                0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
                // A key that is present with a null value fails here with unexpectedNull, while an
                // absent key fails later with missingProperty.
                1 -> offline = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offline", "offline", reader)
                2 -> liveType = playlistTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("liveType", "liveType", reader)
                3 -> serverRequest = serverRequestAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("serverRequest", "serverRequest", reader)
            }
        }
        reader.endObject()
        // If a key appears twice, the last value wins, since each match overwrites the local.
        return MultiVariantPlaylistFetchedEventData(
            playbackSessionId = playbackSessionId,
            offline = offline ?: throw Util.missingProperty("offline", "offline", reader),
            liveType = liveType ?: throw Util.missingProperty("liveType", "liveType", reader),
            serverRequest = serverRequest ?: throw Util.missingProperty("serverRequest",
                "serverRequest", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MultiVariantPlaylistFetchedEventData?) {
        if (value == null) {
            // Callers that need nulls must wrap this adapter with nullSafe. A bare null is
            // rejected before anything is written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playbackSessionId")
        nullableStringAdapter.toJson(writer, value.playbackSessionId)
        writer.name("offline")
        booleanAdapter.toJson(writer, value.offline)
        writer.name("liveType")
        playlistTypeAdapter.toJson(writer, value.liveType)
        writer.name("serverRequest")
        serverRequestAdapter.toJson(writer, value.serverRequest)
        writer.endObject()
    }
}
