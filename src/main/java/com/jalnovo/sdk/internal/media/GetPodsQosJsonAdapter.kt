/*
 * Converts GetPodsQos to and from JSON with keys "responseCode" and "errorMessage". Reading
 * records in a bit mask which keys appeared. When both appear, it calls the constructor directly.
 * Otherwise it calls the defaults-aware constructor by reflection, so absent fields take their
 * declared defaults. That constructor is looked up on first need and kept in a volatile field for
 * later calls.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```kotlin
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
public class GetPodsQosJsonAdapter(moshi: Moshi) : JsonAdapter<GetPodsQos>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseCode", "errorMessage")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "responseCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  @Volatile
  private var constructorRef: Constructor<GetPodsQos>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GetPodsQos").append(')') }

  public override fun fromJson(reader: JsonReader): GetPodsQos {
    var responseCode: Int? = 0
    var errorMessage: String? = null
    // Bit 0 stands for responseCode and bit 1 for errorMessage; each bit is cleared when its key
    // is read, so -1 means neither key was seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            responseCode = intAdapter.fromJson(reader)
            // An explicit JSON null for responseCode throws here rather than falling back to the
            // default 0.
            if (responseCode == null) {
              throw Util.unexpectedNull("responseCode", "responseCode", reader)
            }
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        1 -> {
            errorMessage = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read. With only
    // errorMessage present, the mask is 0xfffffffd, so the reflective path runs.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      GetPodsQos(
          responseCode = responseCode!!,
          errorMessage = errorMessage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then the constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<GetPodsQos> = this.constructorRef
          ?: GetPodsQos::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A set bit in the mask tells the synthetic constructor to use that parameter's default,
      // ignoring the 0 or null passed in its place. The trailing null fills the marker parameter.
      localConstructor.newInstance(
          responseCode,
          errorMessage,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetPodsQos?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("responseCode")
    intAdapter.toJson(writer, value_.responseCode)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.endObject()
  }
}
