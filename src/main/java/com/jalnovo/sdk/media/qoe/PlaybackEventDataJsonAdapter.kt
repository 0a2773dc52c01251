/*
 * Converts PlaybackEventData to and from JSON with Moshi, using one JSON key per constructor
 * property. When the adapter is created, it asks the given Moshi instance for one delegate per
 * value type and then routes every property through one of them in both directions. fromJson
 * matches each incoming key by its index in the options table, keeps the values in local nullable
 * variables, enforces the required properties and then calls the constructor. toJson writes all
 * properties back under the same keys and in the same order. The options table, the branch indices
 * in fromJson and the name calls in toJson must change together whenever a property is added,
 * removed or renamed.
 */
package com.jalnovo.sdk.media.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.MediaSegmentType
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.SeekDirection
import com.jalnovo.sdk.media.ServerRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Holds one delegate adapter per value type and nullability and reuses them for every read and
 * write. Which delegate a property uses, together with the null checks in fromJson, decides
 * whether null is accepted. Changing a property's nullability means updating the field choice, the
 * check in fromJson and the call in toJson.
 */
class PlaybackEventDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackEventData>() {
    /**
     * The position of each name here is the index selectName returns, so the branch numbers in
     * fromJson depend on this order, from 0 for playbackActivity up to 49 for maxAttainedBitrate.
     * Inserting or reordering a name shifts every later branch, and any name not in the table
     * comes back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playbackActivity",
        "productType", "streamUrl", "playbackSessionId", "playheadPosition",
        "videoBitrate", "videoAverageBitrate", "audioBitrate", "maxAllowedVideoBitrate",
        "segmentPosition", "cdnName", "periodType", "presentationType",
        "networkType", "liveLatencyAmount", "cause", "bufferType", "duration",
        "playerSeekDirection", "seekDistance", "seekDirection", "seekSize",
        "playbackError", "playbackErrorDetail", "cdnRequestedTrail", "cdnFailedTrail",
        "cdnFallbackCount", "isCdnFallback", "contentKeys", "clientGroupIds",
        "serverGroupIds", "monotonicTimestamp", "adInsertionType", "hasSlugs",
        "subscriptionType", "adSessionId", "adPodPlacement", "adPodData", "adSlotData",
        "adPlayheadPosition", "videoPlayerName", "videoPlayerVersion", "localMedia", "cdnVendor",
        "cdnWithOrigin", "mediaSegmentType", "serverRequest", "interactionId",
        "mediaFetchSucceeded", "maxAttainedBitrate")

    /**
     * Delegates for the project's own enum and model types come from whatever Moshi resolves for
     * those classes; the string argument is the property name passed along with the lookup.
     */
    private val playbackActivityAdapter: JsonAdapter<PlaybackActivity> =
        moshi.adapter(PlaybackActivity::class.java, emptySet(), "playbackActivity")

    private val productTypeAdapter: JsonAdapter<ProductType> =
        moshi.adapter(ProductType::class.java, emptySet(), "productType")

    /**
     * Shared by every required string property: streamUrl, playbackSessionId, cdnName,
     * videoPlayerName and videoPlayerVersion. It is labelled with streamUrl only, even though all
     * five use it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "streamUrl")

    /**
     * Long::class.java is the primitive long type, so this delegate serves the required numbers.
     * playheadPosition, videoBitrate, videoAverageBitrate, audioBitrate and maxAllowedVideoBitrate
     * all read and write through it.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "playheadPosition")

    /**
     * javaObjectType asks for the boxed java.lang.Long, whose Moshi adapter lets null through.
     * segmentPosition, liveLatencyAmount, duration, seekDistance and seekSize all use it.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "segmentPosition")

    private val periodTypeAdapter: JsonAdapter<PeriodType> =
        moshi.adapter(PeriodType::class.java, emptySet(), "periodType")

    private val presentationTypeAdapter: JsonAdapter<PresentationType> =
        moshi.adapter(PresentationType::class.java, emptySet(), "presentationType")

    private val networkTypeAdapter: JsonAdapter<NetworkType> =
        moshi.adapter(NetworkType::class.java, emptySet(), "networkType")

    /**
     * Built with the same call as stringAdapter; only the declared type differs. It serves the
     * optional strings such as cause, clientGroupIds and interactionId, which fromJson stores
     * without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cause")

    /**
     * The optional delegates from bufferType through serverRequest are only stored and written,
     * never checked, so whatever null they produce is kept as is.
     */
    private val nullableBufferTypeAdapter: JsonAdapter<BufferType?> =
        moshi.adapter(BufferType::class.java, emptySet(), "bufferType")

