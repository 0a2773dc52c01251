/*
 * Converts PlaybackHeartbeatEventData to and from a flat JSON object through Moshi, with one JSON
 * key per constructor property. Parsing makes a single pass over the object. It matches each key
 * to an index in the options table, decodes the value with a delegate adapter held in a field, and
 * then builds the object in one constructor call. Writing emits all 57 keys in the same fixed
 * order through the same delegate adapters. The options table, the numbered branches in fromJson
 * and the key list in toJson must stay aligned. Fields of the same Kotlin type often share one
 * delegate adapter.
 */
package com.jalnovo.sdk.media.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalnovo.sdk.media.NetworkType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only inside the property initializers below, to look up delegate
 * adapters, and keeps no reference to it. A Moshi lookup that finds no adapter throws, so a
 * missing adapter for any listed type fails when this object is created, not at the first parse.
 */
internal class PlaybackHeartbeatEventDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaybackHeartbeatEventData>() {
    /**
     * Key table for selectName. A name's position is its branch number in fromJson, so productType
     * is 0 and maxAttainedBitrate is 56, with 57 names in all. Inserting or reordering a name
     * shifts every later index and sends values into the wrong variables, so the when branches
     * must change with it. Matching is exact: a key spelled playbackduration returns -1 and is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productType",
        "playbackDuration",
        "playbackState", "totalVst", "videoStartTimestamp", "bufferSegmentDuration", "mediaBytesDownloaded", "mediaDownloadTotalTime", "mediaDownloadTotalCount", "playbackSessionId", "playheadPosition", "videoBitrate", "videoAverageBitrate", "audioBitrate", "maxAllowedVideoBitrate", "segmentPosition", "cdnName", "periodType", "presentationType", "networkType", "liveLatencyAmount", "currentThroughput", "cpuPercentage", "freeMemory", "seekableRangeEndProgramDateTime", "isLiveEdge", "artificialDelay", "artificialDelayDuration", "contentKeys", "clientGroupIds", "serverGroupIds", "sampleType", "playlistAudioChannels", "playlistAudioCodec", "playlistAudioLanguage", "playlistAudioName", "playlistSubtitleLanguage", "playlistSubtitleName", "subtitleVisibility", "monotonicTimestamp",
        "adInsertionType", "hasSlugs", "subscriptionType", "adSessionId", "adPodPlacement",
        "adPodData", "adSlotData", "adPlayheadPosition",

        "videoPlayerName", "videoPlayerVersion", "localMedia",

        "interactionId",

        "playlistAudioTrackType",
        "playlistTimedTextTrackType",
        "mediaFetchSucceeded",
        "playbackMode",
        "maxAttainedBitrate"
    )

    /**
     * Looked up with the plain class and no qualifier annotations, so the JSON form of a
     * ProductType is whatever this Moshi instance provides for that type. The last argument only
     * names a field for Moshi's lookup error messages.
     */
    private val productTypeAdapter: JsonAdapter<ProductType> = moshi.adapter(
        ProductType::class.java, emptySet(), "productType")

    /**
     * Built from the primitive long class and shared by the eleven required Long fields. The field
     * name passed in is just the first of them and does not tie the adapter to playbackDuration.
     * nullableLongAdapter, by contrast, is looked up with the boxed class for the Long fields that
     * may be null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "playbackDuration")

    private val playbackStateAdapter: JsonAdapter<PlaybackState> = moshi.adapter(
        PlaybackState::class.java, emptySet(), "playbackState")

    /**
     * Shared by the two required Int fields, mediaDownloadTotalCount and maxAttainedBitrate. A
     * value must fit in a 32-bit int. A number such as 3000000000 fails when read here, while the
     * same number in videoBitrate, read through longAdapter, is accepted.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "mediaDownloadTotalCount")

    /**
     * Same lookup as nullableStringAdapter: the String class with no annotations. Only the
     * declared type differs, and fromJson uses that to reject null for playbackSessionId, cdnName,
     * videoPlayerName and videoPlayerVersion while accepting it for the optional strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "playbackSessionId")

    /**
     * Boxed Long lookup for segmentPosition, liveLatencyAmount, currentThroughput and
     * seekableRangeEndProgramDateTime. For these fields a JSON null and an absent key both leave
     * the property null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "segmentPosition")

    /**
     * periodType, presentationType and networkType each get their own adapter and are all
     * required, so a null from any of them stops parsing at that key.
     */
    private val periodTypeAdapter: JsonAdapter<PeriodType> = moshi.adapter(
        PeriodType::class.java, emptySet(), "periodType")

