/*
 * Converts between JSON objects and Video values with Moshi, sending each property through a
 * nullable adapter taken from the Moshi instance passed in. fromJson reads keys in any order and
 * records in a bit mask which of the eleven known keys appeared. When every key appeared it calls
 * Video's constructor directly. Otherwise it calls a cached default-arguments constructor through
 * reflection, so absent properties get their declared defaults. toJson always writes all eleven
 * keys in a fixed order, and JSON key "duration" maps to property durationSeconds.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Video>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson and the bit assigned to each field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description",
      "contentURLs", "duration", "headline", "id", "links", "posterImage", "share", "thumbnail",
      "tracking", "cerebroId")

  /**
   * This one String adapter is reused for description, headline, posterImage, thumbnail and
   * cerebroId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contentURLs")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null yields null instead of
   * failing as it would for a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "durationSeconds")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
      emptySet(), "links")

  private val nullableShareAdapter: JsonAdapter<Share?> = moshi.adapter(Share::class.java,
      emptySet(), "share")

  private val nullableTrackingAdapter: JsonAdapter<Tracking?> = moshi.adapter(Tracking::class.java,
      emptySet(), "tracking")

  @Volatile
  private var constructorRef: Constructor<Video>? = null

  /**
   * The capacity 27 is the exact length of "GeneratedJsonAdapter(Video)": 21 + 5 + 1.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Video").append(')') }

  override fun fromJson(reader: JsonReader): Video {
    var description: String? = null
    var contentURLs: List<String>? = null
    var durationSeconds: Int? = null
    var headline: String? = null
    var id: Long? = null
    var links: Links? = null
    var posterImage: String? = null
    var share: Share? = null
    var thumbnail: String? = null
    var tracking: Tracking? = null
    var cerebroId: String? = null
    // Starts with every bit set; bit n (value 1 shl n) is cleared once the key at options index n
    // is read, so a set bit means "absent, use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for a key not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their whole values, nested objects included, are discarded so that
          // parsing continues with the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          description = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is an explicit JSON null, so a present null is
          // passed as null and does not fall back to the default.
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          contentURLs = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          durationSeconds = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          headline = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          links = nullableLinksAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          posterImage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          share = nullableShareAdapter.fromJson(reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          thumbnail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          tracking = nullableTrackingAdapter.fromJson(reader)
          mask0 = mask0 and (512.inv())
        }
        10 -> {
          cerebroId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1024.inv())
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffff800 has only the low 11 bits cleared, which means all eleven keys were present, so no
    // defaults are needed.
    if (mask0 == 0xfffff800.toInt()) {
      return Video(
          description = description,
          contentURLs = contentURLs,
          durationSeconds = durationSeconds,
          headline = headline,
          id = id,
          links = links,
          posterImage = posterImage,
          share = share,
          thumbnail = thumbnail,
          tracking = tracking,
          cerebroId = cerebroId
      )
    }
    // Reached when at least one key was missing: with only "headline" and "id" present, mask0 is
    // -1 with bits 8 and 16 cleared, giving 0xffffffe7. The parameter list is the eleven property
    // types, then the int mask, then the marker type.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Video> = this.constructorRef ?:
        Video::class.java.getDeclaredConstructor(
        String::class.java,
        List::class.java,
        Int::class.javaObjectType,
        String::class.java,
        Long::class.javaObjectType,
        Links::class.java,
        String::class.java,
        Share::class.java,
        String::class.java,
        Tracking::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // mask0 tells the constructor which parameters to replace with defaults, and the trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(
        description,
        contentURLs,
        durationSeconds,
        headline,
        id,
        links,
        posterImage,
        share,
        thumbnail,
        tracking,
        cerebroId,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected instead of written; callers that need JSON null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Video?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each key is written even when its value is null; the writer's serializeNulls setting decides
    // whether null entries appear in the output.
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("contentURLs")
    nullableListOfStringAdapter.toJson(writer, value_.contentURLs)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.durationSeconds)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value_.headline)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("links")
    nullableLinksAdapter.toJson(writer, value_.links)
    writer.name("posterImage")
    nullableStringAdapter.toJson(writer, value_.posterImage)
    writer.name("share")
    nullableShareAdapter.toJson(writer, value_.share)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value_.thumbnail)
    writer.name("tracking")
    nullableTrackingAdapter.toJson(writer, value_.tracking)
    writer.name("cerebroId")
    nullableStringAdapter.toJson(writer, value_.cerebroId)
    writer.endObject()
  }
}
