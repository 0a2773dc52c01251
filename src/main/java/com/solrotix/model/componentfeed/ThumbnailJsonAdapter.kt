/*
 * Converts Thumbnail to and from a JSON object with the keys credit, placeholder, url, crops and
 * ratio. fromJson accepts the keys in any order and records in a bit mask which of the two
 * defaulted properties appeared. It then builds the object through either the plain constructor or
 * Kotlin's defaults constructor found by reflection. toJson writes all five keys, nulls included.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see Thumbnail
 */
public class ThumbnailJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("credit", "placeholder", "url",
      "crops", "ratio")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "credit")

  private val nullableListOfCropAdapter: JsonAdapter<List<Crop>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Crop::class.java), emptySet(),
      "crops")

  @Volatile
  private var constructorRef: Constructor<Thumbnail>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Thumbnail").append(')')
    }

  public override fun fromJson(reader: JsonReader): Thumbnail {
    var credit: String? = null
    var placeholder: String? = null
    var url: String? = null
    var crops: List<Crop>? = null
    var ratio: String? = null
    // Every bit starts set, meaning "use the default". Reading crops clears bit 3 (0x8) and
    // reading ratio clears bit 4 (0x10); these positions match the constructor parameter indices.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> credit = nullableStringAdapter.fromJson(reader)
        1 -> placeholder = nullableStringAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> {
          crops = nullableListOfCropAdapter.fromJson(reader)
          // 'crops' is present in the serialized JSON
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          ratio = nullableStringAdapter.fromJson(reader)
          // 'ratio' is present in the serialized JSON
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 3 and 4 cleared, so this branch runs only when both crops and
    // ratio were present. If only crops appeared, mask0 is 0xfffffff7 and the else branch runs.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Thumbnail(
          credit = credit,
          placeholder = placeholder,
          url = url,
          crops = crops,
          ratio = ratio
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Thumbnail> = this.constructorRef ?:
          Thumbnail::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with their declared defaults.
      // The final null fills the marker parameter that sets this constructor's signature apart.
      return localConstructor.newInstance(
          credit,
          placeholder,
          url,
          crops,
          ratio,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Thumbnail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("credit")
    this.nullableStringAdapter.toJson(writer, value_.credit)
    writer.name("placeholder")
    this.nullableStringAdapter.toJson(writer, value_.placeholder)
    writer.name("url")
    this.nullableStringAdapter.toJson(writer, value_.url)
    writer.name("crops")
    this.nullableListOfCropAdapter.toJson(writer, value_.crops)
    writer.name("ratio")
    this.nullableStringAdapter.toJson(writer, value_.ratio)
    writer.endObject()
  }
}
