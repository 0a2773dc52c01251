/*
 * Converts StreamSampleTelemetryData to and from a JSON object with six snake_case keys, using
 * Moshi. fromJson reads the keys in any order into locals, rejects null or absent required values,
 * and tracks in a bit mask whether bitrate appeared. That mask picks between the primary
 * constructor and Kotlin's synthetic default-argument constructor, which is found by reflection
 * once and cached in constructorRef. toJson writes the same six keys in a fixed order. The value
 * adapters are fetched from Moshi once, at construction, and reused on every call.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [com.squareup.moshi.JsonAdapter] for [StreamSampleTelemetryData].
 */
class StreamSampleTelemetryDataJsonAdapter(moshi: Moshi) : JsonAdapter<StreamSampleTelemetryData>() {
    /**
     * selectName returns the position of a key in this list, so this order must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "playback_session_id", "interaction_id", "play_head", "bitrate", "timestamp", "event"
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "playbackSessionId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "interactionId")

    /**
     * Built on the primitive long type, whereas nullableLongAdapter uses boxed Long so that
     * bitrate may be JSON null.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "playHead")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.java, emptySet(), "bitrate")

    @Volatile
    private var constructorRef: Constructor<StreamSampleTelemetryData>? = null
    override fun toString(): String =
        buildString(47) {
            // The capacity of 47 is 21 characters for the prefix, 25 for the class name and 1 for
            // the closing parenthesis.
            append("GeneratedJsonAdapter(").append("StreamSampleTelemetryData")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): StreamSampleTelemetryData {
        reader.beginObject()
        // Starts with all bits set; a set bit tells the synthetic constructor to use the default
        // for that parameter position, and only bitrate's bit 3 is ever cleared here.
        var mask0 = -1
        var playbackSessionId: String? = null
        var interactionId: String? = null
        var playHead: Long? = null
        var bitrate: Long? = null
        var timestamp: Long? = null
        var event: String? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    playbackSessionId = stringAdapter.fromJson(reader)
                    if (playbackSessionId == null) {
                        // A key that is present with a JSON null fails here with unexpectedNull,
                        // which is separate from the missingProperty error raised after the loop
                        // when the key is absent.
                        throw Util.unexpectedNull(
                            "playbackSessionId",
                            "playback_session_id",
                            reader
                        )
                    }
                }

                1 -> interactionId = nullableStringAdapter.fromJson(reader)
                2 -> {
                    playHead = longAdapter.fromJson(reader)
                    if (playHead == null) {
                        throw Util.unexpectedNull("playHead", "play_head", reader)
                    }
                }

                3 -> {
                    bitrate = nullableLongAdapter.fromJson(reader)
                    // Clear bit 3 so the parsed value is used instead of the default.
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }

                5 -> {
                    event = stringAdapter.fromJson(reader)
                    if (event == null) {
                        throw Util.unexpectedNull("event", "event", reader)
                    }
                }
            }
        }
        reader.endObject()
        // -9 is -1 with bit 3 cleared, meaning bitrate appeared in the input, even as null; for
        // example, {"bitrate":null,...} takes this path and passes a null bitrate.
        if (mask0 == -9) {
            // All parameters will be set, invoke the primary constructor directly.
            if (playbackSessionId == null) {
                // Required keys are checked only after endObject, so these errors come after the
                // whole object has been consumed.
                throw Util.missingProperty("playbackSessionId", "playback_session_id", reader)
            }
            if (playHead == null) {
                throw Util.missingProperty("playHead", "play_head", reader)
            }
            if (timestamp == null) {
                throw Util.missingProperty("timestamp", "timestamp", reader)
            }
            if (event == null) {
                throw Util.missingProperty("event", "event", reader)
            }
            return StreamSampleTelemetryData(
                playbackSessionId,
                interactionId,
                playHead,
                bitrate,
                timestamp = timestamp,
                event = event,
            )
        }
        // There are default parameters, fetch the constructor marked with [DefaultConstructorMarker].
        var localConstructor: Constructor<StreamSampleTelemetryData>? = this.constructorRef
        if (localConstructor == null) {
            // The parameter types mirror the synthetic constructor: seven real parameters,
            // including a Map at position 4 that no JSON key feeds, then the Int mask and the
            // marker.
            localConstructor =
                StreamSampleTelemetryData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.java,
                    Map::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
            // If bitrate was absent, mask0 stays -1, so each parameter that declares a default
            // gets that default instead of the value passed below.
            this.constructorRef = localConstructor
        }
        // Invoke the synthetic constructor with the parameter mask; the marker argument is null.
        val result =
            localConstructor.newInstance(
                // 0
                playbackSessionId ?: throw Util.missingProperty("playbackSessionId", "playback_session_id", reader),
                interactionId, // 1
                // 2
                playHead ?: throw Util.missingProperty("playHead", "play_head", reader),
                bitrate, // 3
                null, // 4
                // 5
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                event ?: throw Util.missingProperty("event", "event", reader), // 6
                mask0, // 7
                null, // 8
            )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: StreamSampleTelemetryData?) {
        if (value_ == null) {
            // A null value is rejected rather than written as JSON null; wrapping the adapter with
            // nullSafe() handles null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options; the constructor's Map parameter has no
        // key here or in options.
        writer.beginObject()
        writer.name("playback_session_id")
        stringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("interaction_id")
        nullableStringAdapter.toJson(writer, value_.interactionId)
        writer.name("play_head")
        longAdapter.toJson(writer, value_.playHead)
        writer.name("bitrate")
        nullableLongAdapter.toJson(writer, value_.bitrate)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.endObject()
    }
}
