/*
 * Reads and writes an Image as a JSON object with one key, crops, passed through Moshi's adapter
 * for List<Crop>. fromJson records in a bit mask whether crops appeared. If it did, the plain
 * constructor is called; if not, Image's default-argument constructor is looked up by reflection,
 * cached, and fills in the default. toJson always writes the crops key.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {
  private val options: JsonReader.Options = JsonReader.Options.of("crops")
  private val listOfCropAdapter: JsonAdapter<List<Crop>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Crop::class.java), emptySet(),
      "crops")
  @Volatile
  private var constructorRef: Constructor<Image>? = null

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Image").append(')')
  }

  override fun fromJson(reader: JsonReader): Image {
    var crops: List<Crop>? = null
    // Bit 0 set means crops has not been read yet, so {"crops":[]} ends with 0xfffffffe and {}
    // ends with -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for crops is rejected here instead of being replaced by the default.
          crops = listOfCropAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crops",
              "crops", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters were present in the JSON
      @Suppress("UNCHECKED_CAST")
      return Image(crops = crops as List<Crop>)
    }
    // With {} the mask stays -1 and crops is null, so this constructor uses Image's default empty
    // list; the volatile field keeps the lookup for later calls.
    val localConstructor: Constructor<Image>? = this.constructorRef
    return (localConstructor ?: Image::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
        }).newInstance(crops, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Image?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("crops")
    listOfCropAdapter.toJson(writer, value.crops)
    writer.endObject()
  }
}
