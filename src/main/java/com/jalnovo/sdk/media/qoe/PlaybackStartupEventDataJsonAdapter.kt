/*
 * Converts PlaybackStartupEventData to and from one JSON object with 77 keys, handing each value
 * to a Moshi adapter that is looked up once when this adapter is built. Reading walks the object
 * name by name and matches each name against a precomputed key table. Each decoded value goes into
 * a local variable. After the object closes, five required fields are checked and the result is
 * built with every field passed by name. Writing emits the same keys in the same order through the
 * same adapters. Each adapter is shared by every field of its type, so changing one lookup changes
 * how all of those fields are read and written.
 */
package com.jalnovo.sdk.media.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.MediaSegmentType
import com.jalnovo.sdk.internal.media.PlaybackAttributes
import com.jalnovo.sdk.internal.media.PlaybackVariant
import com.jalnovo.sdk.media.MediaFetchError
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.PlaybackIntent
import com.jalnovo.sdk.media.ServerRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for PlaybackStartupEventData. Every adapter lookup runs in the constructor
 * against the given Moshi instance, so construction fails at once if any referenced type has no
 * adapter available. Later reads and writes only reuse the stored adapters and make no further
 * lookups.
 */
class PlaybackStartupEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackStartupEventData>() {
    /**
     * Key table for selectName. The position of each name is the branch number it selects in
     * fromJson: "startupActivity" is 0, "networkType" is 4, "contentKeys" is 40 and
     * "mediaFetchSucceeded" is 76. Inserting, removing or reordering a name shifts every later
     * index. The when branches must shift to match, or values are silently stored into the wrong
     * local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "startupActivity",
        "productType",
        "playbackSessionId",
        "playheadPosition",
        "networkType",
        "playbackIntent",
        "mediaPreBuffer",
        "bufferSegmentDuration",
        "videoPlayerName",
        "videoPlayerVersion",
        "playbackUrl",
        "playbackScenario",
        "localMedia",
        "serverRequest",
        "cpuPercentage",
        "freeMemory",
        "playlistAudioChannels",
        "playlistAudioCodec",
        "playlistAudioLanguage",
        "playlistAudioName",
        "playlistAudioTrackType",
        "playlistSubtitleLanguage",
        "playlistSubtitleName",
        "playlistTimedTextTrackType",
        "subtitleVisibility",
        "playlistVideoCodec",
        "playlistVideoRange",
        "streamUrl",
        "attributes",
        "streamVariants",
        "mediaFetchError",
        "drmKeyId",
        "videoBitrate",
        "videoAverageBitrate",
        "playlistChannels",
        "playlistName",
        "playlistLanguage",
        "mediaSegmentType",
        "playlistResolution",
        "playlistFrameRate",
        "contentKeys",
        "playbackError",
        "playbackErrorDetail",
        "cdnRequestedTrail",
        "cdnFailedTrail",
        "cdnFallbackCount",
        "isCdnFallback",
        "clientGroupIds",
        "serverGroupIds",
        "monotonicTimestamp",
        "adInsertionType",
        "hasSlugs",
        "subscriptionType",
        "totalPodCount",
        "adSessionId",
        "totalSlotCount",
        "totalAdLength",
        "createAdSessionResponseCode",
        "getPodsResponseCode",
        "requestedStartTime",
        "playlistFetchedStartTime",
        "playlistFetchedDuration",
        "fetchCertificateStartTime",
        "fetchCertificateDuration",
        "fetchLicenseStartTime",
        "fetchLicenseDuration",
        "multivariantFetchedStartTime",
        "multivariantFetchedDuration",
        "variantFetchedStartTime",
        "variantFetchedDuration",
        "initializePlayerStartTime",
        "initializePlayerDuration",
        "readyPlayerStartTime",
        "readyPlayerDuration",
        "applicationProtocol",
        "interactionId",
        "mediaFetchSucceeded",
    )

    /**
     * Non-null adapter for the required startupActivity key. fromJson turns a null result from it
     * into an error instead of storing it. The trailing name argument on each lookup here only
     * labels a failed lookup; the adapter is still shared by any other key of the same type.
     */
    private val startupActivityAdapter: JsonAdapter<StartupActivity> =
        moshi.adapter(StartupActivity::class.java, emptySet(), "startupActivity")

    /**
     * Used only for the required productType key, with the same null-to-error handling as
     * startupActivity.
     */
    private val productTypeAdapter: JsonAdapter<ProductType> =
        moshi.adapter(ProductType::class.java, emptySet(), "productType")

    /**
     * Only playbackSessionId reads strings through this non-null-typed adapter and rejects null.
     * Every optional string key uses nullableStringAdapter, which comes from the same String
     * lookup but is typed so that callers may keep a null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "playbackSessionId")

    /**
     * javaObjectType asks Moshi for boxed java.lang.Long, whose built-in adapter accepts JSON null
     * and returns null; the primitive long adapter would reject it. This one adapter serves
     * playheadPosition, bufferSegmentDuration, both bitrates and every key ending in StartTime.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "playheadPosition")

    /**
     * Adapter for the required networkType key. A JSON null for that key fails immediately in
     * fromJson rather than later in the missing-field check.
     */
    private val networkTypeAdapter: JsonAdapter<NetworkType> =
        moshi.adapter(NetworkType::class.java, emptySet(), "networkType")