    private val presentationTypeAdapter: JsonAdapter<PresentationType> =
        moshi.adapter(PresentationType::class.java, emptySet(), "presentationType")

    private val networkTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter(
        NetworkType::class.java, emptySet(), "networkType")

    /**
     * Serves six optional Int fields: cpuPercentage, freeMemory, artificialDelayDuration,
     * playlistAudioChannels, monotonicTimestamp and adPlayheadPosition. The same 32-bit range
     * limit as intAdapter applies, but null is allowed.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "cpuPercentage")

    /**
     * Only isLiveEdge and artificialDelay go through this boxed Boolean adapter. The other four
     * booleans use booleanAdapter and are required.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isLiveEdge")

    /**
     * The parameterized type of MutableMap with String keys and String values matches the declared
     * Map<String, String>. The map is required but may be empty, so {} passes, and each member
     * value is decoded as a string.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
        emptySet(), "contentKeys")

    /**
     * Serves the ten optional String fields, including clientGroupIds, serverGroupIds, the
     * playlist audio and subtitle strings, subscriptionType, adSessionId and interactionId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "clientGroupIds")

    /**
     * sampleType is required, so its branch rejects null.
     */
    private val heartbeatSampleTypeAdapter: JsonAdapter<HeartbeatSampleType> =
        moshi.adapter(HeartbeatSampleType::class.java, emptySet(), "sampleType")

    /**
     * Used by subtitleVisibility, hasSlugs, localMedia and mediaFetchSucceeded, all of them
     * required. false is an ordinary value here, and only null or absence fails.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "subtitleVisibility")

    private val adInsertionTypeAdapter: JsonAdapter<AdInsertionType> =
        moshi.adapter(AdInsertionType::class.java, emptySet(), "adInsertionType")

    /**
     * The three ad adapters decode whole nested JSON objects with types from the ad data package,
     * and this class does not look inside them. All three properties may be null or absent.
     */
    private val nullableAdPodPlacementAdapter: JsonAdapter<AdPodPlacement?> =
        moshi.adapter(AdPodPlacement::class.java, emptySet(), "adPodPlacement")

    private val nullableAdPodDataAdapter: JsonAdapter<AdPodData?> =
        moshi.adapter(AdPodData::class.java, emptySet(), "adPodData")

    private val nullableAdSlotDataAdapter: JsonAdapter<AdSlotData?> =
        moshi.adapter(AdSlotData::class.java, emptySet(), "adSlotData")

    /**
     * Both track-type fields and playbackMode are optional, so an absent key and an explicit null
     * end up the same.
     */
    private val nullableAudioTrackTypeAdapter: JsonAdapter<AudioTrackType?> =
        moshi.adapter(AudioTrackType::class.java, emptySet(), "playlistAudioTrackType")

    private val nullableTimedTextTrackTypeAdapter: JsonAdapter<TimedTextTrackType?> =
        moshi.adapter(TimedTextTrackType::class.java, emptySet(), "playlistTimedTextTrackType")

    private val nullablePlaybackModeAdapter: JsonAdapter<PlaybackMode?> =
        moshi.adapter(PlaybackMode::class.java, emptySet(), "playbackMode")

    @Volatile
    private var constructorRef: Constructor<PlaybackHeartbeatEventData>? = null

