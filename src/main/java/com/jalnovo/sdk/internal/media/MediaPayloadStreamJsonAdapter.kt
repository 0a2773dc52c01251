/*
 * Converts MediaPayloadStream to and from a JSON object with nine keys, handing each value to a
 * Moshi adapter that is obtained once, at construction, for that property's type. Reading walks
 * the object and matches each name against a prebuilt options table. It clears one bit of an int
 * mask for each key it sees, and the final mask decides whether the plain constructor or Kotlin's
 * defaults constructor builds the result. Writing emits all nine keys in a fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MediaPayloadStreamJsonAdapter(moshi: Moshi) : JsonAdapter<MediaPayloadStream>() {
    /**
     * selectName in fromJson returns option indexes 0 to 8 in this order, and both the when
     * branches and the mask bits depend on it, so reordering must change all of them together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sources", "attributes", "variants",
        "renditions", "qosDecisions", "streamingType", "insertion", "editorial", "adsQos")

    private val listOfSourceInfoAdapter: JsonAdapter<List<SourceInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SourceInfo::class.java), emptySet(), "sources")

    /**
     * Properties declared nullable are read without a null check, so a JSON null is stored as it
     * is.
     */
    private val nullablePlaybackAttributesAdapter: JsonAdapter<PlaybackAttributes?> =
        moshi.adapter(PlaybackAttributes::class.java, emptySet(), "attributes")

    private val listOfPlaybackVariantAdapter: JsonAdapter<List<PlaybackVariant>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PlaybackVariant::class.java), emptySet(), "variants")

    private val playbackRenditionsAdapter: JsonAdapter<PlaybackRenditions> =
        moshi.adapter(PlaybackRenditions::class.java, emptySet(), "renditions")

    private val nullableQosDecisionsResponseAdapter: JsonAdapter<QosDecisionsResponse?> =
        moshi.adapter(QosDecisionsResponse::class.java, emptySet(), "qosDecisions")

    private val streamingTypeAdapter: JsonAdapter<StreamingType> =
        moshi.adapter(StreamingType::class.java, emptySet(), "streamingType")

    private val nullableInsertionAdapter: JsonAdapter<Insertion?> =
        moshi.adapter(Insertion::class.java, emptySet(), "insertion")

    private val nullableListOfEditorialAdapter: JsonAdapter<List<Editorial>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Editorial::class.java), emptySet(), "editorial")

    private val adsQosAdapter: JsonAdapter<AdsQos> = moshi.adapter(AdsQos::class.java, emptySet(), "adsQos")

    /**
     * Caches the reflective lookup of the defaults constructor; volatile makes a stored reference
     * visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaPayloadStream>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MediaPayloadStream").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaPayloadStream {
        // Starts with all 32 bits set; bits 0 to 8 each stand for one option index and are cleared
        // when that key is read, so a bit still set means the key was absent.
        var mask = -1
        var sources: List<SourceInfo>? = null
        var playbackAttributes: PlaybackAttributes? = null
        var variants: List<PlaybackVariant>? = null
        var playbackRenditions: PlaybackRenditions? = null
        var qosDecisionsResponse: QosDecisionsResponse? = null
        var streamingType: StreamingType? = null
        var insertion: Insertion? = null
        var listOfEditorial: List<Editorial>? = null
        var adsQos: AdsQos? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws a JsonDataException naming the key and the reader
                    // path, rather than leaving sources null.
                    sources = listOfSourceInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sources", "sources", reader)
                    // Each constant is the complement of 1 shifted left by the option index, so
                    // index 0 clears 0x1 and index 8 below clears 0x100.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // An explicit null still clears bit 1, so the result takes null rather than
                    // the constructor's default.
                    playbackAttributes = nullablePlaybackAttributesAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    variants = listOfPlaybackVariantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("variants", "variants", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    playbackRenditions = playbackRenditionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("renditions", "renditions", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    qosDecisionsResponse = nullableQosDecisionsResponseAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    streamingType = streamingTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streamingType", "streamingType", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    insertion = nullableInsertionAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    listOfEditorial = nullableListOfEditorialAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    adsQos = adsQosAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adsQos", "adsQos", reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
            }
        }
        reader.endObject()

        return when {
            // -512 is -1 with the low nine bits cleared, reached only when all nine keys appeared;
            // the !! calls cannot fail then because every non-null field was checked as it was
            // read.
            mask == -512 -> {
                MediaPayloadStream(sources!!, playbackAttributes, variants!!, playbackRenditions!!,
                    qosDecisionsResponse, streamingType!!, insertion, listOfEditorial, adsQos!!)
            }
            else -> {
                // For any missing key the synthetic constructor is used, which takes the int mask
                // plus a marker parameter and substitutes declared defaults for each parameter
                // whose bit is still set; for example, JSON with only sources and variants leaves
                // mask -6, so bits 1 and 3 to 8 take defaults.
                val constructor = constructorRef
                    ?: MediaPayloadStream::class.java.getDeclaredConstructor(List::class.java,
                        PlaybackAttributes::class.java, List::class.java, PlaybackRenditions::class.java,
                        QosDecisionsResponse::class.java, StreamingType::class.java, Insertion::class.java,
                        List::class.java, AdsQos::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

                // Absent fields are passed as null placeholders that the mask tells the
                // constructor to ignore; the trailing null fills the marker parameter.
                constructor.newInstance(sources, playbackAttributes, variants, playbackRenditions,
                    qosDecisionsResponse, streamingType, insertion, listOfEditorial, adsQos, mask, null)
            }
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers that need nulls wrap the adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: MediaPayloadStream?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options table; nullable values are passed
        // straight through, and whether a null is emitted follows the writer's serializeNulls
        // setting.
        writer.name("sources")
        listOfSourceInfoAdapter.toJson(writer, value_.sources)
        writer.name("attributes")
        nullablePlaybackAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("variants")
        listOfPlaybackVariantAdapter.toJson(writer, value_.variants)
        writer.name("renditions")
        playbackRenditionsAdapter.toJson(writer, value_.renditions)
        writer.name("qosDecisions")
        nullableQosDecisionsResponseAdapter.toJson(writer, value_.qosDecisions)
        writer.name("streamingType")
        streamingTypeAdapter.toJson(writer, value_.streamingType)
        writer.name("insertion")
        nullableInsertionAdapter.toJson(writer, value_.insertion)
        writer.name("editorial")
        nullableListOfEditorialAdapter.toJson(writer, value_.editorial)
        writer.name("adsQos")
        adsQosAdapter.toJson(writer, value_.adsQos)
        writer.endObject()
    }
}
