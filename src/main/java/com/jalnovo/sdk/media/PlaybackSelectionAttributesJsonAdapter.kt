/*
 * Converts PlaybackSelectionAttributes to and from a JSON object through Moshi. The constructor
 * resolves one child adapter per property type from the Moshi instance, and a single String
 * adapter serves both ads and assetInsertionStrategy. fromJson collects the ten properties in
 * locals while walking the object key by key, skipping names not in options, and then builds the
 * instance. No property is required, so an empty object yields an instance with every property
 * null. toJson writes all ten keys in a fixed order and rejects a null value.
 */
package com.jalnovo.sdk.media

import com.jalnovo.sdk.configuration.media.Protocol
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlaybackSelectionAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackSelectionAttributes>() {
    /**
     * Positions 0 to 9 are the case numbers in fromJson; videoRanges at index 1 fills hdrTypes, so
     * the JSON key and the Kotlin property name differ here.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("audioTypes",
            "videoRanges",
            "resolution",
            "codecs",
            "protocol",
            "ads",
            "frameRates",
            "assetInsertionStrategy",
            "playbackInitiationContext",
            "slugDuration")

    private val nullableListOfAudioTypeAdapter: JsonAdapter<List<AudioType>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AudioType::class.java),
            emptySet(), "audioTypes")

    private val nullableListOfHdrTypeAdapter: JsonAdapter<List<HdrType>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HdrType::class.java),
            emptySet(), "hdrTypes")

    private val nullableVideoResolutionAdapter: JsonAdapter<VideoResolution?> =
            moshi.adapter(VideoResolution::class.java, emptySet(), "resolution")

    private val nullableCodecAttributesAdapter: JsonAdapter<CodecAttributes?> =
            moshi.adapter(CodecAttributes::class.java, emptySet(), "codecs")

    private val nullableProtocolAdapter: JsonAdapter<Protocol?> =
            moshi.adapter(Protocol::class.java, emptySet(), "protocol")

    /**
     * Shared by ads (case 5) and assetInsertionStrategy (case 7), since both are nullable strings,
     * so only one String adapter is resolved.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "ads")

    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
            emptySet(), "frameRates")

    private val nullablePlaybackInitiationContextAdapter: JsonAdapter<PlaybackInitiationContext?> =
            moshi.adapter(PlaybackInitiationContext::class.java, emptySet(),
            "playbackInitiationContext")

    private val nullableSlugDurationAdapter: JsonAdapter<SlugDuration?> =
            moshi.adapter(SlugDuration::class.java, emptySet(), "slugDuration")

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("PlaybackSelectionAttributes").append(')') }

    override fun fromJson(reader: JsonReader): PlaybackSelectionAttributes {
        // Each local starts null and stays null when its key is missing or holds JSON null, so
        // absent and explicit-null input give the same result.
        var audioTypes: List<AudioType>? = null
        var hdrTypes: List<HdrType>? = null
        var resolution: VideoResolution? = null
        var codecs: CodecAttributes? = null
        var protocol: Protocol? = null
        var ads: String? = null
        var frameRates: List<Double>? = null
        var assetInsertionStrategy: String? = null
        var playbackInitiationContext: PlaybackInitiationContext? = null
        var slugDuration: SlugDuration? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice is read twice, and the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> audioTypes = nullableListOfAudioTypeAdapter.fromJson(reader)
                1 -> hdrTypes = nullableListOfHdrTypeAdapter.fromJson(reader)
                2 -> resolution = nullableVideoResolutionAdapter.fromJson(reader)
                3 -> codecs = nullableCodecAttributesAdapter.fromJson(reader)
                4 -> protocol = nullableProtocolAdapter.fromJson(reader)
                5 -> ads = nullableStringAdapter.fromJson(reader)
                6 -> frameRates = nullableListOfDoubleAdapter.fromJson(reader)
                7 -> assetInsertionStrategy = nullableStringAdapter.fromJson(reader)
                8 -> playbackInitiationContext =
                    nullablePlaybackInitiationContextAdapter.fromJson(reader)
                9 -> slugDuration = nullableSlugDurationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaybackSelectionAttributes(
                audioTypes = audioTypes,
                hdrTypes = hdrTypes,
                resolution = resolution,
                codecs = codecs,
                protocol = protocol,
                ads = ads,
                frameRates = frameRates,
                assetInsertionStrategy = assetInsertionStrategy,
                playbackInitiationContext = playbackInitiationContext,
                slugDuration = slugDuration
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackSelectionAttributes?) {
        // A null value_ throws here; the nullSafe wrapper named in the message handles null before
        // this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written in this fixed order. A null property reaches its adapter as null,
        // and whether its key then appears depends on the writer's serializeNulls setting.
        writer.name("audioTypes")
        nullableListOfAudioTypeAdapter.toJson(writer, value_.audioTypes)
        // hdrTypes goes out under videoRanges, matching options, so written JSON reads back into
        // the same property.
        writer.name("videoRanges")
        nullableListOfHdrTypeAdapter.toJson(writer, value_.hdrTypes)
        writer.name("resolution")
        nullableVideoResolutionAdapter.toJson(writer, value_.resolution)
        writer.name("codecs")
        nullableCodecAttributesAdapter.toJson(writer, value_.codecs)
        writer.name("protocol")
        nullableProtocolAdapter.toJson(writer, value_.protocol)
        writer.name("ads")
        nullableStringAdapter.toJson(writer, value_.ads)
        writer.name("frameRates")
        nullableListOfDoubleAdapter.toJson(writer, value_.frameRates)
        writer.name("assetInsertionStrategy")
        nullableStringAdapter.toJson(writer, value_.assetInsertionStrategy)
        writer.name("playbackInitiationContext")
        nullablePlaybackInitiationContextAdapter.toJson(writer, value_.playbackInitiationContext)
        writer.name("slugDuration")
        nullableSlugDurationAdapter.toJson(writer, value_.slugDuration)
        writer.endObject()
    }
}