    /**
     * Reads one JSON object and builds nothing until the closing brace, so any failure throws
     * without returning a partial object. A required key holding null fails at that key, and a
     * required key that never appears fails after the loop. Optional keys may be absent or null. A
     * key that appears twice keeps its last value, because each branch just reassigns. Example:
     * {"playbackDuration":5} passes the loop and then fails on the missing productType.
     */
    override fun fromJson(reader: JsonReader): PlaybackHeartbeatEventData {
        // Every local starts at null, meaning not yet seen. For a required field that null is what
        // triggers missingProperty after the loop. For an optional field it is also the final
        // value, so absence and an explicit null cannot be told apart.
        var productType: ProductType? = null
        var playbackDuration: Long? = null
        var playbackState: PlaybackState? = null
        var totalVst: Long? = null
        var videoStartTimestamp: Long? = null
        var bufferSegmentDuration: Long? = null
        var mediaBytesDownloaded: Long? = null
        var mediaDownloadTotalTime: Long? = null
        var mediaDownloadTotalCount: Int? = null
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
        var currentThroughput: Long? = null
        var cpuPercentage: Int? = null
        var freeMemory: Int? = null
        var seekableRangeEndProgramDateTime: Long? = null
        var isLiveEdge: Boolean? = null
        var artificialDelay: Boolean? = null
        var artificialDelayDuration: Int? = null
        var contentKeys: Map<String, String>? = null
        var clientGroupIds: String? = null
        var serverGroupIds: String? = null
        var sampleType: HeartbeatSampleType? = null
        var playlistAudioChannels: Int? = null
        var playlistAudioCodec: String? = null
        var playlistAudioLanguage: String? = null
        var playlistAudioName: String? = null
        var playlistSubtitleLanguage: String? = null
        var playlistSubtitleName: String? = null
        var subtitleVisibility: Boolean? = null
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
        var interactionId: String? = null
        var playlistAudioTrackType: AudioTrackType? = null
        var playlistTimedTextTrackType: TimedTextTrackType? = null
        var mediaFetchSucceeded: Boolean? = null
        var playbackMode: PlaybackMode? = null
        var maxAttainedBitrate: Int? = null
        // Fails unless the next token opens an object, for example on a top-level array or a bare
        // string.
        reader.beginObject()
        // Runs once per key/value pair until the closing brace, so the order of keys in the input
        // does not matter.
        while (reader.hasNext()) {
            // Returns the key's position in options, or -1 without consuming the name when the key
            // is not in the table.
            when (reader.selectName(options)) {
                // Pattern used by every required branch: decode, then treat a null result as an
                // error at this key. Util.unexpectedNull builds the exception from the property
                // name, the JSON name and the reader's current path.
                0 -> {
                    productType = productTypeAdapter.fromJson(reader)
                    if (productType == null) {
                        throw Util.unexpectedNull("productType", "productType", reader)
                    }
                }

                1 -> {
                    playbackDuration = longAdapter.fromJson(reader)
                    if (playbackDuration == null) {
                        throw Util.unexpectedNull("playbackDuration", "playbackDuration", reader)
                    }
                }

                2 -> {
                    playbackState = playbackStateAdapter.fromJson(reader)
                    if (playbackState == null) {
                        throw Util.unexpectedNull("playbackState", "playbackState", reader)
                    }
                }

                3 -> {
                    totalVst = longAdapter.fromJson(reader)
                    if (totalVst == null) {
                        throw Util.unexpectedNull("totalVst", "totalVst", reader)
                    }
                }

                4 -> {
                    videoStartTimestamp = longAdapter.fromJson(reader)
                    if (videoStartTimestamp == null) {
                        throw Util.unexpectedNull("videoStartTimestamp",
                            "videoStartTimestamp",
                            reader)
                    }
                }

                5 -> {
                    bufferSegmentDuration = longAdapter.fromJson(reader)
                    if (bufferSegmentDuration == null) {
                        throw Util.unexpectedNull("bufferSegmentDuration",
                            "bufferSegmentDuration",
                            reader)
                    }
                }

                6 -> {
                    mediaBytesDownloaded = longAdapter.fromJson(reader)
                    if (mediaBytesDownloaded == null) {
                        throw Util.unexpectedNull("mediaBytesDownloaded",
                            "mediaBytesDownloaded",
                            reader)
                    }
                }

                7 -> {
                    mediaDownloadTotalTime = longAdapter.fromJson(reader)
                    if (mediaDownloadTotalTime == null) {
                        throw Util.unexpectedNull("mediaDownloadTotalTime",
                            "mediaDownloadTotalTime",
                            reader)
                    }
                }

                8 -> {
                    mediaDownloadTotalCount = intAdapter.fromJson(reader)
                    if (mediaDownloadTotalCount == null) {
                        throw Util.unexpectedNull("mediaDownloadTotalCount",
                            "mediaDownloadTotalCount",
                            reader)
                    }
                }

                9 -> {
                    playbackSessionId = stringAdapter.fromJson(reader)
                    if (playbackSessionId == null) {
                        throw Util.unexpectedNull("playbackSessionId", "playbackSessionId", reader)
                    }
                }

                10 -> {
                    playheadPosition = longAdapter.fromJson(reader)
                    if (playheadPosition == null) {
                        throw Util.unexpectedNull("playheadPosition", "playheadPosition", reader)
                    }
                }

                11 -> {
                    videoBitrate = longAdapter.fromJson(reader)
                    if (videoBitrate == null) {
                        throw Util.unexpectedNull("videoBitrate", "videoBitrate", reader)
                    }
                }

                12 -> {
                    videoAverageBitrate = longAdapter.fromJson(reader)
                    if (videoAverageBitrate == null) {
                        throw Util.unexpectedNull("videoAverageBitrate",
                            "videoAverageBitrate",
                            reader)
                    }
                }

                13 -> {
                    audioBitrate = longAdapter.fromJson(reader)
                    if (audioBitrate == null) {
                        throw Util.unexpectedNull("audioBitrate", "audioBitrate", reader)
                    }
                }

                14 -> {
                    maxAllowedVideoBitrate = longAdapter.fromJson(reader)
                    if (maxAllowedVideoBitrate == null) {
                        throw Util.unexpectedNull("maxAllowedVideoBitrate",
                            "maxAllowedVideoBitrate",
                            reader)
                    }
                }

                // First optional branch. There is no null check, so a JSON null is stored and the
                // loop continues.
                15 ->
                    segmentPosition = nullableLongAdapter.fromJson(reader)

                16 -> {
                    cdnName = stringAdapter.fromJson(reader)
                    if (cdnName == null) {
                        throw Util.unexpectedNull("cdnName", "cdnName", reader)
                    }
                }

                17 -> {
                    periodType = periodTypeAdapter.fromJson(reader)
                    if (periodType == null) {
                        throw Util.unexpectedNull("periodType", "periodType", reader)
                    }
                }

                18 -> {
                    presentationType = presentationTypeAdapter.fromJson(reader)
                    if (presentationType == null) {
                        throw Util.unexpectedNull("presentationType", "presentationType", reader)
                    }
                }

                19 -> {
                    networkType = networkTypeAdapter.fromJson(reader)
                    if (networkType == null) {
                        throw Util.unexpectedNull("networkType", "networkType", reader)
                    }
                }

                20 ->
                    liveLatencyAmount = nullableLongAdapter.fromJson(reader)

                21 ->
                    currentThroughput = nullableLongAdapter.fromJson(reader)

                22 ->
                    cpuPercentage = nullableIntAdapter.fromJson(reader)

                23 ->
                    freeMemory = nullableIntAdapter.fromJson(reader)

                24 ->
                    seekableRangeEndProgramDateTime = nullableLongAdapter.fromJson(reader)

                25 ->
                    isLiveEdge = nullableBooleanAdapter.fromJson(reader)

                26 ->
                    artificialDelay = nullableBooleanAdapter.fromJson(reader)

                27 ->
                    artificialDelayDuration = nullableIntAdapter.fromJson(reader)

                // An empty object is accepted here. Only a JSON null, or the key being absent
                // altogether, is rejected.
                28 -> {
                    contentKeys = mapOfStringStringAdapter.fromJson(reader)
                    if (contentKeys == null) {
                        throw Util.unexpectedNull("contentKeys", "contentKeys", reader)
                    }
                }

                29 ->
                    clientGroupIds = nullableStringAdapter.fromJson(reader)

                30 ->
                    serverGroupIds = nullableStringAdapter.fromJson(reader)

                31 -> {
                    sampleType = heartbeatSampleTypeAdapter.fromJson(reader)
                    if (sampleType == null) {
                        throw Util.unexpectedNull("sampleType", "sampleType", reader)
                    }
                }

                32 ->
                    playlistAudioChannels = nullableIntAdapter.fromJson(reader)

                33 ->
                    playlistAudioCodec = nullableStringAdapter.fromJson(reader)

                34 ->
                    playlistAudioLanguage = nullableStringAdapter.fromJson(reader)

                35 ->
                    playlistAudioName = nullableStringAdapter.fromJson(reader)

                36 ->
                    playlistSubtitleLanguage = nullableStringAdapter.fromJson(reader)

                37 ->
                    playlistSubtitleName = nullableStringAdapter.fromJson(reader)

                38 -> {
                    subtitleVisibility = booleanAdapter.fromJson(reader)
                    if (subtitleVisibility == null) {
                        throw Util.unexpectedNull("subtitleVisibility",
                            "subtitleVisibility",
                            reader)
                    }
                }

                39 ->
                    monotonicTimestamp = nullableIntAdapter.fromJson(reader)

                // adInsertionType is required, unlike every other ad-related property in this
                // class.
                40 -> {
                    adInsertionType = adInsertionTypeAdapter.fromJson(reader)
                    if (adInsertionType == null) {
                        throw Util.unexpectedNull("adInsertionType", "adInsertionType", reader)
                    }
                }

                41 -> {
                    hasSlugs = booleanAdapter.fromJson(reader)
                    if (hasSlugs == null) {
                        throw Util.unexpectedNull("hasSlugs", "hasSlugs", reader)
                    }
                }

                42 ->
                    subscriptionType = nullableStringAdapter.fromJson(reader)

                43 ->
                    adSessionId = nullableStringAdapter.fromJson(reader)

                44 ->
                    adPodPlacement = nullableAdPodPlacementAdapter.fromJson(reader)

                45 ->
                    adPodData = nullableAdPodDataAdapter.fromJson(reader)

                46 ->
                    adSlotData = nullableAdSlotDataAdapter.fromJson(reader)

                47 ->
                    adPlayheadPosition = nullableIntAdapter.fromJson(reader)

                48 -> {
                    videoPlayerName = stringAdapter.fromJson(reader)
                    if (videoPlayerName == null) {
                        throw Util.unexpectedNull("videoPlayerName", "videoPlayerName", reader)
                    }
                }

                49 -> {
                    videoPlayerVersion = stringAdapter.fromJson(reader)
                    if (videoPlayerVersion == null) {
                        throw Util.unexpectedNull("videoPlayerVersion",
                            "videoPlayerVersion",
                            reader)
                    }
                }

                50 -> {
                    localMedia = booleanAdapter.fromJson(reader)
                    if (localMedia == null) {
                        throw Util.unexpectedNull("localMedia", "localMedia", reader)
                    }
                }

                51 ->
                    interactionId = nullableStringAdapter.fromJson(reader)

                52 ->
                    playlistAudioTrackType = nullableAudioTrackTypeAdapter.fromJson(reader)

                53 ->
                    playlistTimedTextTrackType = nullableTimedTextTrackTypeAdapter.fromJson(reader)

                54 -> {
                    mediaFetchSucceeded = booleanAdapter.fromJson(reader)
                    if (mediaFetchSucceeded == null) {
                        throw Util.unexpectedNull("mediaFetchSucceeded",
                            "mediaFetchSucceeded",
                            reader)
                    }
                }

                55 ->
                    playbackMode = nullablePlaybackModeAdapter.fromJson(reader)

                // This is an Int, unlike the Long bitrate fields, so values above 2147483647 fail
                // inside intAdapter before this null check is reached.
                56 -> {
                    maxAttainedBitrate = intAdapter.fromJson(reader)
                    if (maxAttainedBitrate == null) {
                        throw Util.unexpectedNull("maxAttainedBitrate",
                            "maxAttainedBitrate",
                            reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Runs after skipName has consumed the name that selectName left unread. This
                    // call discards the whole value, nested objects and arrays included, so the
                    // loop resumes at the next key. With failOnUnknown set on the reader, skipName
                    // throws before this line is reached.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so on success the reader sits just past this object, ready
        // for a caller reading an enclosing array or object.
        reader.endObject()
        // Required values are checked in argument order, so when several required keys are absent
        // the first one in this list is reported. Input missing both totalVst and cdnName fails on
        // totalVst. Util.missingProperty names the property, the JSON name and the reader path,
        // and optional values pass through as read, null included.
        return PlaybackHeartbeatEventData(
            productType = productType
                ?: throw Util.missingProperty("productType", "productType", reader),
            playbackDuration = playbackDuration
                ?: throw Util.missingProperty("playbackDuration", "playbackDuration", reader),
            playbackState = playbackState
                ?: throw Util.missingProperty("playbackState", "playbackState", reader),
            totalVst = totalVst
                ?: throw Util.missingProperty("totalVst", "totalVst", reader),
            videoStartTimestamp = videoStartTimestamp
                ?: throw Util.missingProperty("videoStartTimestamp", "videoStartTimestamp", reader),
            bufferSegmentDuration = bufferSegmentDuration
                ?: throw Util.missingProperty("bufferSegmentDuration",
                    "bufferSegmentDuration",
                    reader),
            mediaBytesDownloaded = mediaBytesDownloaded
                ?: throw Util.missingProperty("mediaBytesDownloaded", "mediaBytesDownloaded", reader),
            mediaDownloadTotalTime = mediaDownloadTotalTime
                ?: throw Util.missingProperty("mediaDownloadTotalTime",
                    "mediaDownloadTotalTime",
                    reader),
            mediaDownloadTotalCount = mediaDownloadTotalCount
                ?: throw Util.missingProperty("mediaDownloadTotalCount",
                    "mediaDownloadTotalCount",
                    reader),
            playbackSessionId = playbackSessionId
                ?: throw Util.missingProperty("playbackSessionId", "playbackSessionId", reader),
            playheadPosition = playheadPosition
                ?: throw Util.missingProperty("playheadPosition", "playheadPosition", reader),
            videoBitrate = videoBitrate
                ?: throw Util.missingProperty("videoBitrate", "videoBitrate", reader),
            videoAverageBitrate = videoAverageBitrate
                ?: throw Util.missingProperty("videoAverageBitrate", "videoAverageBitrate", reader),
            audioBitrate = audioBitrate
                ?: throw Util.missingProperty("audioBitrate", "audioBitrate", reader),
            maxAllowedVideoBitrate = maxAllowedVideoBitrate
                ?: throw Util.missingProperty("maxAllowedVideoBitrate",
                    "maxAllowedVideoBitrate",
                    reader),
            segmentPosition = segmentPosition,
            cdnName = cdnName
                ?: throw Util.missingProperty("cdnName", "cdnName", reader),
            periodType = periodType
                ?: throw Util.missingProperty("periodType", "periodType", reader),
            presentationType = presentationType
                ?: throw Util.missingProperty("presentationType", "presentationType", reader),
            networkType = networkType
                ?: throw Util.missingProperty("networkType", "networkType", reader),
            liveLatencyAmount = liveLatencyAmount,
            currentThroughput = currentThroughput,
            cpuPercentage = cpuPercentage,
            freeMemory = freeMemory,
            seekableRangeEndProgramDateTime = seekableRangeEndProgramDateTime,
            isLiveEdge = isLiveEdge,
            artificialDelay = artificialDelay,
            artificialDelayDuration = artificialDelayDuration,
            contentKeys = contentKeys
                ?: throw Util.missingProperty("contentKeys", "contentKeys", reader),
            clientGroupIds = clientGroupIds,
            serverGroupIds = serverGroupIds,
            sampleType = sampleType
                ?: throw Util.missingProperty("sampleType", "sampleType", reader),
            playlistAudioChannels = playlistAudioChannels,
            playlistAudioCodec = playlistAudioCodec,
            playlistAudioLanguage = playlistAudioLanguage,
            playlistAudioName = playlistAudioName,
            playlistSubtitleLanguage = playlistSubtitleLanguage,
            playlistSubtitleName = playlistSubtitleName,
            subtitleVisibility = subtitleVisibility
                ?: throw Util.missingProperty("subtitleVisibility", "subtitleVisibility", reader),
            monotonicTimestamp = monotonicTimestamp,
            adInsertionType = adInsertionType
                ?: throw Util.missingProperty("adInsertionType", "adInsertionType", reader),
            hasSlugs = hasSlugs
                ?: throw Util.missingProperty("hasSlugs", "hasSlugs", reader),
            subscriptionType = subscriptionType,
            adSessionId = adSessionId,
            adPodPlacement = adPodPlacement,
            adPodData = adPodData,
            adSlotData = adSlotData,
            adPlayheadPosition = adPlayheadPosition,
            videoPlayerName = videoPlayerName
                ?: throw Util.missingProperty("videoPlayerName", "videoPlayerName", reader),
            videoPlayerVersion = videoPlayerVersion
                ?: throw Util.missingProperty("videoPlayerVersion", "videoPlayerVersion", reader),
            localMedia = localMedia
                ?: throw Util.missingProperty("localMedia", "localMedia", reader),
            interactionId = interactionId,
            playlistAudioTrackType = playlistAudioTrackType,
            playlistTimedTextTrackType = playlistTimedTextTrackType,
            mediaFetchSucceeded = mediaFetchSucceeded
                ?: throw Util.missingProperty("mediaFetchSucceeded", "mediaFetchSucceeded", reader),
            playbackMode = playbackMode,
            maxAttainedBitrate = maxAttainedBitrate
                ?: throw Util.missingProperty("maxAttainedBitrate", "maxAttainedBitrate", reader))
    }

    /**
     * Writes every property as one JSON object, using the same key order as options, so its output
     * parses back through fromJson with no unknown keys.
     */
    override fun toJson(writer: JsonWriter, value: PlaybackHeartbeatEventData?) {
        // This adapter does not handle null itself. Wrapping it with nullSafe() lets a null value
        // be written as JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productType")
        productTypeAdapter.toJson(writer, value.productType)
        writer.name("playbackDuration")
        longAdapter.toJson(writer, value.playbackDuration)
        writer.name("playbackState")
        playbackStateAdapter.toJson(writer, value.playbackState)
        writer.name("totalVst")
        longAdapter.toJson(writer, value.totalVst)
        writer.name("videoStartTimestamp")
        longAdapter.toJson(writer, value.videoStartTimestamp)
        writer.name("bufferSegmentDuration")
        longAdapter.toJson(writer, value.bufferSegmentDuration)
        writer.name("mediaBytesDownloaded")
        longAdapter.toJson(writer, value.mediaBytesDownloaded)
        writer.name("mediaDownloadTotalTime")
        longAdapter.toJson(writer, value.mediaDownloadTotalTime)
        writer.name("mediaDownloadTotalCount")
        intAdapter.toJson(writer, value.mediaDownloadTotalCount)
        writer.name("playbackSessionId")
        stringAdapter.toJson(writer, value.playbackSessionId)
        writer.name("playheadPosition")
        longAdapter.toJson(writer, value.playheadPosition)
        writer.name("videoBitrate")
        longAdapter.toJson(writer, value.videoBitrate)
        writer.name("videoAverageBitrate")
        longAdapter.toJson(writer, value.videoAverageBitrate)
        writer.name("audioBitrate")
        longAdapter.toJson(writer, value.audioBitrate)
        writer.name("maxAllowedVideoBitrate")
        longAdapter.toJson(writer, value.maxAllowedVideoBitrate)
        writer.name("segmentPosition")
        // Optional properties are written even when null. A null after a name appears as
        // "segmentPosition":null only when the writer's serializeNulls is on, and otherwise
        // Moshi's writer drops the name as well.
        nullableLongAdapter.toJson(writer, value.segmentPosition)
        writer.name("cdnName")
        stringAdapter.toJson(writer, value.cdnName)
        writer.name("periodType")
        periodTypeAdapter.toJson(writer, value.periodType)
        writer.name("presentationType")
        presentationTypeAdapter.toJson(writer, value.presentationType)
        writer.name("networkType")
        networkTypeAdapter.toJson(writer, value.networkType)
        writer.name("liveLatencyAmount")
        nullableLongAdapter.toJson(writer, value.liveLatencyAmount)
        writer.name("currentThroughput")
        nullableLongAdapter.toJson(writer, value.currentThroughput)
        writer.name("cpuPercentage")
        nullableIntAdapter.toJson(writer, value.cpuPercentage)
        writer.name("freeMemory")
        nullableIntAdapter.toJson(writer, value.freeMemory)
        writer.name("seekableRangeEndProgramDateTime")
        nullableLongAdapter.toJson(writer, value.seekableRangeEndProgramDateTime)
        writer.name("isLiveEdge")
        nullableBooleanAdapter.toJson(writer, value.isLiveEdge)
        writer.name("artificialDelay")
        nullableBooleanAdapter.toJson(writer, value.artificialDelay)
        writer.name("artificialDelayDuration")
        nullableIntAdapter.toJson(writer, value.artificialDelayDuration)
        writer.name("contentKeys")
        // Written as a nested JSON object with one member per map entry, so an empty map gives {}.
        mapOfStringStringAdapter.toJson(writer, value.contentKeys)
        writer.name("clientGroupIds")
        nullableStringAdapter.toJson(writer, value.clientGroupIds)
        writer.name("serverGroupIds")
        nullableStringAdapter.toJson(writer, value.serverGroupIds)
        writer.name("sampleType")
        heartbeatSampleTypeAdapter.toJson(writer, value.sampleType)
        writer.name("playlistAudioChannels")
        nullableIntAdapter.toJson(writer, value.playlistAudioChannels)
        writer.name("playlistAudioCodec")
        nullableStringAdapter.toJson(writer, value.playlistAudioCodec)
        writer.name("playlistAudioLanguage")
        nullableStringAdapter.toJson(writer, value.playlistAudioLanguage)
        writer.name("playlistAudioName")
        nullableStringAdapter.toJson(writer, value.playlistAudioName)
        writer.name("playlistSubtitleLanguage")
        nullableStringAdapter.toJson(writer, value.playlistSubtitleLanguage)
        writer.name("playlistSubtitleName")
        nullableStringAdapter.toJson(writer, value.playlistSubtitleName)
        writer.name("subtitleVisibility")
        booleanAdapter.toJson(writer, value.subtitleVisibility)
        writer.name("monotonicTimestamp")
        nullableIntAdapter.toJson(writer, value.monotonicTimestamp)
        writer.name("adInsertionType")
        adInsertionTypeAdapter.toJson(writer, value.adInsertionType)
        writer.name("hasSlugs")
        booleanAdapter.toJson(writer, value.hasSlugs)
        writer.name("subscriptionType")
        nullableStringAdapter.toJson(writer, value.subscriptionType)
        writer.name("adSessionId")
        nullableStringAdapter.toJson(writer, value.adSessionId)
        writer.name("adPodPlacement")
        // The ad pod and slot objects are written by their own adapters, either as nested objects
        // or as null under the same serializeNulls rule.
        nullableAdPodPlacementAdapter.toJson(writer, value.adPodPlacement)
        writer.name("adPodData")
        nullableAdPodDataAdapter.toJson(writer, value.adPodData)
        writer.name("adSlotData")
        nullableAdSlotDataAdapter.toJson(writer, value.adSlotData)
        writer.name("adPlayheadPosition")
        nullableIntAdapter.toJson(writer, value.adPlayheadPosition)
        writer.name("videoPlayerName")
        stringAdapter.toJson(writer, value.videoPlayerName)
        writer.name("videoPlayerVersion")
        stringAdapter.toJson(writer, value.videoPlayerVersion)
        writer.name("localMedia")
        booleanAdapter.toJson(writer, value.localMedia)
        writer.name("interactionId")
        nullableStringAdapter.toJson(writer, value.interactionId)
        writer.name("playlistAudioTrackType")
        nullableAudioTrackTypeAdapter.toJson(writer, value.playlistAudioTrackType)
        writer.name("playlistTimedTextTrackType")
        nullableTimedTextTrackTypeAdapter.toJson(writer, value.playlistTimedTextTrackType)
        writer.name("mediaFetchSucceeded")
        booleanAdapter.toJson(writer, value.mediaFetchSucceeded)
        writer.name("playbackMode")
        nullablePlaybackModeAdapter.toJson(writer, value.playbackMode)
        writer.name("maxAttainedBitrate")
        // Written through intAdapter, matching the Int type used when the key is read back.
        intAdapter.toJson(writer, value.maxAttainedBitrate)
        // Closes the object after all 57 name/value pairs. Every name call above must be followed
        // by exactly one value for the writer to accept this.
        writer.endObject()
    }

    /**
     * Returns a fixed label naming PlaybackHeartbeatEventData that does not depend on any data.
     * The 48 passed to buildString is only the initial buffer capacity.
     */
    override fun toString(): String {
        return buildString (48) {
            append("GeneratedJsonAdapter(").append("PlaybackHeartbeatEventData").append(')')
        }
    }
}
