/*
 * Converts Images to and from JSON, matching the nine keys, colon-containing ratio names included,
 * to constructor arguments. fromJson reads the object once and clears one bit of mask0 per key it
 * sees. It then calls either the primary constructor or the synthetic defaults constructor, which
 * is found by reflection once and cached in constructorRef. toJson writes all nine names in a
 * fixed order through the same two delegate adapters.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Use to rename keys that start with an number i.e. 16:9
 */

class ImagesJsonAdapter(moshi: Moshi) : JsonAdapter<Images>() {

  /**
   * The order here is the contract with the when branches in fromJson. selectName returns 0 for
   * "16:9" through 8 for "width", or -1 for any other key, so reordering this list means
   * renumbering those branches.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "16:9",
      "1:1",
      "3:2",
      "5:2",
      "photoCredit",
      "standard",
      "imageURL",
      "height",
      "width",
    )

  /**
   * One String adapter serves all seven string keys; the name argument only labels the field in
   * Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String?> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "x16_9"
    )

  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(
      Int::class.javaObjectType,
      emptySet(),
      "height"
    )


  /**
   * Filled on the first read that lacks a key. Concurrent first reads may each do the lookup, and
   * the volatile write lets later reads on any thread see the cached constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Images>? = null

  /**
   * Capacity 28 is the exact length of "GeneratedJsonAdapter(Images)".
   */
  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Images").append(')')
  }

  override fun fromJson(reader: JsonReader): Images? {
    var _16_9: String? = null
    var _1_1: String? = null
    var _3_2: String? = null
    var _5_2: String? = null
    var photoCredit: String? = null
    var standard: String? = null
    var imageURL: String? = null
    var height: Int? = null
    var width: Int? = null

    // Starts with all 32 bits set. Bits 0 to 8 each stand for one property and are cleared when
    // its key is read, even if its value is null.
    var mask0 = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.

          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          _16_9 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          _1_1 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }

        2 -> {
          _3_2 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }

        3 -> {
          _5_2 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }

        4 -> {
          photoCredit = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }

        5 -> {
          standard = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }

        6 -> {
          imageURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }

        7 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }

        8 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
      }
    }
    reader.endObject()
    // All nine properties were present, so no defaults are needed.
    if (mask0 == 0xfffffe00.toInt()) return Images(
      _16_9,
      _1_1,
      _3_2,
      _5_2,
      photoCredit,
      standard,
      imageURL,
      height,
      width,

      )
    // Reached when any key was missing. For example, if only "16:9" and "height" are present, bits
    // 0 and 7 are cleared, giving 0xffffff7e, and the constructor uses the default for each
    // still-set bit. As every default is null, the result matches the values read.
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      constructorRef = Images::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      )
      this.constructorRef = constructorRef
    }
    return constructorRef.newInstance(
      _16_9,
      _1_1,
      _3_2,
      _5_2,
      photoCredit,
      standard,
      imageURL,
      height,
      width,

      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Images?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("16:9")
    stringAdapter.toJson(writer, value_.x16_9)

    writer.name("1:1")
    stringAdapter.toJson(writer, value_.x1_1)

    writer.name("3:2")
    stringAdapter.toJson(writer, value_.x3_2)

    writer.name("5:2")
    stringAdapter.toJson(writer, value_.x5_2)

    writer.name("photoCredit")
    stringAdapter.toJson(writer, value_.photoCredit)

    writer.name("standard")
    stringAdapter.toJson(writer, value_.standard)
    writer.name("imageURL")
    stringAdapter.toJson(writer, value_.imageURL)

    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)

    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)

    writer.endObject()
  }
}
