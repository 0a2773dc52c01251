/*
 * Reads and writes MediaPlayheadBuilder as a JSON object with the optional keys bookmark and
 * lastUpdated. The bookmark goes through the constructor, but lastUpdated is a mutable property.
 * For that reason fromJson creates the builder first and then assigns the timestamp inside apply.
 * Writing emits both keys in a fixed order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

/**
 * A JSON adapter for [MediaPlayheadBuilder] with Moshi.
 */
public class MediaPlayheadBuilderJsonAdapter(moshi: Moshi) : JsonAdapter<MediaPlayheadBuilder>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookmark", "lastUpdated")

  private val nullableMediaServiceBookMarkAdapter: JsonAdapter<MediaServiceBookMark?> =
      moshi.adapter(MediaServiceBookMark::class.java, emptySet(), "bookmark")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "lastUpdated")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MediaPlayheadBuilder").append(')')
  }

  public override fun fromJson(reader: JsonReader): MediaPlayheadBuilder {
    var bookmark: MediaServiceBookMark? = null
    var lastUpdated: DateTime? = null
    // Records whether the key appeared, so an absent key leaves the property's own initializer in
    // place instead of overwriting it.
    var lastUpdated_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both values are nullable, so a JSON null is accepted and simply stored; build later
        // returns null for it.
        0 -> bookmark = nullableMediaServiceBookMarkAdapter.fromJson(reader)
        1 -> {
          lastUpdated = nullableDateTimeAdapter.fromJson(reader)
          lastUpdated_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MediaPlayheadBuilder(
        bookmark = bookmark
    ).apply {
      if (lastUpdated_set) {
        this.lastUpdated = lastUpdated
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MediaPlayheadBuilder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookmark")
    nullableMediaServiceBookMarkAdapter.toJson(writer, value_.bookmark)
    // Whether a null value is written as null or its key is dropped depends on the writer's
    // serializeNulls setting.
    writer.name("lastUpdated")
    nullableDateTimeAdapter.toJson(writer, value_.lastUpdated)
    writer.endObject()
  }
}
