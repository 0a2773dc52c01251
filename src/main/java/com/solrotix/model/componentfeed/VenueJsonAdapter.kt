/*
 * Converts Venue to and from a JSON object with "location" and "name" keys through Moshi, using
 * one nullable String adapter for both. Reading records in a bit mask which keys appeared. When
 * any key is missing, it builds the Venue through Kotlin's defaults constructor, which is found by
 * reflection once and cached.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VenueJsonAdapter(moshi: Moshi) : JsonAdapter<Venue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("location", "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "location")

  @Volatile
  private var constructorRef: Constructor<Venue>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Venue").append(')')
  }

  override fun fromJson(reader: JsonReader): Venue? {
    var location: String? = null
    var name: String? = null
    // Bit 0 is cleared by "location" and bit 1 by "name", so 0xfffffffc means both appeared. With
    // only "name" present, mask0 ends as 0xfffffffd, so bit 0 stays set and location takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          location = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips an unknown key together with its whole value, nested objects included, so extra
          // fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Venue(
          location,
          name
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Venue> = this.constructorRef ?:
          Venue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          location,
          name,
          mask0,
          null
      )
    }
  }

  /**
   * Writes both names even when their values are null; a null Venue throws instead.
   */
  override fun toJson(writer: JsonWriter, value_: Venue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
