/*
 * Converts ErrorEventData to and from JSON objects through Moshi, handing each property to a
 * per-type adapter that is fetched once from the Moshi instance when this adapter is built.
 * Reading accepts keys in any order: each key is matched against a fixed name table to get an
 * index, the decoded value is held in a local, and ErrorEventData is built only after the object
 * closes. Seven properties are required and fail differently when sent as null than when left out;
 * the other properties fall back to null. Writing emits all forty names in table order, making one
 * adapter call per property.
 */
package com.jalnovo.sdk.media.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// ktlint-disable
class `ErrorEventDataJsonAdapter`(moshi: Moshi) : JsonAdapter<ErrorEventData>() {

    /**
     * The position of each name here is the index that selectName returns, and fromJson's `when`
     * branches are keyed to those positions (applicationContext is 0, maxAttainedBitrate is 39).
     * Inserting a name in the middle shifts every later index, so the branches must be renumbered
     * with it. Appending at the end leaves the existing branches valid.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "applicationContext",
            "productType",
            "isFatal",
            "source",
            "errorId",
            "errorLevel",
            "errorName",
            "playbackSessionId",
            "playheadPosition",
            "videoBitrate",
            "videoAverageBitrate",
            "audioBitrate",
            "maxAllowedVideoBitrate",
            "segmentPosition",
            "cdnName",
            "periodType",
            "presentationType",
            "networkType",
            "liveLatencyAmount",
            "errorLocalizationKey",
            "dictionaryVersion",
            "underlyingSdkError",
            "errorMessage",
            "contentKeys",
            "clientGroupIds",
            "serverGroupIds",
            "adInsertionType",
            "hasSlugs",
            "subscriptionType",
            "adSessionId",
            "adPodPlacement",
            "adPodData",
            "adSlotData",
            "monotonicTimestamp",
            "videoPlayerName",
            "videoPlayerVersion",
            "localMedia",
            "interactionId",
            "mediaFetchSucceeded",
            "maxAttainedBitrate")

    /**
     * The third argument to each adapter call only labels errors for that property. Several of
     * these adapters are shared by other properties of the same type, so the label may not match
     * the property being read.
     */
    private val applicationContextAdapter: JsonAdapter<ApplicationContext> = moshi.adapter<ApplicationContext>(ApplicationContext::class.java, emptySet(), "applicationContext")

    private val nullableProductTypeAdapter: JsonAdapter<ProductType?> = moshi.adapter<ProductType?>(ProductType::class.java, emptySet(), "productType")

