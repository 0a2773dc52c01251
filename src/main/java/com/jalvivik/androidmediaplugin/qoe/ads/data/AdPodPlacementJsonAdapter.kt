/*
 * Reads and writes AdPodPlacement as JSON, mapping the property midRollIndex to the JSON name
 * midrollIndex in both directions. Both fields are optional on input. mask0 tracks which fields
 * were read, and when either is absent the cached reflective defaults constructor fills it in,
 * giving preroll or null. podPosition may not be JSON null, while midrollIndex may be.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdPodPlacementJsonAdapter(moshi: Moshi) : JsonAdapter<AdPodPlacement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("podPosition",
      "midrollIndex")

  private val podPositionAdapter: JsonAdapter<PodPosition> =
      moshi.adapter(PodPosition::class.java, emptySet(), "podPosition")

  /**
   * The boxed Int type lets midrollIndex hold null, unlike the primitive int adapters used
   * elsewhere.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "midRollIndex")

  @Volatile
  private var constructorRef: Constructor<AdPodPlacement>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AdPodPlacement").append(')')
    }

  override fun fromJson(reader: JsonReader): AdPodPlacement {
    var podPosition: PodPosition? = null
    var midRollIndex: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            podPosition = podPositionAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("podPosition", "podPosition", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // An explicit null is accepted and still clears bit 1, so it counts as a set value
            // rather than a defaulted one; both paths give null.
            midRollIndex = nullableIntAdapter.fromJson(reader)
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
    // Bit 0 is cleared only after a non-null podPosition has been stored, so the cast below cannot
    // meet null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdPodPlacement(
          podPosition = podPosition as PodPosition,
          midRollIndex = midRollIndex
      )
    }
    // The parameter list mirrors the two properties, then the int mask and the marker. For
    // example, an object holding only midrollIndex 2 leaves mask0 at 0xfffffffd, so podPosition
    // takes preroll.
    val localConstructor: Constructor<AdPodPlacement> = this.constructorRef ?:
        AdPodPlacement::class.java.getDeclaredConstructor(PodPosition::class.java,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    return localConstructor.newInstance(
        podPosition,
        midRollIndex,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdPodPlacement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("podPosition")
    podPositionAdapter.toJson(writer, value_.podPosition)
    writer.name("midrollIndex")
    // A null midRollIndex is passed on to the nullable adapter instead of being refused like a
    // null podPosition would be.
    nullableIntAdapter.toJson(writer, value_.midRollIndex)
    writer.endObject()
  }
}
