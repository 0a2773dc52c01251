/*
 * Converts AdPodFetchedEvent to and from a JSON object with three required keys, handing each
 * value to a nested adapter resolved from Moshi at construction. Reading fills nullable locals
 * while it scans keys in any order and skips unknown keys. It builds the event after the closing
 * brace, and throws if a key is absent or explicitly null. Writing emits the three keys in a fixed
 * order.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdPodFetchedEventJsonAdapter(moshi: Moshi) : JsonAdapter<AdPodFetchedEvent>() {
  /**
   * The indexes follow this order: 0 is adPodPlacement, 1 is adPodData and 2 is serverRequest,
   * matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adPodPlacement", "adPodData",
      "serverRequest")

  private val adPodPlacementAdapter: JsonAdapter<AdPodPlacement> =
      moshi.adapter(AdPodPlacement::class.java, emptySet(), "adPodPlacement")


  private val adPodDataAdapter: JsonAdapter<AdPodData> =
      moshi.adapter(AdPodData::class.java, emptySet(), "adPodData")


  private val adServerRequestAdapter: JsonAdapter<AdServerRequest> =
      moshi.adapter(AdServerRequest::class.java, emptySet(), "serverRequest")

  /**
   * Capacity 39 equals the length of the result: 21 prefix characters, 17 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AdPodFetchedEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): AdPodFetchedEvent {
    var adPodPlacement: AdPodPlacement? = null
    var adPodData: AdPodData? = null
    var serverRequest: AdServerRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Repeated keys overwrite earlier values, and an explicit null throws immediately, naming
      // the key.
      when (reader.selectName(options)) {
        0 -> {
          adPodPlacement = adPodPlacementAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adPodPlacement", "adPodPlacement", reader)
        }
        1 -> {
          adPodData = adPodDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adPodData", "adPodData", reader)
        }
        2 -> {
          serverRequest = adServerRequestAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("serverRequest", "serverRequest", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping consumes the entire value, so unknown nested objects or arrays are passed
          // over without being read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If only adPodData was present, the adPodPlacement check runs first and throws, so the
    // missing serverRequest is never reported.
    return AdPodFetchedEvent(
        adPodPlacement = adPodPlacement ?: throw Util.missingProperty("adPodPlacement",
            "adPodPlacement", reader),
        adPodData = adPodData ?: throw Util.missingProperty("adPodData", "adPodData", reader),
        serverRequest = serverRequest ?: throw Util.missingProperty("serverRequest",
            "serverRequest", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdPodFetchedEvent?) {
    // Null input throws instead of being written as null; wrapping with nullSafe() handles
    // nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adPodPlacement")
    adPodPlacementAdapter.toJson(writer, value_.adPodPlacement)
    writer.name("adPodData")
    adPodDataAdapter.toJson(writer, value_.adPodData)
    writer.name("serverRequest")
    adServerRequestAdapter.toJson(writer, value_.serverRequest)
    writer.endObject()
  }
}
