/*
 * Converts ToolbarData to and from a JSON object with the keys style, backgroundColor and
 * animated, handing each value to an adapter obtained from Moshi. While reading, a bitmask records
 * which keys appeared. If all three appeared, the constructor is called directly. Otherwise a
 * cached reflective constructor receives the mask so absent keys get their Kotlin defaults.
 * Writing emits all three keys in a fixed order.
 */
package com.solrotix.model.toolbar

import com.solrotix.model.common.HexColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ToolbarDataJsonAdapter(moshi: Moshi) : JsonAdapter<ToolbarData>() {
  /**
   * The key order here fixes the indexes 0 to 2 that selectName returns in fromJson, and so which
   * mask bit each key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("style", "backgroundColor",
      "animated")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "style")

  private val nullableHexColorAdapter: JsonAdapter<HexColor?> = moshi.adapter(HexColor::class.java,
      emptySet(), "backgroundColor")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "animated")

  /**
   * Looked up on the first read that misses a key and reused afterwards; volatile so other threads
   * see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<ToolbarData>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ToolbarData").append(')') }

  override fun fromJson(reader: JsonReader): ToolbarData? {
    var style: String? = null
    var backgroundColor: HexColor? = null
    var animated: Boolean? = null
    // Starts with every bit set; bit 0, 1 or 2 is cleared when style, backgroundColor or animated
    // is read, so a bit still set marks a parameter that takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          style = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          backgroundColor = nullableHexColorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          animated = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when the low three bits are all cleared, meaning every key was present. For
    // example, JSON holding only style leaves the mask at 0xfffffffe, so the else branch runs and
    // backgroundColor becomes null and animated false, while an explicit animated null would stay
    // null.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ToolbarData(
          style = style,
          backgroundColor = backgroundColor,
          animated = animated
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ToolbarData> =
          this.constructorRef ?: ToolbarData::class.java.getDeclaredConstructor(String::class.java,
          HexColor::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          style,
          backgroundColor,
          animated,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ToolbarData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("style")
    nullableStringAdapter.toJson(writer, value_.style)
    writer.name("backgroundColor")
    nullableHexColorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("animated")
    nullableBooleanAdapter.toJson(writer, value_.animated)
    writer.endObject()
  }
}
