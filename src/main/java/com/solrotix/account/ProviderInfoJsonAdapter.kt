/*
 * Reads and writes ProviderInfo as a JSON object with six keys and keeps tier's default when that
 * key is absent. fromJson records in a bit mask whether tier was read. If it was, the primary
 * constructor is called. If not, a reflected constructor takes the mask and applies the default.
 * That constructor is cached in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.solrotix.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProviderInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ProviderInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "abbreviation",
      "advertisementId", "analytics", "tier")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableAnalyticsInfoAdapter: JsonAdapter<AnalyticsInfo?> =
      moshi.adapter(AnalyticsInfo::class.java, emptySet(), "analytics")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "tier")

  /**
   * Volatile, so a constructor cached by one thread is visible to others; threads racing on the
   * first lookup each fetch and store an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ProviderInfo>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ProviderInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): ProviderInfo {
    // A set bit marks a parameter that still needs its default; starting at -1 sets every bit, and
    // only bit 5 (0x20, tier's position) is ever cleared.
    var mask0 = -1
    var id: String? = null
    var name: String? = null
    var abbreviation: String? = null
    var advertisementId: String? = null
    var analytics: AnalyticsInfo? = null
    var tier: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> abbreviation = nullableStringAdapter.fromJson(reader)
        3 -> advertisementId = nullableStringAdapter.fromJson(reader)
        4 -> analytics = nullableAnalyticsInfoAdapter.fromJson(reader)
        5 -> {
          // An explicit JSON null still clears the bit, so tier ends up null rather than -1.
          tier = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffdf is -1 with bit 5 cleared, meaning tier was present. Example: JSON without tier
    // keeps mask0 at -1, fails this test and reaches the reflected constructor, which yields tier
    // = -1.
    if (mask0 == 0xffffffdf.toInt()) {
      return ProviderInfo(
          id = id,
          name = name,
          abbreviation = abbreviation,
          advertisementId = advertisementId,
          analytics = analytics,
          tier = tier
      )
    } else {
      // The parameters are the six properties, then the mask as a primitive int and a marker slot,
      // which is passed as null.
      val localConstructor: Constructor<ProviderInfo> = this.constructorRef ?:
          ProviderInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, AnalyticsInfo::class.java, Integer::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          name,
          abbreviation,
          advertisementId,
          analytics,
          tier,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProviderInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("abbreviation")
    nullableStringAdapter.toJson(writer, value_.abbreviation)
    writer.name("advertisementId")
    nullableStringAdapter.toJson(writer, value_.advertisementId)
    writer.name("analytics")
    nullableAnalyticsInfoAdapter.toJson(writer, value_.analytics)
    writer.name("tier")
    nullableIntAdapter.toJson(writer, value_.tier)
    writer.endObject()
  }
}
