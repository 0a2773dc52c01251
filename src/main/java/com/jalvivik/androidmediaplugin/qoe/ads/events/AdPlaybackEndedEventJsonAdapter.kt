/*
 * Reads and writes AdPlaybackEndedEvent as one JSON object with a key for each constructor
 * property. At construction, Moshi supplies a delegate adapter for each property type. fromJson
 * walks the object, matches each key by index against a fixed options table and passes its value
 * to that key's delegate. It then checks the required fields before it builds the event. toJson
 * writes the same eight keys in the same order, so the options, the delegates and the written
 * names must change together.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData
import com.jalvivik.androidmediaplugin.qoe.ads.data.PlaybackExitedCause
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class AdPlaybackEndedEventJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AdPlaybackEndedEvent>() {
    /**
     * selectName returns positions in this list, from 0 for adPodPlacement to 7 for adErrorData,
     * and the branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adPodPlacement",
            "adPodData", "adSlotData", "adVideoData", "adAudioData", "adSubtitleData",
            "cause", "adErrorData")

    private val adPodPlacementAdapter: JsonAdapter<AdPodPlacement> =
            moshi.adapter(AdPodPlacement::class.java, emptySet(), "adPodPlacement")

    private val adPodDataAdapter: JsonAdapter<AdPodData> =
            moshi.adapter(AdPodData::class.java, emptySet(), "adPodData")

    private val adSlotDataAdapter: JsonAdapter<AdSlotData> =
            moshi.adapter(AdSlotData::class.java, emptySet(), "adSlotData")

    /**
     * The nullable type lets fromJson store a null result as is, where the required fields throw
     * instead.
     */
    private val nullableAdVideoDataAdapter: JsonAdapter<AdVideoData?> =
            moshi.adapter(AdVideoData::class.java, emptySet(), "adVideoData")

    private val nullableAdAudioDataAdapter: JsonAdapter<AdAudioData?> =
            moshi.adapter(AdAudioData::class.java, emptySet(), "adAudioData")

    private val nullableAdSubtitleDataAdapter: JsonAdapter<AdSubtitleData?> =
            moshi.adapter(AdSubtitleData::class.java, emptySet(), "adSubtitleData")

    private val playbackExitedCauseAdapter: JsonAdapter<PlaybackExitedCause> =
            moshi.adapter(PlaybackExitedCause::class.java, emptySet(), "cause")

    private val nullableAdErrorDataAdapter: JsonAdapter<AdErrorData?> =
            moshi.adapter(AdErrorData::class.java, emptySet(), "adErrorData")

    /**
     * 42 is only the builder's starting capacity, not a limit on the text.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AdPlaybackEndedEvent").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(
            reader: JsonReader
    ): AdPlaybackEndedEvent {
        // Each local starts as null, so null after the loop means the key never appeared. If a key
        // appears twice, the later value wins.
        var adPodPlacement: AdPodPlacement? = null
        var adPodData: AdPodData? = null
        var adSlotData: AdSlotData? = null
        var adVideoData: AdVideoData? = null
        var adAudioData: AdAudioData? = null
        var adSubtitleData: AdSubtitleData? = null
        var cause: PlaybackExitedCause? = null
        var adErrorData: AdErrorData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matching index from options, or -1 for any other key.
            when (reader.selectName(options)) {
                // Required field: a JSON null throws here at once, with the property name and
                // reader path, before the missing-property checks run.
                0 -> adPodPlacement = adPodPlacementAdapter.fromJson(reader) ?: throw (Util.unexpectedNull("adPodPlacement",
                        "adPodPlacement", reader))
                1 -> adPodData = adPodDataAdapter.fromJson(reader) ?: throw (Util.unexpectedNull("adPodData",
                        "adPodData", reader))
                2 -> adSlotData = adSlotDataAdapter.fromJson(reader) ?: throw (Util.unexpectedNull("adSlotData",
                        "adSlotData", reader))
                // Optional field: a null from the delegate is kept, and the local stays null if
                // the key is absent.
                3 -> adVideoData = nullableAdVideoDataAdapter.fromJson(reader)
                4 -> adAudioData = nullableAdAudioDataAdapter.fromJson(reader)
                5 -> adSubtitleData = nullableAdSubtitleDataAdapter.fromJson(reader)
                6 -> cause = playbackExitedCauseAdapter.fromJson(reader) ?: throw (Util.unexpectedNull("cause",
                        "cause", reader))
                7 -> adErrorData = nullableAdErrorDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips nested objects and arrays, so an unrecognised field of
                    // any shape is ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        // The required checks below run only after the whole object has been read.
        reader.endObject()

        // The checks run in this order, so an object holding only cause fails on adPodPlacement
        // first.
        if (adPodPlacement == null) {
            throw Util.missingProperty("adPodPlacement", "adPodPlacement", reader)
        }
        if (adPodData == null) {
            throw Util.missingProperty("adPodData", "adPodData", reader)
        }
        if (adSlotData == null) {
            throw Util.missingProperty("adSlotData", "adSlotData", reader)
        }
        if (cause == null) {
            throw Util.missingProperty("cause", "cause", reader)
        }

        // Smart casts make the four required locals non-null here, while the three media fields
        // and adErrorData may still be null.
        val result = AdPlaybackEndedEvent(adPodPlacement, adPodData, adSlotData, adVideoData,
                adAudioData, adSubtitleData, cause, adErrorData)
        return result
    }

    @Throws(IOException::class)
    override fun toJson(
            writer: JsonWriter,
            value_: AdPlaybackEndedEvent?
    ) {
        // A null event is refused rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Optional values go to their delegates even when they are null, so no key is skipped
        // here.
        writer.name("adPodPlacement")
        adPodPlacementAdapter.toJson(writer, value_.adPodPlacement)
        writer.name("adPodData")
        adPodDataAdapter.toJson(writer, value_.adPodData)
        writer.name("adSlotData")
        adSlotDataAdapter.toJson(writer, value_.adSlotData)
        writer.name("adVideoData")
        nullableAdVideoDataAdapter.toJson(writer, value_.adVideoData)
        writer.name("adAudioData")
        nullableAdAudioDataAdapter.toJson(writer, value_.adAudioData)
        writer.name("adSubtitleData")
        nullableAdSubtitleDataAdapter.toJson(writer, value_.adSubtitleData)
        writer.name("cause")
        playbackExitedCauseAdapter.toJson(writer, value_.cause)
        writer.name("adErrorData")
        nullableAdErrorDataAdapter.toJson(writer, value_.adErrorData)
        // Closes the single object opened above, which is the shape fromJson expects to read.
        writer.endObject()
    }
}
