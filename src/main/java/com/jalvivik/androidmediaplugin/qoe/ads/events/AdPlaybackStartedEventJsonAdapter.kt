/*
 * Converts AdPlaybackStartedEvent to and from a JSON object with six required keys. Each key's
 * value is handed to its own nested adapter, which is taken from the Moshi instance once, at
 * construction. Reading collects the six values into nullable locals while it scans the object. It
 * builds the event only after the closing brace, and fails if any key is absent or null. Writing
 * emits all six keys in a fixed order, and the adapter keeps no state between calls.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdPlaybackStartedEventJsonAdapter(moshi: Moshi) : JsonAdapter<AdPlaybackStartedEvent>() {
  /**
   * The order of these names sets the indexes that selectName returns below: adPodPlacement is 0
   * and adSubtitleData is 5. Reordering this list without renumbering the when branches would
   * store values in the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adPodPlacement", "adPodData",
      "adSlotData", "adVideoData", "adAudioData", "adSubtitleData")

  /**
   * Each nested adapter is looked up with no qualifier annotations, so whatever Moshi resolves for
   * the plain type is used, and a failed lookup surfaces when this adapter is built, not while
   * reading.
   */
  private val adPodPlacementAdapter: JsonAdapter<AdPodPlacement> =
      moshi.adapter(AdPodPlacement::class.java, emptySet(), "adPodPlacement")


  private val adPodDataAdapter: JsonAdapter<AdPodData> =
      moshi.adapter(AdPodData::class.java, emptySet(), "adPodData")


  private val adSlotDataAdapter: JsonAdapter<AdSlotData> =
      moshi.adapter(AdSlotData::class.java, emptySet(), "adSlotData")


  private val adVideoDataAdapter: JsonAdapter<AdVideoData> =
      moshi.adapter(AdVideoData::class.java, emptySet(), "adVideoData")


  private val adAudioDataAdapter: JsonAdapter<AdAudioData> =
      moshi.adapter(AdAudioData::class.java, emptySet(), "adAudioData")


  private val adSubtitleDataAdapter: JsonAdapter<AdSubtitleData> =
      moshi.adapter(AdSubtitleData::class.java, emptySet(), "adSubtitleData")

  /**
   * Capacity 44 is the exact length of the result: 21 characters for the prefix, 22 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AdPlaybackStartedEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): AdPlaybackStartedEvent {
    // All locals start as null, so the construction after the loop can tell which keys never
    // appeared.
    var adPodPlacement: AdPodPlacement? = null
    var adPodData: AdPodData? = null
    var adSlotData: AdSlotData? = null
    var adVideoData: AdVideoData? = null
    var adAudioData: AdAudioData? = null
    var adSubtitleData: AdSubtitleData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears more than once is read each time, and the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a key that is present throws here, with the key in the
          // message; a key that is absent is caught only after the loop.
          adPodPlacement = adPodPlacementAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adPodPlacement", "adPodPlacement", reader)
        }
        1 -> {
          adPodData = adPodDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adPodData", "adPodData", reader)
        }
        2 -> {
          adSlotData = adSlotDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adSlotData", "adSlotData", reader)
        }
        3 -> {
          adVideoData = adVideoDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adVideoData", "adVideoData", reader)
        }
        4 -> {
          adAudioData = adAudioDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adAudioData", "adAudioData", reader)
        }
        5 -> {
          adSubtitleData = adSubtitleDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adSubtitleData", "adSubtitleData", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is consumed, nested objects and arrays included, so extra fields don't
          // fail the read.
          reader.skipValue()
        }
      }
    }
    // Closing the object before construction leaves the reader past the closing brace, even when a
    // missing-property error follows.
    reader.endObject()
    // Named arguments are evaluated in source order, so when several keys are missing the first
    // one listed here is the one reported.
    return AdPlaybackStartedEvent(
        adPodPlacement = adPodPlacement ?: throw Util.missingProperty("adPodPlacement",
            "adPodPlacement", reader),
        adPodData = adPodData ?: throw Util.missingProperty("adPodData", "adPodData", reader),
        adSlotData = adSlotData ?: throw Util.missingProperty("adSlotData", "adSlotData", reader),
        adVideoData = adVideoData ?: throw Util.missingProperty("adVideoData", "adVideoData",
            reader),
        adAudioData = adAudioData ?: throw Util.missingProperty("adAudioData", "adAudioData",
            reader),
        adSubtitleData = adSubtitleData ?: throw Util.missingProperty("adSubtitleData",
            "adSubtitleData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdPlaybackStartedEvent?) {
    // Null is rejected rather than written as JSON null; callers who want null output wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order whatever order they were read in, and each value goes
    // through the same nested adapter that is used for reading.
    writer.beginObject()
    writer.name("adPodPlacement")
    adPodPlacementAdapter.toJson(writer, value_.adPodPlacement)
    writer.name("adPodData")
    adPodDataAdapter.toJson(writer, value_.adPodData)
    writer.name("adSlotData")
    adSlotDataAdapter.toJson(writer, value_.adSlotData)
    writer.name("adVideoData")
    adVideoDataAdapter.toJson(writer, value_.adVideoData)
    writer.name("adAudioData")
    adAudioDataAdapter.toJson(writer, value_.adAudioData)
    writer.name("adSubtitleData")
    adSubtitleDataAdapter.toJson(writer, value_.adSubtitleData)
    writer.endObject()
  }
}
