/*
 * Converts PlaybackSelectionProperties to and from a JSON object with the keys attributes,
 * tracking and adTracking. Each value goes to an adapter for its own type, fetched from Moshi once
 * at construction. Reading gathers the values in locals as keys arrive in any order, then checks
 * the two required ones before building the object. Writing emits all three keys in a fixed order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackSelectionPropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackSelectionProperties>() {
  /**
   * Positions here are the indexes that selectName returns, so the 0, 1 and 2 branches in fromJson
   * must stay in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attributes", "tracking",
      "adTracking")

  private val playbackSelectionAttributesAdapter: JsonAdapter<PlaybackSelectionAttributes> =
      moshi.adapter(PlaybackSelectionAttributes::class.java, emptySet(), "attributes")

  private val playbackSelectionTrackingAdapter: JsonAdapter<PlaybackSelectionTracking> =
      moshi.adapter(PlaybackSelectionTracking::class.java, emptySet(), "tracking")

  private val nullablePlaybackSelectionAdTrackingAdapter:
      JsonAdapter<PlaybackSelectionAdTracking?> = moshi.adapter(PlaybackSelectionAdTracking::class.java,
      emptySet(), "adTracking")

  override fun toString(): String = StringBuilder(49).append("GeneratedJsonAdapter(").append("PlaybackSelectionProperties").append(')').toString()

  override fun fromJson(reader: JsonReader): PlaybackSelectionProperties {
    var attributes: PlaybackSelectionAttributes? = null
    var tracking: PlaybackSelectionTracking? = null
    var adTracking: PlaybackSelectionAdTracking? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for attributes fails here with unexpectedNull, while an absent key
        // fails only after the loop with missingProperty; a repeated key overwrites the earlier
        // value.
        0 -> attributes = playbackSelectionAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        1 -> tracking = playbackSelectionTrackingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tracking", "tracking", reader)
        // adTracking accepts a JSON null and may be absent; both leave it null.
        2 -> adTracking = nullablePlaybackSelectionAdTrackingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaybackSelectionProperties(
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        tracking = tracking ?: throw Util.missingProperty("tracking", "tracking", reader),
        adTracking = adTracking
        )
  }

  override fun toJson(writer: JsonWriter, value_: PlaybackSelectionProperties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    playbackSelectionAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("tracking")
    playbackSelectionTrackingAdapter.toJson(writer, value_.tracking)
    // With a writer that does not serialize nulls, a null adTracking drops this name as well.
    writer.name("adTracking")
    nullablePlaybackSelectionAdTrackingAdapter.toJson(writer, value_.adTracking)
    writer.endObject()
  }
}