    /**
     * Optional field: the adapter's null result is stored as is, so a null playbackIntent and an
     * absent one produce the same object.
     */
    private val nullablePlaybackIntentAdapter: JsonAdapter<PlaybackIntent?> =
        moshi.adapter(PlaybackIntent::class.java, emptySet(), "playbackIntent")

    /**
     * Boxed Boolean for the same null-tolerant reason as the Long adapter. It is shared by
     * mediaPreBuffer, localMedia, subtitleVisibility, isCdnFallback, hasSlugs and
     * mediaFetchSucceeded.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "mediaPreBuffer")

    /**
     * Shared by every optional string key, from videoPlayerName through interactionId. A JSON null
     * or an absent key both leave the field null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "videoPlayerName")

    /**
     * Decodes the nested serverRequest value as a whole. Whatever that adapter consumes from the
     * reader, fromJson continues at the next name of this object.
     */
    private val nullableServerRequestAdapter: JsonAdapter<ServerRequest?> =
        moshi.adapter(ServerRequest::class.java, emptySet(), "serverRequest")

    /**
     * Boxed Int adapter shared by counts, response codes, every Duration key, cpuPercentage,
     * freeMemory and monotonicTimestamp. A JSON number that is not an exact Int, such as
     * 3000000000 or 1.5, is rejected by the reader instead of being truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "cpuPercentage")

    /**
     * Optional track-type adapter. How unrecognised JSON values are handled is decided by the
     * adapter Moshi supplies for AudioTrackType, not here.
     */
    private val nullableAudioTrackTypeAdapter: JsonAdapter<AudioTrackType?> =
        moshi.adapter(AudioTrackType::class.java, emptySet(), "playlistAudioTrackType")

    /**
     * Optional timed-text track type, read and written exactly like the audio track type.
     */
    private val nullableTimedTextTrackTypeAdapter: JsonAdapter<TimedTextTrackType?> =
        moshi.adapter(TimedTextTrackType::class.java, emptySet(), "playlistTimedTextTrackType")

    /**
     * Nested attributes object, optional. A null is stored as is.
     */
    private val nullablePlaybackAttributesAdapter: JsonAdapter<PlaybackAttributes?> =
        moshi.adapter(PlaybackAttributes::class.java, emptySet(), "attributes")

