/*
 * Converts PlaybackAdEventData to and from a flat JSON object with Moshi, one property at a time.
 * The constructor asks the given Moshi for one delegate adapter per distinct property type and
 * keeps them in fields. fromJson matches each incoming name against the options table, decodes its
 * value into a local, and builds the object only after the closing brace has been read. toJson
 * writes every property under the same names and in the same order. Non-null properties must be
 * present and non-null in the input, nullable ones become null when absent, and unknown names are
 * skipped.
 */
package com.jalnovo.sdk.media.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdStartupData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData
import com.jalvivik.androidmediaplugin.qoe.ads.data.MediaSegmentType
import com.jalvivik.androidmediaplugin.qoe.ads.data.PlaybackExitedCause
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.ServerRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * After construction the instance only reads its cached delegates, so fromJson and toJson keep no
 * state between calls and one instance can serve many reads and writes.
 */
class PlaybackAdEventDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PlaybackAdEventData>() {
    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * are keyed on those positions. For example, "hasSlugs" is the fourth entry, so it lands in
     * branch 3. Inserting or reordering a name here means renumbering every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adActivity",
            "adSessionId",
            "adInsertionType",
            "hasSlugs",
            "subscriptionType",
            "serverRequest",
            "mediaSegmentType",
            "cause",
            "adPodPlacement",
            "adPodData",
            "adSlotData",
            "adVideoData",
            "adAudioData",
            "adSubtitleData",
            "adStartupData",
            "adErrorData",
            "playbackSessionId",
            "productType",
            "networkType",
            "monotonicTimestamp",
            "contentKeys",
            "videoPlayerName",
            "videoPlayerVersion",
            "interactionId",
            "mediaFetchSucceeded")

    /**
     * Each delegate is looked up with an empty annotation set, so no qualifier applies. The
     * trailing string is the property name Moshi uses when it reports an error from this lookup.
     */
    private val adActivityAdapter: JsonAdapter<AdActivity> = moshi.adapter<AdActivity>(AdActivity::class.java, emptySet(),
            "adActivity")

    /**
     * This one adapter serves five properties: adSessionId, subscriptionType, playbackSessionId,
     * videoPlayerName and videoPlayerVersion. The "adSessionId" label only names the lookup and
     * does not tie the adapter to that property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "adSessionId")

    private val adInsertionTypeAdapter: JsonAdapter<AdInsertionType> = moshi.adapter<AdInsertionType>(AdInsertionType::class.java, emptySet(),
            "adInsertionType")

    /**
     * java.lang.Boolean.TYPE is the primitive boolean class. This adapter is shared by hasSlugs
     * and mediaFetchSucceeded, and both are required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(java.lang.Boolean.TYPE, emptySet(),
            "hasSlugs")

    /**
     * The lookup is the same as for a required type. The nullable declared type is what lets
     * fromJson keep a JSON null here instead of throwing.
     */
    private val nullableServerRequestAdapter: JsonAdapter<ServerRequest?> = moshi.adapter<ServerRequest?>(ServerRequest::class.java, emptySet(),
            "serverRequest")

    private val nullableMediaSegmentTypeAdapter: JsonAdapter<MediaSegmentType?> = moshi.adapter<MediaSegmentType?>(MediaSegmentType::class.java,
            emptySet(), "mediaSegmentType")

    private val nullablePlaybackExitedCauseAdapter: JsonAdapter<PlaybackExitedCause?> = moshi.adapter<PlaybackExitedCause?>(PlaybackExitedCause::class.java,
            emptySet(), "cause")

    private val adPodPlacementAdapter: JsonAdapter<AdPodPlacement> = moshi.adapter<AdPodPlacement>(AdPodPlacement::class.java, emptySet(),
            "adPodPlacement")

    private val nullableAdPodDataAdapter: JsonAdapter<AdPodData?> = moshi.adapter<AdPodData?>(AdPodData::class.java, emptySet(),
            "adPodData")

    private val nullableAdSlotDataAdapter: JsonAdapter<AdSlotData?> = moshi.adapter<AdSlotData?>(AdSlotData::class.java, emptySet(),
            "adSlotData")

    private val nullableAdVideoDataAdapter: JsonAdapter<AdVideoData?> = moshi.adapter<AdVideoData?>(AdVideoData::class.java, emptySet(),
            "adVideoData")

    private val nullableAdAudioDataAdapter: JsonAdapter<AdAudioData?> = moshi.adapter<AdAudioData?>(AdAudioData::class.java, emptySet(),
            "adAudioData")

    private val nullableAdSubtitleDataAdapter: JsonAdapter<AdSubtitleData?> = moshi.adapter<AdSubtitleData?>(AdSubtitleData::class.java, emptySet(),
            "adSubtitleData")

    private val nullableAdStartupDataAdapter: JsonAdapter<AdStartupData?> = moshi.adapter<AdStartupData?>(AdStartupData::class.java, emptySet(),
            "adStartupData")

    private val nullableAdErrorDataAdapter: JsonAdapter<AdErrorData?> = moshi.adapter<AdErrorData?>(AdErrorData::class.java, emptySet(),
            "adErrorData")

    private val productTypeAdapter: JsonAdapter<ProductType> = moshi.adapter<ProductType>(ProductType::class.java, emptySet(),
            "productType")

    private val networkTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter<NetworkType>(NetworkType::class.java, emptySet(),
            "networkType")

    /**
     * Int::class.java resolves to the primitive int class, so the timestamp is read as a 32-bit
     * integer and is rejected by the reader if it does not fit in that range.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "monotonicTimestamp")

    /**
     * The parameterized type is Map<String, String>, so the value must be a JSON object whose
     * values are strings. For example, {"k":"v"} decodes to a one-entry map from "k" to "v".
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
            emptySet(), "contentKeys")

    /**
     * This differs from stringAdapter only in its nullable type. interactionId is the one string
     * property that may be null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "interactionId")

    /**
     * The 41-character capacity is exactly the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 19 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PlaybackAdEventData").append(')')
    }

    /**
     * Every local starts as null, which means "not seen yet". Input names may come in any order.
     * If a name appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): PlaybackAdEventData {
        reader.beginObject()
        var adActivity: AdActivity? = null
        var adSessionId: String? = null
        var adInsertionType: AdInsertionType? = null
        var hasSlugs: Boolean? = null
        var subscriptionType: String? = null
        var serverRequest: ServerRequest? = null
        var mediaSegmentType: MediaSegmentType? = null
        var cause: PlaybackExitedCause? = null
        var adPodPlacement: AdPodPlacement? = null
        var adPodData: AdPodData? = null
        var adSlotData: AdSlotData? = null
        var adVideoData: AdVideoData? = null
        var adAudioData: AdAudioData? = null
        var adSubtitleData: AdSubtitleData? = null
        var adStartupData: AdStartupData? = null
        var adErrorData: AdErrorData? = null
        var playbackSessionId: String? = null
        var productType: ProductType? = null
        var networkType: NetworkType? = null
        var monotonicTimestamp: Int? = null
        var contentKeys: Map<String, String>? = null
        var videoPlayerName: String? = null
        var videoPlayerVersion: String? = null
        var interactionId: String? = null
        var mediaFetchSucceeded: Boolean? = null
        // The loop runs until the current object has no more names, so nested values are consumed
        // only by the delegates and the skip branch.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For a required property, an explicit JSON null fails here at once with
                    // unexpectedNull. A property that is simply absent is reported later with
                    // missingProperty.
                    adActivity = adActivityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adActivity",
                            "adActivity", reader)
                }
                1 -> {
                    adSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSessionId",
                            "adSessionId", reader)
                }
                2 -> {
                    adInsertionType = adInsertionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adInsertionType",
                            "adInsertionType", reader)
                }
                3 -> {
                    hasSlugs = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasSlugs",
                            "hasSlugs", reader)
                }
                4 -> {
                    subscriptionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionType",
                            "subscriptionType", reader)
                }
                5 -> {
                    // For nullable properties an explicit null and an absent name both leave the
                    // local null, so the built object cannot tell the two cases apart.
                    serverRequest = nullableServerRequestAdapter.fromJson(reader)
                }
                6 -> {
                    mediaSegmentType = nullableMediaSegmentTypeAdapter.fromJson(reader)
                }
                7 -> {
                    cause = nullablePlaybackExitedCauseAdapter.fromJson(reader)
                }
                // adPodPlacement is required even though it sits among the nullable ad data
                // blocks. A null or missing value here fails the whole read.
                8 -> {
                    adPodPlacement = adPodPlacementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adPodPlacement",
                            "adPodPlacement", reader)
                }
                9 -> {
                    adPodData = nullableAdPodDataAdapter.fromJson(reader)
                }
                10 -> {
                    adSlotData = nullableAdSlotDataAdapter.fromJson(reader)
                }
                11 -> {
                    adVideoData = nullableAdVideoDataAdapter.fromJson(reader)
                }
                12 -> {
                    adAudioData = nullableAdAudioDataAdapter.fromJson(reader)
                }
                13 -> {
                    adSubtitleData = nullableAdSubtitleDataAdapter.fromJson(reader)
                }
                14 -> {
                    adStartupData = nullableAdStartupDataAdapter.fromJson(reader)
                }
                15 -> {
                    adErrorData = nullableAdErrorDataAdapter.fromJson(reader)
                }
                16 -> {
                    playbackSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playbackSessionId",
                            "playbackSessionId", reader)
                }
                17 -> {
                    productType = productTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType",
                            "productType", reader)
                }
                18 -> {
                    networkType = networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networkType",
                            "networkType", reader)
                }
                19 -> {
                    // A fractional or out-of-range number fails inside the int delegate before the
                    // elvis check runs. Only a JSON null reaches unexpectedNull.
                    monotonicTimestamp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monotonicTimestamp",
                            "monotonicTimestamp", reader)
                }
                // An empty JSON object is accepted and yields an empty map. Only null or absence
                // is rejected.
                20 -> {
                    contentKeys = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentKeys",
                            "contentKeys", reader)
                }
                21 -> {
                    videoPlayerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoPlayerName",
                            "videoPlayerName", reader)
                }
                22 -> {
                    videoPlayerVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoPlayerVersion",
                            "videoPlayerVersion", reader)
                }
                23 -> {
                    interactionId = nullableStringAdapter.fromJson(reader)
                }
                24 -> {
                    mediaFetchSucceeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaFetchSucceeded",
                            "mediaFetchSucceeded", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array.
                    // This leaves the reader at the next name, so an unknown key with structured
                    // content does not break the following branches.
                    reader.skipValue()
                }
            }
        }
        // endObject is called only after every name has been consumed, and it must come before the
        // object is built. This makes the reader's position past the closing brace when this
        // method returns.
        reader.endObject()
        // Arguments are evaluated in order, so when several required properties are missing, the
        // first one in this list is the one reported. For example, input lacking both hasSlugs and
        // contentKeys fails on hasSlugs.
        return PlaybackAdEventData(
                adActivity = adActivity ?: throw Util.missingProperty("adActivity", "adActivity", reader),
                adSessionId = adSessionId ?: throw Util.missingProperty("adSessionId", "adSessionId", reader),
                adInsertionType = adInsertionType ?: throw Util.missingProperty("adInsertionType", "adInsertionType", reader),
                hasSlugs = hasSlugs ?: throw Util.missingProperty("hasSlugs", "hasSlugs", reader),
                subscriptionType = subscriptionType ?: throw Util.missingProperty("subscriptionType", "subscriptionType", reader),
                serverRequest = serverRequest,
                mediaSegmentType = mediaSegmentType,
                cause = cause,
                adPodPlacement = adPodPlacement ?: throw Util.missingProperty("adPodPlacement", "adPodPlacement", reader),
                adPodData = adPodData,
                adSlotData = adSlotData,
                adVideoData = adVideoData,
                adAudioData = adAudioData,
                adSubtitleData = adSubtitleData,
                adStartupData = adStartupData,
                adErrorData = adErrorData,
                playbackSessionId = playbackSessionId ?: throw Util.missingProperty("playbackSessionId", "playbackSessionId", reader),
                productType = productType ?: throw Util.missingProperty("productType", "productType", reader),
                networkType = networkType ?: throw Util.missingProperty("networkType", "networkType", reader),
                monotonicTimestamp = monotonicTimestamp ?: throw Util.missingProperty("monotonicTimestamp", "monotonicTimestamp", reader),
                contentKeys = contentKeys ?: throw Util.missingProperty("contentKeys", "contentKeys", reader),
                videoPlayerName = videoPlayerName ?: throw Util.missingProperty("videoPlayerName", "videoPlayerName", reader),
                videoPlayerVersion = videoPlayerVersion ?: throw Util.missingProperty("videoPlayerVersion", "videoPlayerVersion", reader),
                interactionId = interactionId,
                mediaFetchSucceeded = mediaFetchSucceeded ?: throw Util.missingProperty("mediaFetchSucceeded", "mediaFetchSucceeded", reader)
        )
    }

    /**
     * Unlike fromJson, this method never returns a null result. A null value is rejected outright,
     * so callers that need to write null must use the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackAdEventData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 25 names are written every time, in the same order as options. Whether a null
        // property appears as a JSON null or is left out depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("adActivity")
        adActivityAdapter.toJson(writer, value_.adActivity)
        writer.name("adSessionId")
        stringAdapter.toJson(writer, value_.adSessionId)
        writer.name("adInsertionType")
        adInsertionTypeAdapter.toJson(writer, value_.adInsertionType)
        writer.name("hasSlugs")
        booleanAdapter.toJson(writer, value_.hasSlugs)
        writer.name("subscriptionType")
        stringAdapter.toJson(writer, value_.subscriptionType)
        writer.name("serverRequest")
        // This is the first of the nullable properties. The same nullable delegates used in
        // fromJson write them, so whatever this method emits can be read back by fromJson.
        nullableServerRequestAdapter.toJson(writer, value_.serverRequest)
        writer.name("mediaSegmentType")
        nullableMediaSegmentTypeAdapter.toJson(writer, value_.mediaSegmentType)
        writer.name("cause")
        nullablePlaybackExitedCauseAdapter.toJson(writer, value_.cause)
        writer.name("adPodPlacement")
        adPodPlacementAdapter.toJson(writer, value_.adPodPlacement)
        writer.name("adPodData")
        nullableAdPodDataAdapter.toJson(writer, value_.adPodData)
        writer.name("adSlotData")
        nullableAdSlotDataAdapter.toJson(writer, value_.adSlotData)
        writer.name("adVideoData")
        nullableAdVideoDataAdapter.toJson(writer, value_.adVideoData)
        writer.name("adAudioData")
        nullableAdAudioDataAdapter.toJson(writer, value_.adAudioData)
        writer.name("adSubtitleData")
        nullableAdSubtitleDataAdapter.toJson(writer, value_.adSubtitleData)
        writer.name("adStartupData")
        nullableAdStartupDataAdapter.toJson(writer, value_.adStartupData)
        writer.name("adErrorData")
        nullableAdErrorDataAdapter.toJson(writer, value_.adErrorData)
        writer.name("playbackSessionId")
        // The same shared stringAdapter writes all five required string properties, matching how
        // fromJson reads them.
        stringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("productType")
        productTypeAdapter.toJson(writer, value_.productType)
        writer.name("networkType")
        networkTypeAdapter.toJson(writer, value_.networkType)
        writer.name("monotonicTimestamp")
        // The value is written as a plain JSON integer, which the int delegate accepts on the way
        // back in.
        intAdapter.toJson(writer, value_.monotonicTimestamp)
        writer.name("contentKeys")
        // Map entries are written as a nested JSON object of string pairs, the same shape fromJson
        // expects for contentKeys.
        mapOfStringStringAdapter.toJson(writer, value_.contentKeys)
        writer.name("videoPlayerName")
        stringAdapter.toJson(writer, value_.videoPlayerName)
        writer.name("videoPlayerVersion")
        stringAdapter.toJson(writer, value_.videoPlayerVersion)
        writer.name("interactionId")
        nullableStringAdapter.toJson(writer, value_.interactionId)
        writer.name("mediaFetchSucceeded")
        // This is the last property in options order. endObject must follow it so that the object
        // is closed for the caller's writer.
        booleanAdapter.toJson(writer, value_.mediaFetchSucceeded)
        writer.endObject()
    }
}
