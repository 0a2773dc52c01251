/*
 * Reads and writes AdMetadata as a JSON object with Moshi, handing each of its four fields to an
 * adapter taken from the Moshi instance at construction. fromJson walks the object once and
 * matches each name by its index in options. A repeated name keeps the last value seen, and
 * unknown names are skipped. After the object closes, all four fields must be present. toJson
 * writes the same four names in a fixed order and refuses a null value.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<AdMetadata>() {
  /**
   * selectName returns the position of a name in this list, so the indexes 0 to 3 in fromJson must
   * stay in the same order as these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adPodPlacement", "adPodData",
      "adSlotData", "adPlayheadPosition")

  private val adPodPlacementAdapter: JsonAdapter<AdPodPlacement> =
      moshi.adapter(AdPodPlacement::class.java, emptySet(), "adPodPlacement")

  private val adPodDataAdapter: JsonAdapter<AdPodData> =
      moshi.adapter(AdPodData::class.java, emptySet(), "adPodData")

  private val adSlotDataAdapter: JsonAdapter<AdSlotData> =
      moshi.adapter(AdSlotData::class.java, emptySet(), "adSlotData")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "adPlayheadPosition")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AdMetadata").append(')')
    }

  override fun fromJson(reader: JsonReader): AdMetadata {
    var adPodPlacement: AdPodPlacement? = null
    var adPodData: AdPodData? = null
    var adSlotData: AdSlotData? = null
    var adPlayheadPosition: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // When a field adapter returns null for a present name, unexpectedNull is raised. An absent
      // name is only reported later, as missingProperty.
      when (reader.selectName(options)) {
        0 -> {
            adPodPlacement = adPodPlacementAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("adPodPlacement", "adPodPlacement", reader)
        }
        1 -> {
            adPodData = adPodDataAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("adPodData", "adPodData", reader)
        }
        2 -> {
            adSlotData = adSlotDataAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("adSlotData", "adSlotData", reader)
        }
        3 -> {
            adPlayheadPosition = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("adPlayheadPosition", "adPlayheadPosition", reader)
        }
        -1 -> {
              // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field has a default, so every absent name fails here, checked left to right. For example,
    // an object holding only adPodData throws missingProperty for adPodPlacement first.
    return AdMetadata(
        adPodPlacement = adPodPlacement ?:
            throw Util.missingProperty("adPodPlacement", "adPodPlacement", reader),
        adPodData = adPodData ?:
            throw Util.missingProperty("adPodData", "adPodData", reader),
        adSlotData = adSlotData ?:
            throw Util.missingProperty("adSlotData", "adSlotData", reader),
        adPlayheadPosition = adPlayheadPosition ?:
            throw Util.missingProperty("adPlayheadPosition", "adPlayheadPosition", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdMetadata?) {
    // Null is refused rather than written as JSON null; a caller that needs null output wraps this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adPodPlacement")
    adPodPlacementAdapter.toJson(writer, value_.adPodPlacement)
    writer.name("adPodData")
    adPodDataAdapter.toJson(writer, value_.adPodData)
    writer.name("adSlotData")
    adSlotDataAdapter.toJson(writer, value_.adSlotData)
    writer.name("adPlayheadPosition")
    intAdapter.toJson(writer, value_.adPlayheadPosition)
    writer.endObject()
  }
}
