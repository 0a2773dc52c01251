/*
 * Converts AdSessionQos to and from JSON using the same scheme as AdSessionJsonAdapter. Unknown
 * keys are skipped, and each recognised key clears one bit of a mask. The object is built directly
 * when all four keys appeared, and otherwise through the reflected defaults constructor, which is
 * cached after the first lookup.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class AdSessionQosJsonAdapter(moshi: Moshi) : JsonAdapter<AdSessionQos>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "responseCode", "hasSlugs",
      "errorMessage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "responseCode")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasSlugs")

  @Volatile
  private var constructorRef: Constructor<AdSessionQos>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AdSessionQos").append(')') 
  }

  override fun fromJson(reader: JsonReader): AdSessionQos {
    var mask0 = -1
    var id: String? = null
    // Starts at 0, but this value only matters when its key is read; otherwise the set mask bit
    // makes the constructor use its own default.
    var responseCode: Int? = 0
    var hasSlugs: Boolean? = null
    var errorMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader) 
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A JSON null for responseCode throws because the property is a non-null Int, while the
          // other three keys accept null.
          responseCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseCode",
              "responseCode", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          hasSlugs = nullableBooleanAdapter.fromJson(reader) 
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          errorMessage = nullableStringAdapter.fromJson(reader) 
          mask0 = mask0 and 8.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -16, and the low four bits are all cleared only when all four keys were read.
    if (mask0 == 0xfffffff0.toInt()) {
      return AdSessionQos(id, responseCode!!, hasSlugs, errorMessage)
    } else {
      val localConstructor = constructorRef ?: AdSessionQos::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
      // Example: {"responseCode":404} gives the mask 0xfffffffd, so 404 is used while id, hasSlugs
      // and errorMessage take their null defaults.
      return localConstructor.newInstance(id, responseCode, hasSlugs, errorMessage, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AdSessionQos?) {
    // A top-level null is rejected here; callers that need to write one must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("responseCode")
    intAdapter.toJson(writer, value.responseCode)
    writer.name("hasSlugs")
    nullableBooleanAdapter.toJson(writer, value.hasSlugs)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.endObject()
  }
}
