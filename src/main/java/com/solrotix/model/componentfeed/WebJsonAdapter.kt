/*
 * Converts between JSON objects and Web values using one nullable String adapter for "href".
 * fromJson clears bit 0 of a mask when "href" is read, then uses the plain constructor if it was
 * present or a cached reflective default-arguments constructor if not. toJson rejects a null Web
 * and writes "href" even when it is null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Web>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "href")

  @Volatile
  private var constructorRef: Constructor<Web>? = null

  /**
   * The capacity 25 is the length of "GeneratedJsonAdapter(Web)".
   */
  override fun toString(): String {
    return buildString(25) {
        append("GeneratedJsonAdapter(").append("Web").append(')') }
  }

  override fun fromJson(reader: JsonReader): Web {
    var href: String? = null
    // Bit 0 stays set while "href" has not been seen, marking it for its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Any key other than "href" is skipped together with its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          href = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so "href" appeared, possibly as null, and the plain
    // constructor is enough.
    if (mask0 == 0xfffffffe.toInt()) {
      return Web(
          href = href
      )
    }
    // An object such as {} leaves mask0 at -1, so the default-arguments constructor is looked up
    // once, cached and called with that mask.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Web> = this.constructorRef ?:
        Web::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
        href,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Web?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    nullableStringAdapter.toJson(writer, value_.href)
    writer.endObject()
  }
}
