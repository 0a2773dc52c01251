/*
 * Reads and writes Item as JSON, handing the nested "video" object to Moshi's Video adapter and
 * the two strings to one String adapter. fromJson tracks present keys in mask0. It uses the
 * primary constructor only when all three keys appeared, and otherwise the reflected defaults
 * constructor cached in constructorRef. toJson writes all three names in order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {

  /**
   * Positions 0 to 2 here are the branch numbers in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "video",
      "videoId",
      "adTag",
    )

  private val nullableVideoAdapter: JsonAdapter<Video?> =
    moshi.adapter(
      Video::class.java,
      emptySet(),
      "video"
    )

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "videoId"
    )

  @Volatile
  private var constructorRef: Constructor<Item>? = null

  /**
   * Capacity 26 is the length of "GeneratedJsonAdapter(Item)".
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Item").append(')')
  }

  override fun fromJson(reader: JsonReader): Item? {
    var video: Video? = null
    var videoId: String? = null
    var adTag: String? = null
    var mask0 = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {

        0 -> {
          video = nullableVideoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          videoId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }

        2 -> {
          adTag = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // All three bits cleared leaves 0xfffffff8. If "adTag" is missing, mask0 is 0xfffffffc, and
    // the set bit 2 tells the defaults constructor to use adTag's default, null.
    if (mask0 == 0xfffffff8.toInt()) return Item(video, videoId, adTag)
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // The three property types, followed by the primitive int mask and Moshi's marker type,
      // together select the synthetic defaults constructor.
      constructorRef = Item::class.java.getDeclaredConstructor(
        Video::class.java,
        String::class.java,
        String::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      )
      this.constructorRef = constructorRef
    }
    return constructorRef.newInstance(
      video,
      videoId,
      adTag,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Item?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("video")
    nullableVideoAdapter.toJson(writer, value_.video)
    writer.name("videoId")
    nullableStringAdapter.toJson(writer, value_.videoId)
    writer.name("adTag")
    nullableStringAdapter.toJson(writer, value_.adTag)
    writer.endObject()
  }
}