    /**
     * Boolean::class.java is the primitive boolean type, so a JSON null here fails inside the
     * reader. This adapter is shared by isFatal and mediaFetchSucceeded.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isFatal")

    private val errorSourceAdapter: JsonAdapter<ErrorSource> = moshi.adapter<ErrorSource>(ErrorSource::class.java, emptySet(), "source")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "errorId")

    private val errorLevelAdapter: JsonAdapter<ErrorLevel> = moshi.adapter<ErrorLevel>(ErrorLevel::class.java, emptySet(), "errorLevel")

    private val qoePlaybackErrorAdapter: JsonAdapter<QoePlaybackError> = moshi.adapter<QoePlaybackError>(QoePlaybackError::class.java, emptySet(), "errorName")

    /**
     * One nullable String adapter serves every optional text property, from playbackSessionId
     * through interactionId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "playbackSessionId")

    /**
     * Asking for the boxed Long type gives a null-safe adapter, so a JSON null becomes a Kotlin
     * null instead of an error. This adapter serves all seven optional Long properties.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "playheadPosition")

    private val nullablePeriodTypeAdapter: JsonAdapter<PeriodType?> = moshi.adapter<PeriodType?>(PeriodType::class.java, emptySet(), "periodType")

    private val nullablePresentationTypeAdapter: JsonAdapter<PresentationType?> = moshi.adapter<PresentationType?>(PresentationType::class.java, emptySet(), "presentationType")

    private val nullableNetworkTypeAdapter: JsonAdapter<NetworkType?> = moshi.adapter<NetworkType?>(NetworkType::class.java, emptySet(), "networkType")

    private val nullableErrorReasonAdapter: JsonAdapter<ErrorReason?> = moshi.adapter<ErrorReason?>(ErrorReason::class.java, emptySet(), "underlyingSdkError")

    /**
     * Types.newParameterizedType builds the Map<String, String> type at runtime, because a Java
     * class object alone cannot carry generic arguments.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "contentKeys")

    private val nullableAdInsertionTypeAdapter: JsonAdapter<AdInsertionType?> = moshi.adapter<AdInsertionType?>(AdInsertionType::class.java, emptySet(), "adInsertionType")

    /**
     * The boxed Boolean adapter is null-safe and serves both hasSlugs and localMedia, unlike the
     * primitive booleanAdapter used for required flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "hasSlugs")

    private val nullableAdPodPlacementAdapter: JsonAdapter<AdPodPlacement?> = moshi.adapter<AdPodPlacement?>(AdPodPlacement::class.java, emptySet(), "adPodPlacement")

    private val nullableAdPodDataAdapter: JsonAdapter<AdPodData?> = moshi.adapter<AdPodData?>(AdPodData::class.java, emptySet(), "adPodData")

    private val nullableAdSlotDataAdapter: JsonAdapter<AdSlotData?> = moshi.adapter<AdSlotData?>(AdSlotData::class.java, emptySet(), "adSlotData")

    /**
     * Shared by monotonicTimestamp and maxAttainedBitrate, so both are read as 32-bit Ints, not
     * Longs.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "monotonicTimestamp")

    @Volatile
    private var constructorRef: Constructor<ErrorEventData>? = null

    /**
     * Gives a readable label when the adapter appears in Moshi error messages or debugging output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ErrorEventData"})"
    }

    /**
     * Decodes exactly one JSON object from the reader's current position and leaves the reader
     * just past its closing brace.
     */
    override fun fromJson(reader: JsonReader): ErrorEventData {
        // Every local starts as null so that, once the loop ends, a null required value means its
        // key never arrived. A JSON null for a required key throws earlier, inside the loop.
        var applicationContext: ApplicationContext? = null
        var productType: ProductType? = null
        var isFatal: Boolean? = null
        var source: ErrorSource? = null
        var errorId: String? = null
        var errorLevel: ErrorLevel? = null
        var errorName: QoePlaybackError? = null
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
        var errorLocalizationKey: String? = null
        var dictionaryVersion: String? = null
        var underlyingSdkError: ErrorReason? = null
        var errorMessage: String? = null
        var contentKeys: Map<String, String>? = null
        var clientGroupIds: String? = null
        var serverGroupIds: String? = null
        var adInsertionType: AdInsertionType? = null
        var hasSlugs: Boolean? = null
        var subscriptionType: String? = null
        var adSessionId: String? = null
        var adPodPlacement: AdPodPlacement? = null
        var adPodData: AdPodData? = null
        var adSlotData: AdSlotData? = null
        var monotonicTimestamp: Int? = null
        var videoPlayerName: String? = null
        var videoPlayerVersion: String? = null
        var localMedia: Boolean? = null
        var interactionId: String? = null
        var mediaFetchSucceeded: Boolean? = null
        var maxAttainedBitrate: Int? = null
        // Fails if the next token is not an object start, so a top-level array or primitive is
        // rejected before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the key and returns its index in options when it matches, or -1
            // when it does not. For example, the key "errorId" yields 4. A key that appears twice
            // is assigned twice, so the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // The first of the seven required properties (indices 0, 2 to 6, and 38). A
                    // present but null value throws unexpectedNull right away, naming the property
                    // and the reader's current path.
                    applicationContext = applicationContextAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "applicationContext", "applicationContext", reader)
                }
                // Optional properties take the adapter's result as is, so an explicit JSON null
                // and a missing key both leave the local null.
                1 -> productType = nullableProductTypeAdapter.fromJson(reader)
                2 -> {
                    // A present but null value throws unexpectedNull here. A missing isFatal key
                    // is only caught after the loop, by missingProperty.
                    isFatal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFatal", "isFatal",
                            reader)
                }
                3 -> {
                    source = errorSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
                            reader)
                }
                4 -> {
                    errorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorId", "errorId",
                            reader)
                }
                5 -> {
                    errorLevel = errorLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorLevel",
                            "errorLevel", reader)
                }
                6 -> {
                    errorName = qoePlaybackErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorName",
                            "errorName", reader)
                }
                // Indices 7 to 37 are all optional apart from 38, so each branch is a plain
                // assignment with no null check.
                7 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
                8 -> playheadPosition = nullableLongAdapter.fromJson(reader)
                9 -> videoBitrate = nullableLongAdapter.fromJson(reader)
                10 -> videoAverageBitrate = nullableLongAdapter.fromJson(reader)
                11 -> audioBitrate = nullableLongAdapter.fromJson(reader)
                12 -> maxAllowedVideoBitrate = nullableLongAdapter.fromJson(reader)
                13 -> segmentPosition = nullableLongAdapter.fromJson(reader)
                14 -> cdnName = nullableStringAdapter.fromJson(reader)
                15 -> periodType = nullablePeriodTypeAdapter.fromJson(reader)
                16 -> presentationType = nullablePresentationTypeAdapter.fromJson(reader)
                17 -> networkType = nullableNetworkTypeAdapter.fromJson(reader)
                18 -> liveLatencyAmount = nullableLongAdapter.fromJson(reader)
                19 -> errorLocalizationKey = nullableStringAdapter.fromJson(reader)
                20 -> dictionaryVersion = nullableStringAdapter.fromJson(reader)
                21 -> underlyingSdkError = nullableErrorReasonAdapter.fromJson(reader)
                22 -> errorMessage = nullableStringAdapter.fromJson(reader)
                // A nested object is decoded whole into a map. A non-string value inside it makes
                // the String adapter fail and aborts the entire read.
                23 -> contentKeys = nullableMapOfStringStringAdapter.fromJson(reader)
                24 -> clientGroupIds = nullableStringAdapter.fromJson(reader)
                25 -> serverGroupIds = nullableStringAdapter.fromJson(reader)
                26 -> adInsertionType = nullableAdInsertionTypeAdapter.fromJson(reader)
                27 -> hasSlugs = nullableBooleanAdapter.fromJson(reader)
                28 -> subscriptionType = nullableStringAdapter.fromJson(reader)
                29 -> adSessionId = nullableStringAdapter.fromJson(reader)
                30 -> adPodPlacement = nullableAdPodPlacementAdapter.fromJson(reader)
                31 -> adPodData = nullableAdPodDataAdapter.fromJson(reader)
                32 -> adSlotData = nullableAdSlotDataAdapter.fromJson(reader)
                // A timestamp written as a JSON number outside the Int range makes the adapter
                // throw rather than overflow silently.
                33 -> monotonicTimestamp = nullableIntAdapter.fromJson(reader)
                34 -> videoPlayerName = nullableStringAdapter.fromJson(reader)
                35 -> videoPlayerVersion = nullableStringAdapter.fromJson(reader)
                36 -> localMedia = nullableBooleanAdapter.fromJson(reader)
                37 -> interactionId = nullableStringAdapter.fromJson(reader)
                38 -> {
                    // The last required property. It reuses the primitive booleanAdapter, so
                    // `"mediaFetchSucceeded": null` fails here, while a missing key fails later,
                    // when ErrorEventData is built.
                    mediaFetchSucceeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "mediaFetchSucceeded", "mediaFetchSucceeded", reader)
                }
                // Index 39 is the last entry in options, so any key not in the table reaches the
                // -1 branch below.
                39 -> maxAttainedBitrate = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already discarded the key, and skipValue discards the whole
                    // value, including any nested object or array. This keeps the reader aligned
                    // on the next key, so unknown keys are ignored rather than treated as errors.
                    reader.skipValue()
                }
            }
        }
        // Closing the object has to happen before construction: missingProperty reports the
        // reader's path, and the caller expects the reader to be past the object.
        reader.endObject()
        // Required locals are checked in argument order, so when several required keys are
        // missing, only the first one reached is reported. For example, an object lacking both
        // errorId and mediaFetchSucceeded reports errorId. Optional locals pass through as null.
        return ErrorEventData(
                applicationContext = applicationContext ?: throw Util.missingProperty("applicationContext",
                        "applicationContext", reader),
                productType = productType,
                isFatal = isFatal ?: throw Util.missingProperty("isFatal", "isFatal", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                errorId = errorId ?: throw Util.missingProperty("errorId", "errorId", reader),
                errorLevel = errorLevel ?: throw Util.missingProperty("errorLevel", "errorLevel", reader),
                errorName = errorName ?: throw Util.missingProperty("errorName", "errorName", reader),
                playbackSessionId = playbackSessionId,
                playheadPosition = playheadPosition,
                videoBitrate = videoBitrate,
                videoAverageBitrate = videoAverageBitrate,
                audioBitrate = audioBitrate,
                maxAllowedVideoBitrate = maxAllowedVideoBitrate,
                segmentPosition = segmentPosition,
                cdnName = cdnName,
                periodType = periodType,
                presentationType = presentationType,
                networkType = networkType,
                liveLatencyAmount = liveLatencyAmount,
                errorLocalizationKey = errorLocalizationKey,
                dictionaryVersion = dictionaryVersion,
                underlyingSdkError = underlyingSdkError,
                errorMessage = errorMessage,
                contentKeys = contentKeys,
                clientGroupIds = clientGroupIds,
                serverGroupIds = serverGroupIds,
                adInsertionType = adInsertionType,
                hasSlugs = hasSlugs,
                subscriptionType = subscriptionType,
                adSessionId = adSessionId,
                adPodPlacement = adPodPlacement,
                adPodData = adPodData,
                adSlotData = adSlotData,
                monotonicTimestamp = monotonicTimestamp,
                videoPlayerName = videoPlayerName,
                videoPlayerVersion = videoPlayerVersion,
                localMedia = localMedia,
                interactionId = interactionId,
                mediaFetchSucceeded = mediaFetchSucceeded
                        ?: throw Util.missingProperty("mediaFetchSucceeded", "mediaFetchSucceeded", reader),
                maxAttainedBitrate = maxAttainedBitrate)
    }

    override fun toJson(writer: JsonWriter, value: ErrorEventData?) {
        // Only a non-null ErrorEventData can be written. A null value has to be handled by a
        // null-safe wrapper before it reaches this method.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in a fixed order that mirrors the options table, independent of how
        // the input was ordered when it was read.
        writer.beginObject()
        writer.name("applicationContext")
        applicationContextAdapter.toJson(writer, value.applicationContext)
        writer.name("productType")
        // For an optional property, the null-safe adapter writes a JSON null when the value is
        // null. Whether that name/null pair appears in the output depends on the writer's
        // serializeNulls setting.
        nullableProductTypeAdapter.toJson(writer, value.productType)
        writer.name("isFatal")
        // A required property is non-null on ErrorEventData, so the non-null-safe primitive
        // adapter can write it directly.
        booleanAdapter.toJson(writer, value.isFatal)
        writer.name("source")
        errorSourceAdapter.toJson(writer, value.source)
        writer.name("errorId")
        stringAdapter.toJson(writer, value.errorId)
        writer.name("errorLevel")
        errorLevelAdapter.toJson(writer, value.errorLevel)
        writer.name("errorName")
        qoePlaybackErrorAdapter.toJson(writer, value.errorName)
        writer.name("playbackSessionId")
        nullableStringAdapter.toJson(writer, value.playbackSessionId)
        writer.name("playheadPosition")
        nullableLongAdapter.toJson(writer, value.playheadPosition)
        writer.name("videoBitrate")
        nullableLongAdapter.toJson(writer, value.videoBitrate)
        writer.name("videoAverageBitrate")
        nullableLongAdapter.toJson(writer, value.videoAverageBitrate)
        writer.name("audioBitrate")
        nullableLongAdapter.toJson(writer, value.audioBitrate)
        writer.name("maxAllowedVideoBitrate")
        nullableLongAdapter.toJson(writer, value.maxAllowedVideoBitrate)
        writer.name("segmentPosition")
        nullableLongAdapter.toJson(writer, value.segmentPosition)
        writer.name("cdnName")
        nullableStringAdapter.toJson(writer, value.cdnName)
        writer.name("periodType")
        nullablePeriodTypeAdapter.toJson(writer, value.periodType)
        writer.name("presentationType")
        nullablePresentationTypeAdapter.toJson(writer, value.presentationType)
        writer.name("networkType")
        nullableNetworkTypeAdapter.toJson(writer, value.networkType)
        writer.name("liveLatencyAmount")
        nullableLongAdapter.toJson(writer, value.liveLatencyAmount)
        writer.name("errorLocalizationKey")
        nullableStringAdapter.toJson(writer, value.errorLocalizationKey)
        writer.name("dictionaryVersion")
        nullableStringAdapter.toJson(writer, value.dictionaryVersion)
        writer.name("underlyingSdkError")
        nullableErrorReasonAdapter.toJson(writer, value.underlyingSdkError)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("contentKeys")
        // A present map is written as a nested object with one string value per key.
        nullableMapOfStringStringAdapter.toJson(writer, value.contentKeys)
        writer.name("clientGroupIds")
        nullableStringAdapter.toJson(writer, value.clientGroupIds)
        writer.name("serverGroupIds")
        nullableStringAdapter.toJson(writer, value.serverGroupIds)
        writer.name("adInsertionType")
        nullableAdInsertionTypeAdapter.toJson(writer, value.adInsertionType)
        writer.name("hasSlugs")
        nullableBooleanAdapter.toJson(writer, value.hasSlugs)
        writer.name("subscriptionType")
        nullableStringAdapter.toJson(writer, value.subscriptionType)
        writer.name("adSessionId")
        nullableStringAdapter.toJson(writer, value.adSessionId)
        writer.name("adPodPlacement")
        nullableAdPodPlacementAdapter.toJson(writer, value.adPodPlacement)
        writer.name("adPodData")
        nullableAdPodDataAdapter.toJson(writer, value.adPodData)
        writer.name("adSlotData")
        nullableAdSlotDataAdapter.toJson(writer, value.adSlotData)
        writer.name("monotonicTimestamp")
        nullableIntAdapter.toJson(writer, value.monotonicTimestamp)
        writer.name("videoPlayerName")
        nullableStringAdapter.toJson(writer, value.videoPlayerName)
        writer.name("videoPlayerVersion")
        nullableStringAdapter.toJson(writer, value.videoPlayerVersion)
        writer.name("localMedia")
        nullableBooleanAdapter.toJson(writer, value.localMedia)
        writer.name("interactionId")
        nullableStringAdapter.toJson(writer, value.interactionId)
        writer.name("mediaFetchSucceeded")
        // The same primitive booleanAdapter as isFatal, because mediaFetchSucceeded is required on
        // both the read path and the write path.
        booleanAdapter.toJson(writer, value.mediaFetchSucceeded)
        writer.name("maxAttainedBitrate")
        // The last property written, which keeps the output order identical to the options table.
        nullableIntAdapter.toJson(writer, value.maxAttainedBitrate)
        // Closes the object opened at the start of this method. Every name written above must be
        // followed by exactly one value, or the writer rejects the structure here.
        writer.endObject()
    }
}
