/*
 * Converts the JSON object for MediaPayloadV5 to and from the data class through Moshi delegate
 * adapters created once per adapter instance. fromJson clears one mask bit for each known key it
 * meets. When all four keys were read, it calls the constructor directly. Otherwise a cached
 * reflective constructor lets the data class apply its defaults for the missing keys. toJson
 * always emits stream, tracking, playhead and thumbnails in that order.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.MediaThumbnailLinks
import com.jalnovo.sdk.media.MediaPlayhead
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class MediaPayloadV5JsonAdapter(moshi: Moshi) : JsonAdapter<MediaPayloadV5>() {
    private val options = JsonReader.Options.of("stream", "tracking", "playhead", "thumbnails")

    private val mediaPayloadStreamV5Adapter = moshi.adapter<MediaPayloadStreamV5>(MediaPayloadStreamV5::class.java, emptySet(), "stream")

    /**
     * Nested parameterized type Map<String, Map<String, Any>>. Inner values come from Moshi's
     * untyped handling: strings, booleans, doubles for all numbers, lists and maps.
     */
    private val mapOfStringMapOfStringAnyAdapter = moshi.adapter<Map<String, Map<String, Any>>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        ), emptySet(), "tracking"
    )

    private val mediaPlayheadAdapter = moshi.adapter<MediaPlayhead>(MediaPlayhead::class.java, emptySet(), "playhead")

    private val nullableMediaThumbnailLinksAdapter = moshi
        .adapter<MediaThumbnailLinks?>(MediaThumbnailLinks::class.java, emptySet(), "thumbnails")

    @Volatile
    private var constructorRef: Constructor<MediaPayloadV5>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(MediaPayloadV5)"
    }

    override fun fromJson(reader: JsonReader): MediaPayloadV5 {
        var stream: MediaPayloadStreamV5? = null
        var tracking: Map<String, Map<String, Any>>? = null
        var playhead: MediaPlayhead? = null
        var thumbnails: MediaThumbnailLinks? = null
        // Bits 0 to 3 stand for stream, tracking, playhead and thumbnails, following the options
        // order; a cleared bit means that key was read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A missing stream leaves the default MediaPayloadStreamV5() in place, but an
                    // explicit null throws JsonDataException. tracking and playhead follow the
                    // same rule.
                    stream = mediaPayloadStreamV5Adapter.fromJson(reader) ?:
                        throw com.squareup.moshi.internal.Util.unexpectedNull("stream", "stream", reader)

                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    tracking = mapOfStringMapOfStringAnyAdapter.fromJson(reader) ?:
                        throw com.squareup.moshi.internal.Util.unexpectedNull("tracking", "tracking", reader)

                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    playhead = mediaPlayheadAdapter.fromJson(reader) ?:
                        throw com.squareup.moshi.internal.Util.unexpectedNull("playhead", "playhead", reader)

                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    thumbnails = nullableMediaThumbnailLinksAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are not consumed by selectName, so the name and then its whole
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has the four low bits clear, so every key was read and the !! assertions
        // cannot fail.
        return if (mask == 0xfffffff0.toInt()) {
            MediaPayloadV5(
                stream = stream!!,
                tracking = tracking!!,
                playhead = playhead!!,
                thumbnails = thumbnails
            )
        } else {
            // Example: an object with only stream and playhead gives mask 0xfffffffa. The
            // constructor keeps those two values and substitutes emptyMap() for tracking and null
            // for thumbnails. The trailing null passed below fills Moshi's marker parameter.
            val localConstructor: Constructor<MediaPayloadV5> = this.constructorRef ?: MediaPayloadV5::class.java
                    .getDeclaredConstructor(
                        MediaPayloadStreamV5::class.java, Map::class.java, MediaPlayhead::class.java,
                        MediaThumbnailLinks::class.java, Integer.TYPE, com.squareup.moshi.internal.Util
                            .DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(stream, tracking, playhead, thumbnails, mask, null)
        }
    }

    /**
     * A null value throws rather than being written as JSON null; callers that need null output
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MediaPayloadV5?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("stream")
        this.mediaPayloadStreamV5Adapter.toJson(writer, value_.stream)

        writer.name("tracking")
        this.mapOfStringMapOfStringAnyAdapter.toJson(writer, value_.tracking)

        writer.name("playhead")
        this.mediaPlayheadAdapter.toJson(writer, value_.playhead)

        writer.name("thumbnails")
        this.nullableMediaThumbnailLinksAdapter.toJson(writer, value_.thumbnails)

        writer.endObject()
    }
}
