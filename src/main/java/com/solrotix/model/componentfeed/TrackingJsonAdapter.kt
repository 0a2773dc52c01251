/*
 * Reads and writes Tracking objects as JSON objects through Moshi. Reading walks the object's keys
 * and hands each known value to a shared nullable String or Boolean adapter. It also clears one
 * bit of a mask for each key it sees. The mask then picks between the plain constructor and a
 * defaults constructor that is found by reflection and cached across calls. Writing always emits
 * all seven keys in a fixed order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrackingJsonAdapter(moshi: Moshi) : JsonAdapter<Tracking>() {
  /**
   * The key order here fixes the indices that selectName returns, so the when branches in fromJson
   * must follow it. Adding a key means adding a branch and a mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("byline", "isPersonalized",
      "teamName", "coverageType", "leagueName", "sportName", "trackingName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "byline")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isPersonalized")

  /**
   * Holds the defaults constructor after its first lookup; it is volatile so other threads see the
   * stored reference, though concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<Tracking>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Tracking").append(')')
  }

  override fun fromJson(reader: JsonReader): Tracking? {
    var byline: String? = null
    var isPersonalized: Boolean? = null
    var teamName: String? = null
    var coverageType: String? = null
    var leagueName: String? = null
    var sportName: String? = null
    var trackingName: String? = null
    // Starts with every bit set. Bit n is cleared when the key at option index n appears, even if
    // its value is JSON null, so an explicit null is passed through rather than replaced by a
    // default. A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          byline = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          isPersonalized = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          teamName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          coverageType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          leagueName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          sportName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          trackingName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with its low seven bits cleared, meaning all seven keys were present.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Tracking(
          byline,
          isPersonalized,
          teamName,
          coverageType,
          leagueName,
          sportName,
          trackingName
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Tracking> = this.constructorRef ?:
          Tracking::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Set bits in mask0 tell the constructor which arguments to replace with their defaults.
      // With only byline and teamName present, mask0 is 0xfffffffa, so the other five take
      // defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          byline,
          isPersonalized,
          teamName,
          coverageType,
          leagueName,
          sportName,
          trackingName,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all seven names, passing null fields to the nullable adapters. A null Tracking is
   * rejected, so callers wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Tracking?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("byline")
    nullableStringAdapter.toJson(writer, value_.byline)
    writer.name("isPersonalized")
    nullableBooleanAdapter.toJson(writer, value_.isPersonalized)
    writer.name("teamName")
    nullableStringAdapter.toJson(writer, value_.teamName)
    writer.name("coverageType")
    nullableStringAdapter.toJson(writer, value_.coverageType)
    writer.name("leagueName")
    nullableStringAdapter.toJson(writer, value_.leagueName)
    writer.name("sportName")
    nullableStringAdapter.toJson(writer, value_.sportName)
    writer.name("trackingName")
    nullableStringAdapter.toJson(writer, value_.trackingName)
    writer.endObject()
  }
}
