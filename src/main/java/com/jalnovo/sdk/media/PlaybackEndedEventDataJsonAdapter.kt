/*
 * Converts PlaybackEndedEventData to and from a JSON object with nine named fields, using one
 * Moshi delegate adapter per field type, all built once in the constructor. fromJson matches each
 * name against a fixed options table and holds each value in a local. It also clears a bit in a
 * mask for each defaulted parameter it reads. If all six defaulted parameters appeared, it calls
 * the primary constructor directly. Otherwise it reflects on the Kotlin default-arguments
 * constructor, caches it, and passes the mask so absent fields take their declared defaults.
 * toJson writes all nine fields back in the same fixed order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class PlaybackEndedEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackEndedEventData>() {
    /**
     * selectName returns a name's index in this list, and fromJson's when branches are keyed by
     * those indices, so reordering names here needs matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId",
            "playhead",
            "cause",
            "error",
            "errorDetail",
            "cdnRequestedTrail",
            "cdnFailedTrail",
            "cdnFallbackCount",
            "isCdnFallback")

    /**
     * Serves both playbackSessionId and errorDetail; the trailing name is used only in Moshi's
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "playbackSessionId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "playhead")

    private val nullablePlaybackEndCauseAdapter: JsonAdapter<PlaybackEndCause?> =
            moshi.adapter(PlaybackEndCause::class.java, emptySet(), "cause")

    private val nullablePlaybackErrorAdapter: JsonAdapter<PlaybackError?> =
            moshi.adapter(PlaybackError::class.java, emptySet(), "error")

    /**
     * One adapter handles both CDN trail lists, in both directions.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "cdnRequestedTrail")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "cdnFallbackCount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.java, emptySet(), "isCdnFallback")

    /**
     * Filled lazily on the first decode that lacks a defaulted field. Concurrent first calls may
     * each look the constructor up, but each stores an equal Constructor, so the last write is
     * harmless.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackEndedEventData>? = null

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("PlaybackEndedEventData")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): PlaybackEndedEventData {
        var playbackSessionId: String? = null
        // Kept nullable so that a missing playhead can be detected after the loop, since playhead
        // has no default.
        var playhead: Long? = null
        var cause: PlaybackEndCause? = null
        var error: PlaybackError? = null
        var errorDetail: String? = null
        var cdnRequestedTrail: List<String>? = null
        var cdnFailedTrail: List<String>? = null
        // This 0 is not what makes an absent field default: bit 0x80 stays set, and the
        // default-arguments constructor supplies the declared default instead.
        var cdnFallbackCount: Int? = 0
        var isCdnFallback: Boolean? = null
        // All bits set means every defaulted parameter counts as absent. Reading parameter n (3 to
        // 8) clears bit 1 shl n, so reading error clears 0x8 and reading isCdnFallback clears
        // 0x100.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra JSON fields
                    // never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // No bit is cleared because playbackSessionId has no default.
                0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
                1 -> {
                    playhead = longAdapter.fromJson(reader)
                    if (playhead == null) {
                        throw Util.unexpectedNull("playhead", "playhead", reader)
                    }
                }
                2 -> {
                    cause = nullablePlaybackEndCauseAdapter.fromJson(reader)
                }
                3 -> {
                    // Inline the default values of error (null)
                    error = nullablePlaybackErrorAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the decoded null is used as
                    // given rather than the default.
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // Inline the default values of errorDetail (null)
                    errorDetail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    // Inline the default values of cdnRequestedTrail (null)
                    cdnRequestedTrail = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    // Inline the default values of cdnFailedTrail (null)
                    cdnFailedTrail = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    // Inline the default values of cdnFallbackCount (0)
                    cdnFallbackCount = intAdapter.fromJson(reader)
                    // A JSON null here is rejected instead of falling back to 0, because the
                    // property type is non-null Int.
                    if (cdnFallbackCount == null) {
                        throw Util.unexpectedNull("cdnFallbackCount", "cdnFallbackCount", reader)
                    } else {
                        mask0 = mask0 and 0x00000080.inv()
                    }
                }
                8 -> {
                    // Inline the default values of isCdnFallback (null)
                    isCdnFallback = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }
        reader.endObject()
        // All parameters with default values were present
        if (mask0 == 0xfffffe07.toInt()) {
            // With every defaulted field present, this check turns a missing playhead into
            // missingProperty before the !! below could throw.
            if (playhead == null) {
                throw Util.missingProperty("playhead", "playhead", reader)
            }

            // 0xfffffe07 is -1 with 0x1f8 (bits 3 to 8) cleared. Bits 0 to 2 stay set because
            // parameters 0 to 2 never touch the mask.
            return PlaybackEndedEventData(playbackSessionId,
              playhead!!, cause, error, errorDetail, cdnRequestedTrail,
              cdnFailedTrail, cdnFallbackCount!!, isCdnFallback)
        } else {
            // Reading the volatile field once into a local gives a stable value for the null check
            // and the use after it.
            val localConstructorRef = this.constructorRef
            val constructor = localConstructorRef
                ?: PlaybackEndedEventData::class.java.getDeclaredConstructor(String::class.java,
                        Long::class.javaPrimitiveType,
                        PlaybackEndCause::class.java,
                        PlaybackError::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Boolean::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }

            // Arguments go in declaration order, then mask0, then null for the marker parameter.
            // For example, JSON without only cdnFallbackCount leaves mask0 at 0xfffffe87, so bit
            // 0x80 makes the constructor use its default for that slot.
            return constructor.newInstance(playbackSessionId,
            playhead ?: throw Util.missingProperty("playhead", "playhead", reader),
            cause, error, errorDetail, cdnRequestedTrail, cdnFailedTrail, cdnFallbackCount, isCdnFallback,
            mask0, null)
        }
    }

    @Suppress("CheckResult")
    override fun toJson(writer: JsonWriter,
                        value_: PlaybackEndedEventData?) {
        // The adapter does not accept null itself; callers must use nullSafe() to get null
        // handling.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in declaration order. Nullable values go through their adapters as
        // null, and the writer's serializeNulls setting decides whether those names appear in the
        // output.
        writer.beginObject()
        writer.name("playbackSessionId")
        nullableStringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("playhead")
        longAdapter.toJson(writer, value_.playhead)
        writer.name("cause")
        nullablePlaybackEndCauseAdapter.toJson(writer, value_.cause)
        writer.name("error")
        nullablePlaybackErrorAdapter.toJson(writer, value_.error)
        writer.name("errorDetail")
        nullableStringAdapter.toJson(writer, value_.errorDetail)
        writer.name("cdnRequestedTrail")
        nullableListOfStringAdapter.toJson(writer, value_.cdnRequestedTrail)
        writer.name("cdnFailedTrail")
        nullableListOfStringAdapter.toJson(writer, value_.cdnFailedTrail)
        writer.name("cdnFallbackCount")
        // Always written, because cdnFallbackCount is a non-null Int.
        intAdapter.toJson(writer, value_.cdnFallbackCount)
        writer.name("isCdnFallback")
        nullableBooleanAdapter.toJson(writer, value_.isCdnFallback)
        writer.endObject()
    }
}
