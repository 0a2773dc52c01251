/*
 * Reads and writes MediaPlayhead, whose four constructor parameters all have defaults. fromJson
 * tracks which keys it has seen in a bit mask. If all four keys appeared, it calls the primary
 * constructor. Otherwise it reflectively calls the Kotlin defaults constructor and passes the
 * mask, so missing values get their declared defaults. That constructor is looked up once and kept
 * in a volatile field.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

/**
 * A JSON adapter for [MediaPlayhead] with Moshi.
 */
public class MediaPlayheadJsonAdapter(moshi: Moshi) : JsonAdapter<MediaPlayhead>() {
  /**
   * Concurrent first calls may each resolve the constructor and store an equal result.
   */
  @Volatile
  private var constructorRef: Constructor<MediaPlayhead>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("position", "last_updated",
      "last_modified", "status")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "position")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "lastUpdatedPBOv5")

  private val mediaPlayheadStatusAdapter: JsonAdapter<MediaPlayheadStatus> =
      moshi.adapter(MediaPlayheadStatus::class.java, emptySet(), "status")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MediaPlayhead").append(')')
  }

  public override fun fromJson(reader: JsonReader): MediaPlayhead {
    // Starts at 0L, the declared default; when the key is absent, the defaults constructor ignores
    // this value anyway.
    var position: Long? = 0L
    var lastUpdatedPBOv5: DateTime? = null
    var lastUpdatedPBOv7: DateTime? = null
    var status: MediaPlayheadStatus? = null
    // Every bit starts set, and each key read clears its own bit: position is bit 0, last_updated
    // bit 1, last_modified bit 2 and status bit 3. Example: reading only position and status
    // leaves 0xfffffff6, so both timestamps fall back to null.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          position = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("position", "position", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastUpdatedPBOv5 = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          lastUpdatedPBOv7 = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Unlike the timestamps, status rejects an explicit JSON null instead of falling back to
          // NoPlayhead.
          status = mediaPlayheadStatusAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when the low four bits are all cleared, which means every key appeared.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were present, so the primary constructor can be called directly
      return MediaPlayhead(
          position = position as Long,
          lastUpdatedPBOv5 = lastUpdatedPBOv5,
          lastUpdatedPBOv7 = lastUpdatedPBOv7,
          status = status as MediaPlayheadStatus
      )
    }
    val localConstructorRef: Constructor<MediaPlayhead>? =
        this.constructorRef
    val constructorRef: Constructor<MediaPlayhead> = localConstructorRef ?: 
        MediaPlayhead::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
         DateTime::class.java, DateTime::class.java, MediaPlayheadStatus::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Bits that are still set tell the constructor to substitute defaults; the trailing null fills
    // the marker parameter.
    return constructorRef.newInstance(position, lastUpdatedPBOv5, lastUpdatedPBOv7, status, mask0,
        null)
  }

  public override fun toJson(writer: JsonWriter, value_: MediaPlayhead?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("position")
    longAdapter.toJson(writer, value_.position)
    writer.name("last_updated")
    nullableDateTimeAdapter.toJson(writer, value_.lastUpdatedPBOv5)
    writer.name("last_modified")
    nullableDateTimeAdapter.toJson(writer, value_.lastUpdatedPBOv7)
    writer.name("status")
    mediaPlayheadStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
