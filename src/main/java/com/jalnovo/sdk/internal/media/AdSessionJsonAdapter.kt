/*
 * Converts AdSession to and from JSON objects with the keys id and getPodUrl. Decoding skips
 * unknown keys and records in a bit mask which known keys appeared. It then builds the object
 * directly, or through Kotlin's synthetic defaults constructor, which it looks up by reflection on
 * first use and caches.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class AdSessionJsonAdapter(moshi: Moshi) : JsonAdapter<AdSession>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "getPodUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "getPodUrl")

  @Volatile
  private var constructorRef: Constructor<AdSession>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AdSession").append(')') 
  }

  override fun fromJson(reader: JsonReader): AdSession {
    // Every bit starts set and each key that is read clears its bit; a bit still set later tells
    // the defaults constructor to use that parameter's declared default.
    var mask0 = -1
    var id: String? = null
    var getPodUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // id is non-nullable, so an explicit JSON null throws here instead of falling back to
          // the empty default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          getPodUrl = nullableStringAdapter.fromJson(reader) 
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // The mask equals -4 only when bits 0 and 1 are both cleared, that is, when both keys were
    // present.
    if (mask0 == 0xfffffffc.toInt()) {
      return AdSession(id!!, getPodUrl)
    } else {
      // Example: {"getPodUrl":"u"} leaves the mask at -2, so id is passed as null and the
      // constructor substitutes its empty-string default.
      val localConstructor = constructorRef ?: AdSession::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
      return localConstructor.newInstance(id, getPodUrl, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AdSession?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("getPodUrl")
    nullableStringAdapter.toJson(writer, value.getPodUrl)
    writer.endObject()
  }
}
