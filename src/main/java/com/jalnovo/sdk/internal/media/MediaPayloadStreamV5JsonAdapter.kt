/*
 * Reads and writes the JSON object for MediaPayloadStreamV5 through Moshi, passing each of its six
 * values to a delegate adapter built once in the constructor. fromJson walks the keys and clears
 * one bit of an int mask per key it sees. It then builds the object with the plain constructor
 * when all six keys appeared. Otherwise it uses a reflectively found defaults constructor, which
 * fills in every parameter whose bit is still set. toJson writes the same six keys in a fixed
 * order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [MediaPayloadStreamV5].
 */
internal class MediaPayloadStreamV5JsonAdapter(moshi: Moshi) : JsonAdapter<MediaPayloadStreamV5>() {
    /**
     * The index order is the contract with selectName in fromJson: 0 complete, 1 slide, 2
     * attributes, 3 variants, 4 renditions, 5 qosDecisions, and each index is also the mask bit
     * its branch clears.
     */
    private val options = JsonReader.Options.of("complete", "slide", "attributes", "variants", "renditions", "qosDecisions")

    /**
     * One adapter serves both complete and slide, since they share the List<PrioritizedUrl>? type.
     */
    private val nullableListOfPrioritizedUrlAdapter = moshi.adapter<List<PrioritizedUrl>?>(
        Types.newParameterizedType(List::class.java, PrioritizedUrl::class.java), emptySet(), "complete"
    )

    private val nullablePlaybackAttributesAdapter = moshi.adapter<PlaybackAttributes?>(PlaybackAttributes::class.java, emptySet(), "attributes")

    private val listOfPlaybackVariantAdapter = moshi.adapter<List<PlaybackVariant>>(
        Types.newParameterizedType(List::class.java, PlaybackVariant::class.java), emptySet(), "variants"
    )

    private val playbackRenditionsAdapter = moshi.adapter<PlaybackRenditions>(PlaybackRenditions::class.java, emptySet(), "renditions")

    private val nullableQosDecisionsResponseAdapter = moshi.adapter<QosDecisionsResponse?>(QosDecisionsResponse::class.java, emptySet(), "qosDecisions")

    /**
     * Holds the defaults constructor after the first reflective lookup; two racing lookups just
     * store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MediaPayloadStreamV5>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(MediaPayloadStreamV5)"
    }

    override fun fromJson(reader: JsonReader): MediaPayloadStreamV5 {
        var complete: List<PrioritizedUrl>? = null
        var slide: List<PrioritizedUrl>? = null
        var attributes: PlaybackAttributes? = null
        var variants: List<PlaybackVariant>? = null
        var renditions: PlaybackRenditions? = null
        var qosDecisions: QosDecisionsResponse? = null
        // Starts with all bits set, and every key read clears its bit. A set low bit later means
        // the Kotlin default is used for that parameter. A key given as explicit null still clears
        // its bit, so null is passed instead of the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    complete = nullableListOfPrioritizedUrlAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    slide = nullableListOfPrioritizedUrlAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    attributes = nullablePlaybackAttributesAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // variants and renditions may be left out, and then the default applies, but
                    // an explicit JSON null throws a JsonDataException that names the key.
                    variants = listOfPlaybackVariantAdapter.fromJson(reader) ?:
                        throw com.squareup.moshi.internal.Util.unexpectedNull("variants", "variants", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    renditions = playbackRenditionsAdapter.fromJson(reader) ?:
                        throw com.squareup.moshi.internal.Util.unexpectedNull("renditions", "renditions", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    qosDecisions = nullableQosDecisionsResponseAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has the low six bits clear, so every key was read. The !! assertions hold
        // because bits 3 and 4 are cleared only after a non-null value is stored.
        return if (mask == 0xffffffc0.toInt()) {
            MediaPayloadStreamV5(
                complete = complete,
                slide = slide,
                attributes = attributes,
                variants = variants!!,
                renditions = renditions!!,
                qosDecisions = qosDecisions
            )
        } else {
            // Example: JSON with only variants and renditions clears bits 3 and 4, leaving mask
            // 0xffffffe7. Defaults then apply to complete, slide, attributes and qosDecisions. The
            // signature is the six fields, then the int mask, then Moshi's marker type, which is
            // passed as null.
            val localConstructor: Constructor<MediaPayloadStreamV5> = this.constructorRef ?: MediaPayloadStreamV5::
                    class.java.getDeclaredConstructor(List::class.java, List::class.java, PlaybackAttributes::
                class.java, List::class.java, PlaybackRenditions::class.java, QosDecisionsResponse::
                class.java, Integer.TYPE, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).
            also {
                constructorRef = it
            }
            localConstructor.newInstance(complete, slide, attributes, variants, renditions, qosDecisions,
            mask, null)
        }
    }

    /**
     * Nullable values are written as JSON null, and the writer drops each such key unless
     * serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value_: MediaPayloadStreamV5?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("complete")
        this.nullableListOfPrioritizedUrlAdapter.toJson(writer, value_.complete)

        writer.name("slide")
        this.nullableListOfPrioritizedUrlAdapter.toJson(writer, value_.slide)

        writer.name("attributes")
        this.nullablePlaybackAttributesAdapter.toJson(writer, value_.attributes)

        writer.name("variants")
        this.listOfPlaybackVariantAdapter.toJson(writer, value_.variants)

        writer.name("renditions")
        this.playbackRenditionsAdapter.toJson(writer, value_.renditions)

        writer.name("qosDecisions")
        this.nullableQosDecisionsResponseAdapter.toJson(writer, value_.qosDecisions)

        writer.endObject()
    }
}