    private val nullablePlayerSeekDirectionAdapter: JsonAdapter<PlayerSeekDirection?> =
        moshi.adapter(PlayerSeekDirection::class.java,
            emptySet(), "playerSeekDirection")

    private val nullableSeekDirectionAdapter: JsonAdapter<SeekDirection?> =
        moshi.adapter(SeekDirection::class.java, emptySet(), "seekDirection")

    private val nullableQoePlaybackErrorAdapter: JsonAdapter<QoePlaybackError?> =
        moshi.adapter(QoePlaybackError::class.java, emptySet(), "playbackError")

    /**
     * Types.newParameterizedType builds the runtime type List<String>, so Moshi can pick a
     * collection adapter with a String element adapter; a plain List class would lose the element
     * type. Both CDN trail properties use this delegate.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "cdnRequestedTrail")

    /**
     * Boxed Int serving cdnFallbackCount, monotonicTimestamp, adPlayheadPosition and
     * maxAttainedBitrate. There is no non-null Int delegate because no required property is an
     * Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "cdnFallbackCount")

    /**
     * Boxed Boolean, used only for isCdnFallback; the required flags use booleanAdapter instead.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "isCdnFallback")

    /**
     * Map<String, String> has no nullable twin because contentKeys is the one required property of
     * a collection type, and fromJson rejects null for it.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "contentKeys")

    private val adInsertionTypeAdapter: JsonAdapter<AdInsertionType> =
        moshi.adapter(AdInsertionType::class.java, emptySet(), "adInsertionType")

    /**
     * Primitive boolean delegate for the required flags hasSlugs, localMedia and
     * mediaFetchSucceeded.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasSlugs")

    private val nullableAdPodPlacementAdapter: JsonAdapter<AdPodPlacement?> =
        moshi.adapter(AdPodPlacement::class.java, emptySet(), "adPodPlacement")

    private val nullableAdPodDataAdapter: JsonAdapter<AdPodData?> =
        moshi.adapter(AdPodData::class.java, emptySet(), "adPodData")

    private val nullableAdSlotDataAdapter: JsonAdapter<AdSlotData?> =
        moshi.adapter(AdSlotData::class.java, emptySet(), "adSlotData")

    private val nullableMediaSegmentTypeAdapter: JsonAdapter<MediaSegmentType?> =
        moshi.adapter(MediaSegmentType::class.java, emptySet(),
            "mediaSegmentType")

    private val nullableServerRequestAdapter: JsonAdapter<ServerRequest?> =
        moshi.adapter(ServerRequest::class.java, emptySet(), "serverRequest")

    @Volatile
    private var constructorRef: Constructor<PlaybackEventData>? = null

    /**
     * Label returned when the adapter itself is printed, for example in logs or error output.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(${"PlaybackEventData"})"

    /**
     * Reads one JSON object and builds a PlaybackEventData from it. Keys may arrive in any order,
     * and each recognized key overwrites its local variable, so a key that appears twice keeps its
     * last value. Required properties fail on an explicit null inside the loop and on absence
     * after the loop, each time with a JsonDataException carrying the reader's path.
     */
    override fun fromJson(reader: JsonReader): PlaybackEventData {
        // Consumes the opening brace, so input whose top level is not an object fails here before
        // any property is read.
        reader.beginObject()
        // Every local starts as null, meaning "key not seen yet". This is why even required
        // primitives such as playheadPosition are held as nullable types until the checks after
        // the loop.
        var playbackActivity: PlaybackActivity? = null
        var productType: ProductType? = null
        var streamUrl: String? = null
        var playbackSessionId: String? = null
        var playheadPosition: Long? = null

        var videoBitrate: Long? = null
        var videoAverageBitrate: Long? = null
        var audioBitrate: Long? = null
        var maxAllowedVideoBitrate: Long? = null
        var segmentPosition: Long? = null
        var cdnName: String? = null
        var periodType: PeriodType? = null
        var presentationType: PresentationType? = null
        var networkType: NetworkType? = null
        var liveLatencyAmount: Long? = null
        var cause: String? = null
        var bufferType: BufferType? = null
        var duration: Long? = null
        var playerSeekDirection: PlayerSeekDirection? = null
        var seekDistance: Long? = null
        var seekDirection: SeekDirection? = null
        var seekSize: Long? = null
        var playbackError: QoePlaybackError? = null
        var playbackErrorDetail: String? = null
        var cdnRequestedTrail: List<String>? = null
        var cdnFailedTrail: List<String>? = null
        var cdnFallbackCount: Int? = null
        var isCdnFallback: Boolean? = null
        var contentKeys: Map<String, String>? = null
        var clientGroupIds: String? = null
        var serverGroupIds: String? = null
        var monotonicTimestamp: Int? = null
        var adInsertionType: AdInsertionType? = null
        var hasSlugs: Boolean? = null
        var subscriptionType: String? = null
        var adSessionId: String? = null
        var adPodPlacement: AdPodPlacement? = null
        var adPodData: AdPodData? = null
        var adSlotData: AdSlotData? = null
        var adPlayheadPosition: Int? = null
        var videoPlayerName: String? = null
        var videoPlayerVersion: String? = null
        var localMedia: Boolean? = null
        var cdnVendor: String? = null
        var cdnWithOrigin: String? = null
        var mediaSegmentType: MediaSegmentType? = null
        var serverRequest: ServerRequest? = null
        var interactionId: String? = null
        var mediaFetchSucceeded: Boolean? = null
        var maxAttainedBitrate: Int? = null

        // hasNext turns false at the closing brace, so each pass handles exactly one name-value
        // pair.
        while (reader.hasNext()) {
            // selectName consumes the name on a match. On -1 the name is left unread, which is why
            // the unknown branch must still call skipName.
            when (reader.selectName(options)) {
                // Example: {"playbackActivity": null} lands here with index 0. If the delegate
                // yields null, unexpectedNull throws at once, before the rest of the object is
                // read.
                0 -> {
                    playbackActivity = playbackActivityAdapter.fromJson(reader)
                    if (playbackActivity == null) {
                        throw unexpectedNull("playbackActivity", "playbackActivity", reader)
                    }

                    // continue only starts the next pass early; every other branch reaches the end
                    // of the when and loops the same way.
                    continue
                }
                // Same pattern for each required property: read, then throw if the result is null.
                // The two name arguments are the Kotlin property name and the JSON key, which are
                // identical throughout this class.
                1 -> {
                    productType = productTypeAdapter.fromJson(reader)
                    if (productType == null) {
                        throw unexpectedNull("productType",
                            "productType", reader)
                    }
                }
                2 -> {
                    streamUrl = stringAdapter.fromJson(reader)
                    if (streamUrl == null) {
                        throw unexpectedNull("streamUrl", "streamUrl",
                            reader)
                    }
                }
                3 -> {
                    playbackSessionId = stringAdapter.fromJson(reader)
                    if (playbackSessionId == null) {
                        throw unexpectedNull("playbackSessionId",
                            "playbackSessionId", reader)
                    }
                }
                4 -> {
                    playheadPosition = longAdapter.fromJson(reader)
                    if (playheadPosition == null) {
                        throw unexpectedNull("playheadPosition",
                            "playheadPosition", reader)
                    }
                }
                5 -> {
                    videoBitrate = longAdapter.fromJson(reader)
                    if (videoBitrate == null) {
                        throw unexpectedNull("videoBitrate",
                            "videoBitrate", reader)
                    }
                }
                6 -> {
                    videoAverageBitrate = longAdapter.fromJson(reader)
                    if (videoAverageBitrate == null) {
                        throw unexpectedNull("videoAverageBitrate",
                            "videoAverageBitrate", reader)
                    }
                }
                7 -> {
                    audioBitrate = longAdapter.fromJson(reader)
                    if (audioBitrate == null) {
                        throw unexpectedNull("audioBitrate",
                            "audioBitrate", reader)
                    }
                }
                8 -> {
                    maxAllowedVideoBitrate = longAdapter.fromJson(reader)
                    if (maxAllowedVideoBitrate == null) {
                        throw unexpectedNull("maxAllowedVideoBitrate",
                            "maxAllowedVideoBitrate", reader)
                    }
                }
                // Optional property: a JSON null or a number is stored without a check, so
                // {"segmentPosition": null} and an omitted key both end as null.
                9 -> {
                    segmentPosition = nullableLongAdapter.fromJson(reader)
                }
                // cdnName is required and read through the shared non-null string delegate. The
                // cdnVendor and cdnWithOrigin strings further down accept null.
                10 -> {
                    cdnName = stringAdapter.fromJson(reader)
                    if (cdnName == null) {
                        throw unexpectedNull("cdnName", "cdnName",
                            reader)
                    }
                }
                11 -> {
                    periodType = periodTypeAdapter.fromJson(reader)
                    if (periodType == null) {
                        throw unexpectedNull("periodType",
                            "periodType", reader)
                    }
                }
                12 -> {
                    presentationType = presentationTypeAdapter.fromJson(reader)
                    if (presentationType == null) {
                        throw unexpectedNull("presentationType",
                            "presentationType", reader)
                    }
                }
                13 -> {
                    networkType = networkTypeAdapter.fromJson(reader)
                    if (networkType == null) {
                        throw unexpectedNull("networkType",
                            "networkType", reader)
                    }
                }
                14 -> {
                    liveLatencyAmount = nullableLongAdapter.fromJson(reader)
                }
                15 -> {
                    cause = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    bufferType = nullableBufferTypeAdapter.fromJson(reader)
                }
                17 -> {
                    duration = nullableLongAdapter.fromJson(reader)
                }
                18 -> {
                    playerSeekDirection = nullablePlayerSeekDirectionAdapter.fromJson(reader)
                }
                19 -> {
                    seekDistance = nullableLongAdapter.fromJson(reader)
                }
                20 -> {
                    seekDirection = nullableSeekDirectionAdapter.fromJson(reader)
                }
                21 -> {
                    seekSize = nullableLongAdapter.fromJson(reader)
                }
                22 -> {
                    playbackError = nullableQoePlaybackErrorAdapter.fromJson(reader)
                }
                23 -> {
                    playbackErrorDetail = nullableStringAdapter.fromJson(reader)
                }
                // A JSON array of strings becomes a List<String>, while null or absence leaves it
                // null. Code using the result must tell a missing trail apart from an empty one.
                24 -> {
                    cdnRequestedTrail = nullableListOfStringAdapter.fromJson(reader)
                }
                25 -> {
                    cdnFailedTrail = nullableListOfStringAdapter.fromJson(reader)
                }
                26 -> {
                    cdnFallbackCount = nullableIntAdapter.fromJson(reader)
                }
                27 -> {
                    isCdnFallback = nullableBooleanAdapter.fromJson(reader)
                }
                // contentKeys is required even though it sits among optional CDN and group
                // properties. A JSON null here throws rather than yielding an empty map.
                28 -> {
                    contentKeys = mapOfStringStringAdapter.fromJson(reader)
                    if (contentKeys == null) {
                        throw unexpectedNull("contentKeys",
                            "contentKeys", reader)
                    }
                }
                29 -> {
                    clientGroupIds = nullableStringAdapter.fromJson(reader)
                }
                30 -> {
                    serverGroupIds = nullableStringAdapter.fromJson(reader)
                }
                31 -> {
                    monotonicTimestamp = nullableIntAdapter.fromJson(reader)
                }
                // adInsertionType and the hasSlugs branch after it are required. The surrounding
                // ad properties, from adSessionId through adPlayheadPosition, are optional.
                32 -> {
                    adInsertionType = adInsertionTypeAdapter.fromJson(reader)
                    if (adInsertionType == null) {
                        throw unexpectedNull("adInsertionType",
                            "adInsertionType", reader)
                    }
                }
                33 -> {
                    hasSlugs = booleanAdapter.fromJson(reader)
                    if (hasSlugs == null) {
                        throw unexpectedNull("hasSlugs", "hasSlugs",
                            reader)
                    }
                }
                34 -> {
                    subscriptionType = nullableStringAdapter.fromJson(reader)
                }
                35 -> {
                    adSessionId = nullableStringAdapter.fromJson(reader)
                }
                36 -> {
                    adPodPlacement = nullableAdPodPlacementAdapter.fromJson(reader)
                }
                37 -> {
                    adPodData = nullableAdPodDataAdapter.fromJson(reader)
                }
                38 -> {
                    adSlotData = nullableAdSlotDataAdapter.fromJson(reader)
                }
                39 -> {
                    adPlayheadPosition = nullableIntAdapter.fromJson(reader)
                }
                // videoPlayerName, videoPlayerVersion and localMedia are required. A payload
                // without them is rejected after the loop even when every earlier required key is
                // present.
                40 -> {
                    videoPlayerName = stringAdapter.fromJson(reader)
                    if (videoPlayerName == null) {
                        throw unexpectedNull("videoPlayerName",
                            "videoPlayerName", reader)
                    }
                }
                41 -> {
                    videoPlayerVersion = stringAdapter.fromJson(reader)
                    if (videoPlayerVersion == null) {
                        throw unexpectedNull("videoPlayerVersion",
                            "videoPlayerVersion", reader)
                    }
                }
                42 -> {
                    localMedia = booleanAdapter.fromJson(reader)
                    if (localMedia == null) {
                        throw unexpectedNull("localMedia", "localMedia",
                            reader)
                    }
                }
                43 -> {
                    cdnVendor = nullableStringAdapter.fromJson(reader)
                }
                44 -> {
                    cdnWithOrigin = nullableStringAdapter.fromJson(reader)
                }
                45 -> {
                    mediaSegmentType = nullableMediaSegmentTypeAdapter.fromJson(reader)
                }
                46 -> {
                    serverRequest = nullableServerRequestAdapter.fromJson(reader)
                }
                47 -> {
                    interactionId = nullableStringAdapter.fromJson(reader)
                }
                // mediaFetchSucceeded is required and uses the primitive boolean delegate, while
                // maxAttainedBitrate after it is optional.
                48 -> {
                    mediaFetchSucceeded = booleanAdapter.fromJson(reader)
                    if (mediaFetchSucceeded == null) {
                        throw unexpectedNull("mediaFetchSucceeded",
                            "mediaFetchSucceeded", reader)
                    }
                }
                49 -> {
                    maxAttainedBitrate = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value as the next token, and the
                    // following selectName would meet a value where a name is expected. skipValue
                    // discards nested objects or arrays whole, so {"extra": {"a": 1}} is ignored
                    // entirely.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for a caller
        // that reads further.
        reader.endObject()

        // Only keys that never appeared reach these throws, because explicit nulls have already
        // failed inside the loop.
        val playbackActivityNonNull = playbackActivity ?: throw missingProperty("playbackActivity",
            "playbackActivity", reader)
        // The checks run in property order and stop at the first absent key. A payload missing
        // both productType and cdnName therefore reports only productType.
        val productTypeNonNull = productType ?: throw missingProperty("productType",
            "productType", reader)
        val streamUrlNonNull = streamUrl ?: throw missingProperty("streamUrl", "streamUrl",
            reader)
        val playbackSessionIdNonNull = playbackSessionId ?: throw missingProperty("playbackSessionId",
            "playbackSessionId", reader)
        val playheadPositionNonNull = playheadPosition ?: throw missingProperty("playheadPosition",
            "playheadPosition", reader)
        val videoBitrateNonNull = videoBitrate ?: throw missingProperty("videoBitrate",
            "videoBitrate", reader)
        val videoAverageBitrateNonNull = videoAverageBitrate ?: throw missingProperty("videoAverageBitrate",
            "videoAverageBitrate", reader)
        val audioBitrateNonNull = audioBitrate ?: throw missingProperty("audioBitrate",
            "audioBitrate", reader)
        val maxAllowedVideoBitrateNonNull = maxAllowedVideoBitrate ?: throw missingProperty("maxAllowedVideoBitrate",
            "maxAllowedVideoBitrate", reader)
        val cdnNameNonNull = cdnName ?: throw missingProperty("cdnName", "cdnName",
            reader)
        val periodTypeNonNull = periodType ?: throw missingProperty("periodType", "periodType",
            reader)
        val presentationTypeNonNull = presentationType ?: throw missingProperty("presentationType",
            "presentationType", reader)
        val networkTypeNonNull = networkType ?: throw missingProperty("networkType", "networkType",
            reader)
        val contentKeysNonNull = contentKeys ?: throw missingProperty("contentKeys", "contentKeys",
            reader)
        val adInsertionTypeNonNull = adInsertionType ?: throw missingProperty("adInsertionType",
            "adInsertionType", reader)
        val hasSlugsNonNull = hasSlugs ?: throw missingProperty("hasSlugs", "hasSlugs", reader)
        val videoPlayerNameNonNull = videoPlayerName ?: throw missingProperty("videoPlayerName",
            "videoPlayerName", reader)
        val videoPlayerVersionNonNull = videoPlayerVersion ?: throw missingProperty("videoPlayerVersion",
            "videoPlayerVersion", reader)
        val localMediaNonNull = localMedia ?: throw missingProperty("localMedia", "localMedia",
            reader)
        val mediaFetchSucceededNonNull = mediaFetchSucceeded ?: throw missingProperty("mediaFetchSucceeded",
            "mediaFetchSucceeded", reader)

        // Every constructor parameter is passed by name, including optional ones that are still
        // null. Any default value PlaybackEventData declares is never used on this path, so an
        // absent cause becomes null rather than a default.
        return PlaybackEventData(
            playbackActivity = playbackActivityNonNull,
            productType = productTypeNonNull,
            streamUrl = streamUrlNonNull,
            playbackSessionId = playbackSessionIdNonNull,
            playheadPosition = playheadPositionNonNull,
            videoBitrate = videoBitrateNonNull,
            videoAverageBitrate = videoAverageBitrateNonNull,
            audioBitrate = audioBitrateNonNull,
            maxAllowedVideoBitrate = maxAllowedVideoBitrateNonNull,
            segmentPosition = segmentPosition,
            cdnName = cdnNameNonNull,
            periodType = periodTypeNonNull,
            presentationType = presentationTypeNonNull,
            networkType = networkTypeNonNull,
            liveLatencyAmount = liveLatencyAmount,
            cause = cause,
            bufferType = bufferType,
            duration = duration,
            playerSeekDirection = playerSeekDirection,
            seekDistance = seekDistance,
            seekDirection = seekDirection,
            seekSize = seekSize,
            playbackError = playbackError,
            playbackErrorDetail = playbackErrorDetail,
            cdnRequestedTrail = cdnRequestedTrail,
            cdnFailedTrail = cdnFailedTrail,
            cdnFallbackCount = cdnFallbackCount,
            isCdnFallback = isCdnFallback,
            contentKeys = contentKeysNonNull,
            clientGroupIds = clientGroupIds,
            serverGroupIds = serverGroupIds,
            monotonicTimestamp = monotonicTimestamp,
            adInsertionType = adInsertionTypeNonNull,
            hasSlugs = hasSlugsNonNull,
            subscriptionType = subscriptionType,
            adSessionId = adSessionId,
            adPodPlacement = adPodPlacement,
            adPodData = adPodData,
            adSlotData = adSlotData,
            adPlayheadPosition = adPlayheadPosition,
            videoPlayerName = videoPlayerNameNonNull,
            videoPlayerVersion = videoPlayerVersionNonNull,
            localMedia = localMediaNonNull,
            cdnVendor = cdnVendor,
            cdnWithOrigin = cdnWithOrigin,
            mediaSegmentType = mediaSegmentType,
            serverRequest = serverRequest,
            interactionId = interactionId,
            mediaFetchSucceeded = mediaFetchSucceededNonNull,
            maxAttainedBitrate = maxAttainedBitrate,
        )
    }

    /**
     * Writes every property as one JSON object, always in the order of the options table. Whether
     * a null optional value then appears as null or is left out depends on how its delegate writes
     * null and on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackEventData?) {
        // Rejects a null root value instead of writing JSON null. A caller that may hold null has
        // to use the nullSafe() wrapper named in the message, which handles null before this
        // method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each name call must be followed by exactly one value from a delegate before the next
        // name, or JsonWriter throws on the unbalanced state. Keep these pairs together when
        // adding a property.
        writer.beginObject()
        writer.name("playbackActivity")
        playbackActivityAdapter.toJson(writer, value_.playbackActivity)
        writer.name("productType")
        productTypeAdapter.toJson(writer, value_.productType)
        writer.name("streamUrl")
        stringAdapter.toJson(writer, value_.streamUrl)
        writer.name("playbackSessionId")
        stringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("playheadPosition")
        longAdapter.toJson(writer, value_.playheadPosition)
        writer.name("videoBitrate")
        longAdapter.toJson(writer, value_.videoBitrate)
        writer.name("videoAverageBitrate")
        longAdapter.toJson(writer, value_.videoAverageBitrate)
        writer.name("audioBitrate")
        longAdapter.toJson(writer, value_.audioBitrate)
        writer.name("maxAllowedVideoBitrate")
        longAdapter.toJson(writer, value_.maxAllowedVideoBitrate)
        // First optional property written. From here on, required and optional properties
        // interleave in the table's order, which fromJson accepts but does not depend on.
        writer.name("segmentPosition")
        nullableLongAdapter.toJson(writer, value_.segmentPosition)
        writer.name("cdnName")
        stringAdapter.toJson(writer, value_.cdnName)
        writer.name("periodType")
        periodTypeAdapter.toJson(writer, value_.periodType)
        writer.name("presentationType")
        presentationTypeAdapter.toJson(writer, value_.presentationType)
        writer.name("networkType")
        networkTypeAdapter.toJson(writer, value_.networkType)
        writer.name("liveLatencyAmount")
        nullableLongAdapter.toJson(writer, value_.liveLatencyAmount)
        writer.name("cause")
        nullableStringAdapter.toJson(writer, value_.cause)
        writer.name("bufferType")
        nullableBufferTypeAdapter.toJson(writer, value_.bufferType)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value_.duration)
        writer.name("playerSeekDirection")
        nullablePlayerSeekDirectionAdapter.toJson(writer, value_.playerSeekDirection)
        writer.name("seekDistance")
        nullableLongAdapter.toJson(writer, value_.seekDistance)
        writer.name("seekDirection")
        nullableSeekDirectionAdapter.toJson(writer, value_.seekDirection)
        writer.name("seekSize")
        nullableLongAdapter.toJson(writer, value_.seekSize)
        writer.name("playbackError")
        nullableQoePlaybackErrorAdapter.toJson(writer, value_.playbackError)
        writer.name("playbackErrorDetail")
        nullableStringAdapter.toJson(writer, value_.playbackErrorDetail)
        writer.name("cdnRequestedTrail")
        nullableListOfStringAdapter.toJson(writer, value_.cdnRequestedTrail)
        writer.name("cdnFailedTrail")
        nullableListOfStringAdapter.toJson(writer, value_.cdnFailedTrail)
        writer.name("cdnFallbackCount")
        nullableIntAdapter.toJson(writer, value_.cdnFallbackCount)
        writer.name("isCdnFallback")
        nullableBooleanAdapter.toJson(writer, value_.isCdnFallback)
        writer.name("contentKeys")
        // contentKeys goes through the non-null map delegate, so an empty map is emitted as {}.
        mapOfStringStringAdapter.toJson(writer, value_.contentKeys)
        writer.name("clientGroupIds")
        nullableStringAdapter.toJson(writer, value_.clientGroupIds)
        writer.name("serverGroupIds")
        nullableStringAdapter.toJson(writer, value_.serverGroupIds)
        writer.name("monotonicTimestamp")
        nullableIntAdapter.toJson(writer, value_.monotonicTimestamp)
        writer.name("adInsertionType")
        adInsertionTypeAdapter.toJson(writer, value_.adInsertionType)
        writer.name("hasSlugs")
        booleanAdapter.toJson(writer, value_.hasSlugs)
        writer.name("subscriptionType")
        nullableStringAdapter.toJson(writer, value_.subscriptionType)
        writer.name("adSessionId")
        nullableStringAdapter.toJson(writer, value_.adSessionId)
        writer.name("adPodPlacement")
        nullableAdPodPlacementAdapter.toJson(writer, value_.adPodPlacement)
        writer.name("adPodData")
        nullableAdPodDataAdapter.toJson(writer, value_.adPodData)
        writer.name("adSlotData")
        nullableAdSlotDataAdapter.toJson(writer, value_.adSlotData)
        writer.name("adPlayheadPosition")
        nullableIntAdapter.toJson(writer, value_.adPlayheadPosition)
        writer.name("videoPlayerName")
        stringAdapter.toJson(writer, value_.videoPlayerName)
        writer.name("videoPlayerVersion")
        stringAdapter.toJson(writer, value_.videoPlayerVersion)
        writer.name("localMedia")
        booleanAdapter.toJson(writer, value_.localMedia)
        writer.name("cdnVendor")
        nullableStringAdapter.toJson(writer, value_.cdnVendor)
        writer.name("cdnWithOrigin")
        nullableStringAdapter.toJson(writer, value_.cdnWithOrigin)
        writer.name("mediaSegmentType")
        nullableMediaSegmentTypeAdapter.toJson(writer, value_.mediaSegmentType)
        writer.name("serverRequest")
        nullableServerRequestAdapter.toJson(writer, value_.serverRequest)
        writer.name("interactionId")
        nullableStringAdapter.toJson(writer, value_.interactionId)
        writer.name("mediaFetchSucceeded")
        booleanAdapter.toJson(writer, value_.mediaFetchSucceeded)
        writer.name("maxAttainedBitrate")
        nullableIntAdapter.toJson(writer, value_.maxAttainedBitrate)
        // Closes the object opened above, leaving the writer after this value for whatever the
        // caller writes next.
        writer.endObject()
    }
}
