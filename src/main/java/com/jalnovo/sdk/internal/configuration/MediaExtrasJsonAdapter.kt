/*
 * Converts between JSON objects and MediaExtras for Moshi, using one delegate adapter per field
 * type that it gets from the Moshi instance at construction. Reading matches each key against a
 * fixed options table and decodes the value with the matching delegate. It then clears that key's
 * bit in a 13-bit presence mask. When every key was present the constructor is called directly;
 * otherwise the mask goes to the Kotlin synthetic defaults constructor, which is found by
 * reflection once and cached, so absent keys take their declared defaults. Writing emits all 13
 * keys in the table's order.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.configuration.media.CdnFallbackConfiguration
import com.jalnovo.sdk.configuration.media.PlaybackSnapshotEventConfiguration
import com.jalnovo.sdk.configuration.media.Protocol
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaExtrasJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaExtras>() {
    /**
     * The index of each name here is what selectName returns, and it must stay in step with the
     * when branches in fromJson and the bit each branch clears: key 0 maps to bit 0, and key 12
     * maps to bit 12.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playbackScenarioDefault",
        "playbackEncryptionDefault", "mediaQualityDefault", "playlistTypeDefault", "playbackSession",
        "isContentAccessRestricted", "resolutionDefaults", "securityCheckRequirements", "adPartner",
        "playlistUrlHttpProtocolDefault", "cdnFallback", "mediaRequestType",
        "playbackSnapshotEvents")

    /**
     * Both String adapters are requested for the same type with no annotations; only the declared
     * nullability differs, so non-null fields are enforced by the explicit checks in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "playbackScenarioDefault")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "playbackEncryptionDefault")

    private val playlistTypeAdapter: JsonAdapter<PlaylistType> =
        moshi.adapter(PlaylistType::class.java, emptySet(), "playlistTypeDefault")

    private val playbackSessionConfigurationAdapter:
            JsonAdapter<PlaybackSessionConfiguration> =
        moshi.adapter(PlaybackSessionConfiguration::class.java, emptySet(), "playbackSession")

    /**
     * This adapter is requested for the primitive boolean type, matching the primitive parameter
     * that the defaults constructor is resolved with below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isContentAccessRestricted")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "resolutionDefaults")

    private val mediaSecurityRequirementsAdapter: JsonAdapter<MediaSecurityRequirements> =
        moshi.adapter(MediaSecurityRequirements::class.java, emptySet(),
        "securityCheckRequirements")

    private val nullableProtocolAdapter: JsonAdapter<Protocol?> = moshi.adapter(Protocol::class.java,
        emptySet(), "playlistUrlHttpProtocolDefault")

    private val cdnFallbackConfigurationAdapter: JsonAdapter<CdnFallbackConfiguration> =
        moshi.adapter(CdnFallbackConfiguration::class.java, emptySet(), "cdnFallback")

    private val mediaRequestTypeAdapter: JsonAdapter<MediaRequestType> =
        moshi.adapter(MediaRequestType::class.java, emptySet(), "mediaRequestType")

    private val playbackSnapshotEventConfigurationAdapter:
            JsonAdapter<PlaybackSnapshotEventConfiguration> =
        moshi.adapter(PlaybackSnapshotEventConfiguration::class.java, emptySet(),
        "playbackSnapshotEvents")

    /**
     * Caches the reflective defaults constructor; it is volatile so a lookup stored on one thread
     * is visible to others, and a racing second lookup just stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MediaExtras>? = null

    /**
     * Capacity 33 is exactly the length of GeneratedJsonAdapter(MediaExtras): 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MediaExtras").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaExtras {
        var playbackScenarioDefault: String? = null
        var playbackEncryptionDefault: String? = null
        var mediaQualityDefault: String? = null
        var playlistTypeDefault: PlaylistType? = null
        var playbackSession: PlaybackSessionConfiguration? = null
        // Starts as false rather than null because the defaults constructor takes a primitive
        // boolean, and reflection cannot unbox null for it; when the key is absent, its still-set
        // bit makes the constructor use its default instead of this false.
        var isContentAccessRestricted: Boolean? = false
        var resolutionDefaults: List<String>? = null
        var securityCheckRequirements: MediaSecurityRequirements? = null
        var adPartner: String? = null
        var playlistUrlHttpProtocolDefault: Protocol? = null
        var cdnFallback: CdnFallbackConfiguration? = null
        var mediaRequestType: MediaRequestType? = null
        var playbackSnapshotEvents: PlaybackSnapshotEventConfiguration? = null
        // Presence mask: all bits start set, and each recognised key clears bit n for its options
        // index n, so any bit still set at the end means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        // A key that appears twice is decoded twice and the later value wins; its bit is already
        // clear, so the mask does not change.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted for the nullable keys and still clears the bit, so
                    // an explicit null overrides the default instead of falling back to it.
                    playbackScenarioDefault = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    playbackEncryptionDefault = stringAdapter.fromJson(reader)
                    // Non-null keys reject a null result with the JsonDataException from
                    // Util.unexpectedNull, which names the key and the reader path; every non-null
                    // key below repeats this check.
                    if (playbackEncryptionDefault == null) {
                        throw Util.unexpectedNull("playbackEncryptionDefault",
                            "playbackEncryptionDefault", reader)
                    }
                    // 0xfffffffd clears bit 1 (value 2); each branch ANDs with the complement of 1
                    // shl its index, so index 2 clears 4 via 0xfffffffb and index 12 clears 4096
                    // via 0xffffefff.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mediaQualityDefault = stringAdapter.fromJson(reader)
                    if (mediaQualityDefault == null) {
                        throw Util.unexpectedNull("mediaQualityDefault", "mediaQualityDefault", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    playlistTypeDefault = playlistTypeAdapter.fromJson(reader)
                    if (playlistTypeDefault == null) {
                        throw Util.unexpectedNull("playlistTypeDefault", "playlistTypeDefault", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    playbackSession = playbackSessionConfigurationAdapter.fromJson(reader)
                    if (playbackSession == null) {
                        throw Util.unexpectedNull("playbackSession", "playbackSession", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isContentAccessRestricted = booleanAdapter.fromJson(reader)
                    if (isContentAccessRestricted == null) {
                        throw Util.unexpectedNull("isContentAccessRestricted",
                            "isContentAccessRestricted", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    resolutionDefaults = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    securityCheckRequirements = mediaSecurityRequirementsAdapter.fromJson(reader)
                    if (securityCheckRequirements == null) {
                        throw Util.unexpectedNull("securityCheckRequirements",
                            "securityCheckRequirements", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    adPartner = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    playlistUrlHttpProtocolDefault = nullableProtocolAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    cdnFallback = cdnFallbackConfigurationAdapter.fromJson(reader)
                    if (cdnFallback == null) {
                        throw Util.unexpectedNull("cdnFallback", "cdnFallback", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    mediaRequestType = mediaRequestTypeAdapter.fromJson(reader)
                    if (mediaRequestType == null) {
                        throw Util.unexpectedNull("mediaRequestType", "mediaRequestType", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    playbackSnapshotEvents =
                        playbackSnapshotEventConfigurationAdapter.fromJson(reader)
                    if (playbackSnapshotEvents == null) {
                        throw Util.unexpectedNull("playbackSnapshotEvents", "playbackSnapshotEvents",
                            reader)
                    }
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 has bits 0 to 12 clear, so it matches only when all 13 keys appeared; an
        // object holding just adPartner leaves the mask at 0xfffffeff, which fails this test and
        // takes the reflective route with the other 12 bits set.
        if (mask0 == 0xffffe000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            return MediaExtras(
                playbackScenarioDefault,
                playbackEncryptionDefault!!,
                mediaQualityDefault!!,
                playlistTypeDefault!!,
                playbackSession!!,
                isContentAccessRestricted!!,
                resolutionDefaults,
                securityCheckRequirements!!,
                adPartner,
                playlistUrlHttpProtocolDefault,
                cdnFallback!!,
                mediaRequestType!!,
                playbackSnapshotEvents!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then copy in all values
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")
            val localConstructor: Constructor<MediaExtras> = this@MediaExtrasJsonAdapter.constructorRef
                ?: MediaExtras::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, PlaylistType::class.java, PlaybackSessionConfiguration::class.java,
                    Boolean::class.javaPrimitiveType, List::class.java, MediaSecurityRequirements::class.java,
                    String::class.java, Protocol::class.java, CdnFallbackConfiguration::class.java,
                    MediaRequestType::class.java, PlaybackSnapshotEventConfiguration::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The constructor is stored after the first lookup so later reads skip
                        // getDeclaredConstructor; the trailing Int and marker parameters are the
                        // mask slot and the DefaultConstructorMarker slot that Kotlin adds to a
                        // defaults constructor.
                        this@MediaExtrasJsonAdapter.constructorRef = it
                    }
            // Values for absent keys are still passed, as null or the false above, but the
            // constructor ignores each one whose mask bit is set; the final null fills the marker
            // slot.
            return localConstructor.newInstance(
                playbackScenarioDefault,
                playbackEncryptionDefault,
                mediaQualityDefault,
                playlistTypeDefault,
                playbackSession,
                isContentAccessRestricted,
                resolutionDefaults,
                securityCheckRequirements,
                adPartner,
                playlistUrlHttpProtocolDefault,
                cdnFallback,
                mediaRequestType,
                playbackSnapshotEvents,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Throws on a null value instead of writing a JSON null; a caller that wants null output wraps
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: MediaExtras?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written in options order, nullable ones included; whether a null value and
        // its name appear in the output depends on the writer's serializeNulls setting.
        writer.name("playbackScenarioDefault")
        nullableStringAdapter.toJson(writer, value.playbackScenarioDefault)

        writer.name("playbackEncryptionDefault")
        stringAdapter.toJson(writer, value.playbackEncryptionDefault)

        writer.name("mediaQualityDefault")
        stringAdapter.toJson(writer, value.mediaQualityDefault)

        writer.name("playlistTypeDefault")
        playlistTypeAdapter.toJson(writer, value.playlistTypeDefault)

        writer.name("playbackSession")
        playbackSessionConfigurationAdapter.toJson(writer, value.playbackSession)

        writer.name("isContentAccessRestricted")
        booleanAdapter.toJson(writer, value.isContentAccessRestricted)

        writer.name("resolutionDefaults")
        nullableListOfStringAdapter.toJson(writer, value.resolutionDefaults)

        writer.name("securityCheckRequirements")
        mediaSecurityRequirementsAdapter.toJson(writer, value.securityCheckRequirements)

        writer.name("adPartner")
        nullableStringAdapter.toJson(writer, value.adPartner)

        writer.name("playlistUrlHttpProtocolDefault")
        nullableProtocolAdapter.toJson(writer, value.playlistUrlHttpProtocolDefault)

        writer.name("cdnFallback")
        cdnFallbackConfigurationAdapter.toJson(writer, value.cdnFallback)

        writer.name("mediaRequestType")
        mediaRequestTypeAdapter.toJson(writer, value.mediaRequestType)

        writer.name("playbackSnapshotEvents")
        playbackSnapshotEventConfigurationAdapter.toJson(writer, value.playbackSnapshotEvents)

        writer.endObject()
    }
}
