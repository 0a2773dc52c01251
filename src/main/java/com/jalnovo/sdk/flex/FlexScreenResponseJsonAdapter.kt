/*
 * Converts FlexScreenResponse to and from a JSON object with optional "data", "metadata" and
 * "error" members, handing each member to the Moshi adapter for its type. fromJson records which
 * members appeared in a bit mask. When all three appeared it calls the constructor directly;
 * otherwise it passes the mask to a reflectively found constructor so that missing members take
 * the class's defaults. toJson always writes all three names.
 */
package com.jalnovo.sdk.flex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FlexScreenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlexScreenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "metadata", "error")

  private val nullableScreenAdapter: JsonAdapter<Screen?> = moshi.adapter(Screen::class.java,
      emptySet(), "data")

  private val nullableFlexResponseMetadataAdapter: JsonAdapter<FlexResponseMetadata?> =
      moshi.adapter(FlexResponseMetadata::class.java, emptySet(), "metadata")

  private val nullableFlexErrorAdapter: JsonAdapter<FlexError?> = moshi.adapter(FlexError::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<FlexScreenResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FlexScreenResponse").append(')') }

  override fun fromJson(reader: JsonReader): FlexScreenResponse? {
    var data: Screen? = null
    var metadata: FlexResponseMetadata? = null
    var error: FlexError? = null
    // Starts as all ones, and each member read clears its own bit: data is bit 0, metadata bit 1
    // and error bit 2. A member present with a value read as null still clears its bit, so that
    // null replaces any default.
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
          data = nullableScreenAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          metadata = nullableFlexResponseMetadataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          error = nullableFlexErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Having all three members leaves 0xfffffff8. For example, a body with only "data" gives
    // 0xfffffffe, which takes the reflective path with bits 1 and 2 still set.
    if (mask0 == 0xfffffff8.toInt()) {
      return FlexScreenResponse(
        data = data,
        metadata = metadata,
        error = error
      )
    }
    // The constructor is looked up on first need and kept in the volatile field for later calls;
    // the trailing null below fills its marker parameter.
    val localConstructor: Constructor<FlexScreenResponse>? = constructorRef
    val constructorToUse = localConstructor ?:
        FlexScreenResponse::class.java.getDeclaredConstructor(Screen::class.java,
        FlexResponseMetadata::class.java, FlexError::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return constructorToUse.newInstance(
      data,
      metadata,
      error,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FlexScreenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableScreenAdapter.toJson(writer, value_.data)
    writer.name("metadata")
    nullableFlexResponseMetadataAdapter.toJson(writer, value_.metadata)
    writer.name("error")
    nullableFlexErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