    /**
     * Types.newParameterizedType builds List<PlaybackVariant> at runtime so that Moshi chooses a
     * collection adapter that knows the element type. A plain List::class.java would lose that
     * type to erasure, and the elements could not be decoded as PlaybackVariant.
     */
    private val nullableListOfPlaybackVariantAdapter: JsonAdapter<List<PlaybackVariant>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlaybackVariant::class.java),
            emptySet(),
            "streamVariants"
        )

    /**
     * Optional nested error value, decoded by the adapter Moshi supplies for MediaFetchError.
     */
    private val nullableMediaFetchErrorAdapter: JsonAdapter<MediaFetchError?> =
        moshi.adapter(MediaFetchError::class.java, emptySet(), "mediaFetchError")

    /**
     * MediaSegmentType comes from a different package than the other field types, but it is looked
     * up and used the same way as any optional field.
     */
    private val nullableMediaSegmentTypeAdapter: JsonAdapter<MediaSegmentType?> =
        moshi.adapter(MediaSegmentType::class.java, emptySet(), "mediaSegmentType")

    /**
     * Boxed Double, used only for playlistFrameRate. Integer JSON numbers such as 30 are read as
     * 30.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "playlistFrameRate")

    /**
     * Map<String, String> adapter for contentKeys, the only required field that holds a
     * collection. An empty JSON object yields an empty map and passes the required checks. Only
     * JSON null or an absent key fails.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "contentKeys"
        )

    /**
     * Optional playbackError object. Its detail text travels separately as the string key
     * playbackErrorDetail.
     */
    private val nullableQoePlaybackErrorAdapter: JsonAdapter<QoePlaybackError?> =
        moshi.adapter(QoePlaybackError::class.java, emptySet(), "playbackError")

    /**
     * One List<String> adapter serves both cdnRequestedTrail and cdnFailedTrail. A null element
     * inside the array is handled by the String element adapter, not by this class.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "cdnRequestedTrail"
        )

    /**
     * Optional ad insertion type, grouped by key order with the other ad keys from hasSlugs
     * through getPodsResponseCode.
     */
    private val nullableAdInsertionTypeAdapter: JsonAdapter<AdInsertionType?> =
        moshi.adapter(AdInsertionType::class.java, emptySet(), "adInsertionType")

    /**
     * Optional protocol value, the third-to-last key in both reading and writing order.
     */
    private val nullableApplicationProtocolAdapter: JsonAdapter<ApplicationProtocol?> =
        moshi.adapter(ApplicationProtocol::class.java, emptySet(), "applicationProtocol")

    @Volatile
    private var constructorRef: Constructor<PlaybackStartupEventData>? = null

    /**
     * Fixed label naming the target type; it appears when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PlaybackStartupEventData)"

    /**
     * Reads one JSON object into PlaybackStartupEventData. Unknown keys are skipped, and a
     * repeated key overwrites the earlier value. Required fields are checked only once the whole
     * object has been consumed. Example: {"networkType":null,…} fails inside the loop with
     * unexpectedNull, while an object that simply lacks networkType is read to its end and then
     * fails with missingProperty.
     */
    override fun fromJson(reader: JsonReader): PlaybackStartupEventData {
        // Throws if the next token is not the start of an object, for example an array or a bare
        // JSON null. A caller that must accept null input needs the adapter wrapped with
        // nullSafe().
        reader.beginObject()

        // Every local starts as null. For optional keys, null after the loop means either absent
        // or explicit JSON null, and the two cases can no longer be told apart. For the five
        // required keys, null can only mean absent, because explicit nulls are rejected inside the
        // loop.
        var startupActivity: StartupActivity? = null
        var productType: ProductType? = null
        var playbackSessionId: String? = null
        var playheadPosition: Long? = null
        var networkType: NetworkType? = null
        var playbackIntent: PlaybackIntent? = null
        var mediaPreBuffer: Boolean? = null
        var bufferSegmentDuration: Long? = null
        var videoPlayerName: String? = null
        var videoPlayerVersion: String? = null
        var playbackUrl: String? = null
        var playbackScenario: String? = null
        var localMedia: Boolean? = null
        var serverRequest: ServerRequest? = null
        var cpuPercentage: Int? = null
        var freeMemory: Int? = null
        var playlistAudioChannels: Int? = null
        var playlistAudioCodec: String? = null
        var playlistAudioLanguage: String? = null
        var playlistAudioName: String? = null
        var playlistAudioTrackType: AudioTrackType? = null
        var playlistSubtitleLanguage: String? = null
        var playlistSubtitleName: String? = null
        var playlistTimedTextTrackType: TimedTextTrackType? = null
        var subtitleVisibility: Boolean? = null
        var playlistVideoCodec: String? = null
        var playlistVideoRange: String? = null
        var streamUrl: String? = null
        var attributes: PlaybackAttributes? = null
        var streamVariants: List<PlaybackVariant>? = null
        var mediaFetchError: MediaFetchError? = null
        var drmKeyId: String? = null
        var videoBitrate: Long? = null
        var videoAverageBitrate: Long? = null
        var playlistChannels: String? = null
        var playlistName: String? = null
        var playlistLanguage: String? = null
        var mediaSegmentType: MediaSegmentType? = null
        var playlistResolution: String? = null
        var playlistFrameRate: Double? = null
        var contentKeys: Map<String, String>? = null
        var playbackError: QoePlaybackError? = null
        var playbackErrorDetail: String? = null
        var cdnRequestedTrail: List<String>? = null
        var cdnFailedTrail: List<String>? = null
        var cdnFallbackCount: Int? = null
        var isCdnFallback: Boolean? = null
        var clientGroupIds: String? = null
        var serverGroupIds: String? = null
        var monotonicTimestamp: Int? = null
        var adInsertionType: AdInsertionType? = null
        var hasSlugs: Boolean? = null
        var subscriptionType: String? = null
        var totalPodCount: Int? = null
        var adSessionId: String? = null
        var totalSlotCount: Int? = null
        var totalAdLength: Int? = null
        var createAdSessionResponseCode: Int? = null
        var getPodsResponseCode: Int? = null
        var requestedStartTime: Long? = null
        var playlistFetchedStartTime: Long? = null
        var playlistFetchedDuration: Int? = null
        var fetchCertificateStartTime: Long? = null
        var fetchCertificateDuration: Int? = null
        var fetchLicenseStartTime: Long? = null
        var fetchLicenseDuration: Int? = null
        var multivariantFetchedStartTime: Long? = null
        var multivariantFetchedDuration: Int? = null
        var variantFetchedStartTime: Long? = null
        var variantFetchedDuration: Int? = null
        var initializePlayerStartTime: Long? = null
        var initializePlayerDuration: Int? = null
        var readyPlayerStartTime: Long? = null
        var readyPlayerDuration: Int? = null
        var applicationProtocol: ApplicationProtocol? = null
        var interactionId: String? = null
        var mediaFetchSucceeded: Boolean? = null

        // Iterates only over the name/value pairs of this object. Nested objects and arrays are
        // consumed whole by the delegated adapters, so the loop never sees their inner names.
        while (reader.hasNext()) {
            // selectName returns the index of the next name in options, or -1 for any name not in
            // the table. The returned number alone decides which local receives the value.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been consumed yet, so it must be skipped before its
                    // value. Skipping both lets payloads with extra keys be read without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Required key: an explicit JSON null is rejected here, with the JSON path in
                    // the message, instead of being left for the missing-field check after the
                    // loop.
                    val value = startupActivityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startupActivity", "startupActivity", reader)
                    startupActivity = value
                }
                1 -> {
                    val value = productTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productType", "productType", reader)
                    productType = value
                }
                2 -> {
                    // Same pattern as startupActivity. The empty string "" is a non-null value and
                    // is accepted.
                    val value = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "playbackSessionId",
                            "playbackSessionId",
                            reader
                        )
                    playbackSessionId = value
                }
                3 -> {
                    playheadPosition = nullableLongAdapter.fromJson(reader)
                }
                4 -> {
                    // Required networkType: null fails here, and absence fails after endObject.
                    val value = networkTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("networkType", "networkType", reader)
                    networkType = value
                }
                5 -> {
                    // Optional keys assign the adapter's result directly. A JSON null therefore
                    // stores null and also clears any value taken from an earlier duplicate of the
                    // same key.
                    playbackIntent = nullablePlaybackIntentAdapter.fromJson(reader)
                }
                6 -> {
                    mediaPreBuffer = nullableBooleanAdapter.fromJson(reader)
                }
                7 -> {
                    bufferSegmentDuration = nullableLongAdapter.fromJson(reader)
                }
                8 -> {
                    // Indices 8 to 11 all use the shared nullable string adapter; only the target
                    // local changes with the index.
                    videoPlayerName = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    videoPlayerVersion = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    playbackUrl = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    playbackScenario = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    localMedia = nullableBooleanAdapter.fromJson(reader)
                }
                13 -> {
                    // Any exception from a nested adapter propagates out of fromJson, so no
                    // partial PlaybackStartupEventData is ever returned.
                    serverRequest = nullableServerRequestAdapter.fromJson(reader)
                }
                14 -> {
                    // A fractional or out-of-range number here stops the whole read instead of
                    // leaving cpuPercentage null.
                    cpuPercentage = nullableIntAdapter.fromJson(reader)
                }
                15 -> {
                    freeMemory = nullableIntAdapter.fromJson(reader)
                }
                16 -> {
                    playlistAudioChannels = nullableIntAdapter.fromJson(reader)
                }
                17 -> {
                    playlistAudioCodec = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    playlistAudioLanguage = nullableStringAdapter.fromJson(reader)
                }
                19 -> {
                    playlistAudioName = nullableStringAdapter.fromJson(reader)
                }
                20 -> {
                    // Index 20 is the only key read with the audio track-type adapter.
                    playlistAudioTrackType = nullableAudioTrackTypeAdapter.fromJson(reader)
                }
                21 -> {
                    playlistSubtitleLanguage = nullableStringAdapter.fromJson(reader)
                }
                22 -> {
                    playlistSubtitleName = nullableStringAdapter.fromJson(reader)
                }
                23 -> {
                    // Index 23 is the only key read with the timed-text track-type adapter.
                    playlistTimedTextTrackType = nullableTimedTextTrackTypeAdapter.fromJson(reader)
                }
                24 -> {
                    subtitleVisibility = nullableBooleanAdapter.fromJson(reader)
                }
                25 -> {
                    playlistVideoCodec = nullableStringAdapter.fromJson(reader)
                }
                26 -> {
                    playlistVideoRange = nullableStringAdapter.fromJson(reader)
                }
                27 -> {
                    streamUrl = nullableStringAdapter.fromJson(reader)
                }
                28 -> {
                    attributes = nullablePlaybackAttributesAdapter.fromJson(reader)
                }
                29 -> {
                    // The list adapter reads the whole array and decodes each element through the
                    // PlaybackVariant adapter. One bad element aborts the entire read.
                    streamVariants = nullableListOfPlaybackVariantAdapter.fromJson(reader)
                }
                30 -> {
                    mediaFetchError = nullableMediaFetchErrorAdapter.fromJson(reader)
                }
                31 -> {
                    drmKeyId = nullableStringAdapter.fromJson(reader)
                }
                32 -> {
                    videoBitrate = nullableLongAdapter.fromJson(reader)
                }
                33 -> {
                    videoAverageBitrate = nullableLongAdapter.fromJson(reader)
                }
                34 -> {
                    playlistChannels = nullableStringAdapter.fromJson(reader)
                }
                35 -> {
                    playlistName = nullableStringAdapter.fromJson(reader)
                }
                36 -> {
                    playlistLanguage = nullableStringAdapter.fromJson(reader)
                }
                37 -> {
                    mediaSegmentType = nullableMediaSegmentTypeAdapter.fromJson(reader)
                }
                38 -> {
                    playlistResolution = nullableStringAdapter.fromJson(reader)
                }
                39 -> {
                    // playlistFrameRate is the only floating-point field in the object.
                    playlistFrameRate = nullableDoubleAdapter.fromJson(reader)
                }
                40 -> {
                    // contentKeys is the only required key outside indices 0 to 4, so it is easy
                    // to miss when the required set changes. {} passes this check, and null does
                    // not.
                    val value = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentKeys", "contentKeys", reader)
                    contentKeys = value
                }
                41 -> {
                    playbackError = nullableQoePlaybackErrorAdapter.fromJson(reader)
                }
                42 -> {
                    playbackErrorDetail = nullableStringAdapter.fromJson(reader)
                }
                43 -> {
                    // Both CDN trail keys share one list adapter. An empty array gives an empty
                    // list, which is kept distinct from null.
                    cdnRequestedTrail = nullableListOfStringAdapter.fromJson(reader)
                }
                44 -> {
                    cdnFailedTrail = nullableListOfStringAdapter.fromJson(reader)
                }
                45 -> {
                    cdnFallbackCount = nullableIntAdapter.fromJson(reader)
                }
                46 -> {
                    isCdnFallback = nullableBooleanAdapter.fromJson(reader)
                }
                47 -> {
                    clientGroupIds = nullableStringAdapter.fromJson(reader)
                }
                48 -> {
                    serverGroupIds = nullableStringAdapter.fromJson(reader)
                }
                49 -> {
                    // monotonicTimestamp is read with the Int adapter, so a JSON number that is
                    // not an exact Int is rejected by the reader.
                    monotonicTimestamp = nullableIntAdapter.fromJson(reader)
                }
                50 -> {
                    // From index 50 to 58 the keys describe ad insertion; all of them are
                    // optional.
                    adInsertionType = nullableAdInsertionTypeAdapter.fromJson(reader)
                }
                51 -> {
                    hasSlugs = nullableBooleanAdapter.fromJson(reader)
                }
                52 -> {
                    subscriptionType = nullableStringAdapter.fromJson(reader)
                }
                53 -> {
                    totalPodCount = nullableIntAdapter.fromJson(reader)
                }
                54 -> {
                    adSessionId = nullableStringAdapter.fromJson(reader)
                }
                55 -> {
                    totalSlotCount = nullableIntAdapter.fromJson(reader)
                }
                56 -> {
                    totalAdLength = nullableIntAdapter.fromJson(reader)
                }
                57 -> {
                    createAdSessionResponseCode = nullableIntAdapter.fromJson(reader)
                }
                58 -> {
                    getPodsResponseCode = nullableIntAdapter.fromJson(reader)
                }
                59 -> {
                    // Indices 59 to 73 are timing values. requestedStartTime stands alone, then
                    // start times and durations alternate, with each start time read as Long and
                    // each duration as Int. For example, index 60 holds the playlist fetch start
                    // and index 61 its duration.
                    requestedStartTime = nullableLongAdapter.fromJson(reader)
                }
                60 -> {
                    playlistFetchedStartTime = nullableLongAdapter.fromJson(reader)
                }
                61 -> {
                    playlistFetchedDuration = nullableIntAdapter.fromJson(reader)
                }
                62 -> {
                    fetchCertificateStartTime = nullableLongAdapter.fromJson(reader)
                }
                63 -> {
                    fetchCertificateDuration = nullableIntAdapter.fromJson(reader)
                }
                64 -> {
                    fetchLicenseStartTime = nullableLongAdapter.fromJson(reader)
                }
                65 -> {
                    fetchLicenseDuration = nullableIntAdapter.fromJson(reader)
                }
                66 -> {
                    multivariantFetchedStartTime = nullableLongAdapter.fromJson(reader)
                }
                67 -> {
                    multivariantFetchedDuration = nullableIntAdapter.fromJson(reader)
                }
                68 -> {
                    variantFetchedStartTime = nullableLongAdapter.fromJson(reader)
                }
                69 -> {
                    variantFetchedDuration = nullableIntAdapter.fromJson(reader)
                }
                70 -> {
                    initializePlayerStartTime = nullableLongAdapter.fromJson(reader)
                }
                71 -> {
                    initializePlayerDuration = nullableIntAdapter.fromJson(reader)
                }
                72 -> {
                    readyPlayerStartTime = nullableLongAdapter.fromJson(reader)
                }
                73 -> {
                    readyPlayerDuration = nullableIntAdapter.fromJson(reader)
                }
                74 -> {
                    // Index 74 is the only key read with the ApplicationProtocol adapter.
                    applicationProtocol = nullableApplicationProtocolAdapter.fromJson(reader)
                }
                75 -> {
                    interactionId = nullableStringAdapter.fromJson(reader)
                }
                76 -> {
                    // Index 76 is the last entry in options. A new key added after it needs a new
                    // branch numbered 77.
                    mediaFetchSucceeded = nullableBooleanAdapter.fromJson(reader)
                }
            }
        }

        // Consumes the closing brace before the required checks. A missing field is therefore only
        // reported for a complete object, and on success the reader is left just past that object.
        reader.endObject()

        // Only these five fields are required. They are checked in this order, so an object
        // missing both productType and contentKeys reports productType. After each check, Kotlin
        // smart-casts the local to non-null, which is what lets it be passed on as a non-null
        // value below.
        if (startupActivity == null) {
            throw Util.missingProperty("startupActivity", "startupActivity", reader)
        }
        if (productType == null) {
            throw Util.missingProperty("productType", "productType", reader)
        }
        if (playbackSessionId == null) {
            throw Util.missingProperty("playbackSessionId", "playbackSessionId", reader)
        }
        if (networkType == null) {
            throw Util.missingProperty("networkType", "networkType", reader)
        }
        if (contentKeys == null) {
            throw Util.missingProperty("contentKeys", "contentKeys", reader)
        }

        // All 77 values are passed by name, so optional fields that were absent reach the
        // constructor as explicit nulls. Any default values the class declares for those
        // parameters are therefore not applied.
        return PlaybackStartupEventData(
            startupActivity = startupActivity,
            productType = productType,
            playbackSessionId = playbackSessionId,
            playheadPosition = playheadPosition,
            networkType = networkType,
            playbackIntent = playbackIntent,
            mediaPreBuffer = mediaPreBuffer,
            bufferSegmentDuration = bufferSegmentDuration,
            videoPlayerName = videoPlayerName,
            videoPlayerVersion = videoPlayerVersion,
            playbackUrl = playbackUrl,
            playbackScenario = playbackScenario,
            localMedia = localMedia,
            serverRequest = serverRequest,
            cpuPercentage = cpuPercentage,
            freeMemory = freeMemory,
            playlistAudioChannels = playlistAudioChannels,
            playlistAudioCodec = playlistAudioCodec,
            playlistAudioLanguage = playlistAudioLanguage,
            playlistAudioName = playlistAudioName,
            playlistAudioTrackType = playlistAudioTrackType,
            playlistSubtitleLanguage = playlistSubtitleLanguage,
            playlistSubtitleName = playlistSubtitleName,
            playlistTimedTextTrackType = playlistTimedTextTrackType,
            subtitleVisibility = subtitleVisibility,
            playlistVideoCodec = playlistVideoCodec,
            playlistVideoRange = playlistVideoRange,
            streamUrl = streamUrl,
            attributes = attributes,
            streamVariants = streamVariants,
            mediaFetchError = mediaFetchError,
            drmKeyId = drmKeyId,
            videoBitrate = videoBitrate,
            videoAverageBitrate = videoAverageBitrate,
            playlistChannels = playlistChannels,
            playlistName = playlistName,
            playlistLanguage = playlistLanguage,
            mediaSegmentType = mediaSegmentType,
            playlistResolution = playlistResolution,
            playlistFrameRate = playlistFrameRate,
            contentKeys = contentKeys,
            playbackError = playbackError,
            playbackErrorDetail = playbackErrorDetail,
            cdnRequestedTrail = cdnRequestedTrail,
            cdnFailedTrail = cdnFailedTrail,
            cdnFallbackCount = cdnFallbackCount,
            isCdnFallback = isCdnFallback,
            clientGroupIds = clientGroupIds,
            serverGroupIds = serverGroupIds,
            monotonicTimestamp = monotonicTimestamp,
            adInsertionType = adInsertionType,
            hasSlugs = hasSlugs,
            subscriptionType = subscriptionType,
            totalPodCount = totalPodCount,
            adSessionId = adSessionId,
            totalSlotCount = totalSlotCount,
            totalAdLength = totalAdLength,
            createAdSessionResponseCode = createAdSessionResponseCode,
            getPodsResponseCode = getPodsResponseCode,
            requestedStartTime = requestedStartTime,
            playlistFetchedStartTime = playlistFetchedStartTime,
            playlistFetchedDuration = playlistFetchedDuration,
            fetchCertificateStartTime = fetchCertificateStartTime,
            fetchCertificateDuration = fetchCertificateDuration,
            fetchLicenseStartTime = fetchLicenseStartTime,
            fetchLicenseDuration = fetchLicenseDuration,
            multivariantFetchedStartTime = multivariantFetchedStartTime,
            multivariantFetchedDuration = multivariantFetchedDuration,
            variantFetchedStartTime = variantFetchedStartTime,
            variantFetchedDuration = variantFetchedDuration,
            initializePlayerStartTime = initializePlayerStartTime,
            initializePlayerDuration = initializePlayerDuration,
            readyPlayerStartTime = readyPlayerStartTime,
            readyPlayerDuration = readyPlayerDuration,
            applicationProtocol = applicationProtocol,
            interactionId = interactionId,
            mediaFetchSucceeded = mediaFetchSucceeded,
        )
    }

    /**
     * Writes value_ as one JSON object with the 77 keys in the same order as options. Optional
     * fields go through the null-tolerant adapters, so a null becomes a JSON null value. With
     * Moshi's default writer a name followed by null is dropped, and the key appears only when
     * serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackStartupEventData?) {
        // Rejects a null top-level value instead of writing JSON null. Wrapping this adapter with
        // nullSafe() handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each call opens and closes exactly one object, so one value produces one complete
        // object.
        writer.beginObject()
        // Every name call is followed by exactly one value from the delegated adapter; writing a
        // second name before a value would make the writer throw.
        writer.name("startupActivity")
        startupActivityAdapter.toJson(writer, value_.startupActivity)
        writer.name("productType")
        productTypeAdapter.toJson(writer, value_.productType)
        writer.name("playbackSessionId")
        // Each of the five required fields is written with the same adapter fromJson uses to read
        // it back.
        stringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("playheadPosition")
        nullableLongAdapter.toJson(writer, value_.playheadPosition)
        writer.name("networkType")
        networkTypeAdapter.toJson(writer, value_.networkType)
        writer.name("playbackIntent")
        nullablePlaybackIntentAdapter.toJson(writer, value_.playbackIntent)
        writer.name("mediaPreBuffer")
        nullableBooleanAdapter.toJson(writer, value_.mediaPreBuffer)
        writer.name("bufferSegmentDuration")
        nullableLongAdapter.toJson(writer, value_.bufferSegmentDuration)
        writer.name("videoPlayerName")
        nullableStringAdapter.toJson(writer, value_.videoPlayerName)
        writer.name("videoPlayerVersion")
        nullableStringAdapter.toJson(writer, value_.videoPlayerVersion)
        writer.name("playbackUrl")
        nullableStringAdapter.toJson(writer, value_.playbackUrl)
        writer.name("playbackScenario")
        nullableStringAdapter.toJson(writer, value_.playbackScenario)
        writer.name("localMedia")
        nullableBooleanAdapter.toJson(writer, value_.localMedia)
        writer.name("serverRequest")
        // Nested values are written by their own adapters inside this object, and their internal
        // key order is decided there.
        nullableServerRequestAdapter.toJson(writer, value_.serverRequest)
        writer.name("cpuPercentage")
        nullableIntAdapter.toJson(writer, value_.cpuPercentage)
        writer.name("freeMemory")
        nullableIntAdapter.toJson(writer, value_.freeMemory)
        writer.name("playlistAudioChannels")
        nullableIntAdapter.toJson(writer, value_.playlistAudioChannels)
        writer.name("playlistAudioCodec")
        nullableStringAdapter.toJson(writer, value_.playlistAudioCodec)
        writer.name("playlistAudioLanguage")
        nullableStringAdapter.toJson(writer, value_.playlistAudioLanguage)
        writer.name("playlistAudioName")
        nullableStringAdapter.toJson(writer, value_.playlistAudioName)
        writer.name("playlistAudioTrackType")
        nullableAudioTrackTypeAdapter.toJson(writer, value_.playlistAudioTrackType)
        writer.name("playlistSubtitleLanguage")
        nullableStringAdapter.toJson(writer, value_.playlistSubtitleLanguage)
        writer.name("playlistSubtitleName")
        nullableStringAdapter.toJson(writer, value_.playlistSubtitleName)
        writer.name("playlistTimedTextTrackType")
        nullableTimedTextTrackTypeAdapter.toJson(writer, value_.playlistTimedTextTrackType)
        writer.name("subtitleVisibility")
        nullableBooleanAdapter.toJson(writer, value_.subtitleVisibility)
        writer.name("playlistVideoCodec")
        nullableStringAdapter.toJson(writer, value_.playlistVideoCodec)
        writer.name("playlistVideoRange")
        nullableStringAdapter.toJson(writer, value_.playlistVideoRange)
        writer.name("streamUrl")
        nullableStringAdapter.toJson(writer, value_.streamUrl)
        writer.name("attributes")
        nullablePlaybackAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("streamVariants")
        // Lists are written as JSON arrays in iteration order, one element at a time through the
        // PlaybackVariant adapter.
        nullableListOfPlaybackVariantAdapter.toJson(writer, value_.streamVariants)
        writer.name("mediaFetchError")
        nullableMediaFetchErrorAdapter.toJson(writer, value_.mediaFetchError)
        writer.name("drmKeyId")
        nullableStringAdapter.toJson(writer, value_.drmKeyId)
        writer.name("videoBitrate")
        nullableLongAdapter.toJson(writer, value_.videoBitrate)
        writer.name("videoAverageBitrate")
        nullableLongAdapter.toJson(writer, value_.videoAverageBitrate)
        writer.name("playlistChannels")
        nullableStringAdapter.toJson(writer, value_.playlistChannels)
        writer.name("playlistName")
        nullableStringAdapter.toJson(writer, value_.playlistName)
        writer.name("playlistLanguage")
        nullableStringAdapter.toJson(writer, value_.playlistLanguage)
        writer.name("mediaSegmentType")
        nullableMediaSegmentTypeAdapter.toJson(writer, value_.mediaSegmentType)
        writer.name("playlistResolution")
        nullableStringAdapter.toJson(writer, value_.playlistResolution)
        writer.name("playlistFrameRate")
        // A Double that holds a whole number, such as 30.0, is written through the Double adapter,
        // and fromJson reads it back as a Double.
        nullableDoubleAdapter.toJson(writer, value_.playlistFrameRate)
        writer.name("contentKeys")
        // contentKeys is written even when the map is empty, as {}. That keeps a later fromJson
        // from failing its contentKeys check.
        mapOfStringStringAdapter.toJson(writer, value_.contentKeys)
        writer.name("playbackError")
        nullableQoePlaybackErrorAdapter.toJson(writer, value_.playbackError)
        writer.name("playbackErrorDetail")
        nullableStringAdapter.toJson(writer, value_.playbackErrorDetail)
        writer.name("cdnRequestedTrail")
        // The two CDN trail keys are written one after the other with the shared List<String>
        // adapter, just as they are read.
        nullableListOfStringAdapter.toJson(writer, value_.cdnRequestedTrail)
        writer.name("cdnFailedTrail")
        nullableListOfStringAdapter.toJson(writer, value_.cdnFailedTrail)
        writer.name("cdnFallbackCount")
        nullableIntAdapter.toJson(writer, value_.cdnFallbackCount)
        writer.name("isCdnFallback")
        nullableBooleanAdapter.toJson(writer, value_.isCdnFallback)
        writer.name("clientGroupIds")
        nullableStringAdapter.toJson(writer, value_.clientGroupIds)
        writer.name("serverGroupIds")
        nullableStringAdapter.toJson(writer, value_.serverGroupIds)
        writer.name("monotonicTimestamp")
        nullableIntAdapter.toJson(writer, value_.monotonicTimestamp)
        writer.name("adInsertionType")
        nullableAdInsertionTypeAdapter.toJson(writer, value_.adInsertionType)
        writer.name("hasSlugs")
        nullableBooleanAdapter.toJson(writer, value_.hasSlugs)
        writer.name("subscriptionType")
        nullableStringAdapter.toJson(writer, value_.subscriptionType)
        writer.name("totalPodCount")
        nullableIntAdapter.toJson(writer, value_.totalPodCount)
        writer.name("adSessionId")
        nullableStringAdapter.toJson(writer, value_.adSessionId)
        writer.name("totalSlotCount")
        nullableIntAdapter.toJson(writer, value_.totalSlotCount)
        writer.name("totalAdLength")
        nullableIntAdapter.toJson(writer, value_.totalAdLength)
        writer.name("createAdSessionResponseCode")
        nullableIntAdapter.toJson(writer, value_.createAdSessionResponseCode)
        writer.name("getPodsResponseCode")
        nullableIntAdapter.toJson(writer, value_.getPodsResponseCode)
        writer.name("requestedStartTime")
        // The start-time and duration keys that follow are written in the same alternating order
        // in which fromJson reads them.
        nullableLongAdapter.toJson(writer, value_.requestedStartTime)
        writer.name("playlistFetchedStartTime")
        nullableLongAdapter.toJson(writer, value_.playlistFetchedStartTime)
        writer.name("playlistFetchedDuration")
        nullableIntAdapter.toJson(writer, value_.playlistFetchedDuration)
        writer.name("fetchCertificateStartTime")
        nullableLongAdapter.toJson(writer, value_.fetchCertificateStartTime)
        writer.name("fetchCertificateDuration")
        nullableIntAdapter.toJson(writer, value_.fetchCertificateDuration)
        writer.name("fetchLicenseStartTime")
        nullableLongAdapter.toJson(writer, value_.fetchLicenseStartTime)
        writer.name("fetchLicenseDuration")
        nullableIntAdapter.toJson(writer, value_.fetchLicenseDuration)
        writer.name("multivariantFetchedStartTime")
        nullableLongAdapter.toJson(writer, value_.multivariantFetchedStartTime)
        writer.name("multivariantFetchedDuration")
        nullableIntAdapter.toJson(writer, value_.multivariantFetchedDuration)
        writer.name("variantFetchedStartTime")
        nullableLongAdapter.toJson(writer, value_.variantFetchedStartTime)
        writer.name("variantFetchedDuration")
        nullableIntAdapter.toJson(writer, value_.variantFetchedDuration)
        writer.name("initializePlayerStartTime")
        nullableLongAdapter.toJson(writer, value_.initializePlayerStartTime)
        writer.name("initializePlayerDuration")
        nullableIntAdapter.toJson(writer, value_.initializePlayerDuration)
        writer.name("readyPlayerStartTime")
        nullableLongAdapter.toJson(writer, value_.readyPlayerStartTime)
        writer.name("readyPlayerDuration")
        nullableIntAdapter.toJson(writer, value_.readyPlayerDuration)
        writer.name("applicationProtocol")
        nullableApplicationProtocolAdapter.toJson(writer, value_.applicationProtocol)
        writer.name("interactionId")
        nullableStringAdapter.toJson(writer, value_.interactionId)
        writer.name("mediaFetchSucceeded")
        // mediaFetchSucceeded is the last key, matching index 76 in options.
        nullableBooleanAdapter.toJson(writer, value_.mediaFetchSucceeded)
        // Closes the object opened at the start. If any field adapter throws before this point,
        // the writer is left in the middle of the object.
        writer.endObject()
    }
}
