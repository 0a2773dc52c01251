/*
 * Reads and writes AdPodData as JSON with two int fields, both optional on input. fromJson records
 * which names it has seen by clearing bits in mask0. If both names were seen, it calls the normal
 * constructor. Otherwise it calls the Kotlin defaults constructor, found once by reflection and
 * cached, and passes the mask so that unseen fields take their declared default of 0.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdPodDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdPodData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plannedLength",
      "plannedSlotCount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "plannedLength")

  /**
   * Volatile, so a constructor cached by one thread is visible to the others; concurrent first
   * calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<AdPodData>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AdPodData").append(')')
    }

  override fun fromJson(reader: JsonReader): AdPodData {
    var plannedLength: Int = 0
    var plannedSlotCount: Int = 0
    // All bits start set. Bit 0 stands for plannedLength and bit 1 for plannedSlotCount, and each
    // bit is cleared when its name is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            plannedLength = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("plannedLength", "plannedLength", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            plannedSlotCount = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("plannedSlotCount", "plannedSlotCount", reader)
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
    // True only when both bits are cleared. For example, reading only plannedSlotCount leaves
    // mask0 at 0xfffffffd with bit 0 still set, so plannedLength falls back to 0 through the
    // constructor below.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdPodData(
          plannedLength = plannedLength,
          plannedSlotCount = plannedSlotCount
      )
    }
    val localConstructor: Constructor<AdPodData> = this.constructorRef ?:
        AdPodData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    // Each set bit in mask0 tells the constructor to replace that argument with its default; the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        plannedLength,
        plannedSlotCount,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdPodData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plannedLength")
    intAdapter.toJson(writer, value_.plannedLength)
    writer.name("plannedSlotCount")
    intAdapter.toJson(writer, value_.plannedSlotCount)
    writer.endObject()
  }
}
