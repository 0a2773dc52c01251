/*
 * Converts SkuData to and from JSON, sending each field through a Moshi adapter chosen by its
 * type. fromJson collects fields in any order. It then builds the object with the ordinary
 * constructor, or, when introductoryPrice was absent, with Kotlin's defaults constructor so that
 * the declared default applies. That constructor is looked up by reflection on first need and
 * cached in constructorRef.
 */
package com.solrotix.android.paywall.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SkuDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SkuData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("localizedPrice", "periodUnit",
      "introductoryPrice")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "localizedPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "periodUnit")

  private val nullableSkuIntroductoryPriceAdapter: JsonAdapter<SkuIntroductoryPrice?> =
      moshi.adapter(SkuIntroductoryPrice::class.java, emptySet(), "introductoryPrice")

  @Volatile
  private var constructorRef: Constructor<SkuData>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("SkuData").append(')')
     }

  override fun fromJson(reader: JsonReader): SkuData {
    var localizedPrice: String? = null
    var periodUnit: String? = null
    var introductoryPrice: SkuIntroductoryPrice? = null
    // A set bit i means parameter i was not read and should take its default. Only bit 2
    // (introductoryPrice, value 4) is used, and the mask starts at -1 with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localizedPrice = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("localizedPrice", "localizedPrice", reader)
        }
        1 -> {
          periodUnit = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          introductoryPrice = nullableSkuIntroductoryPriceAdapter.fromJson(reader)
          // Clearing bit 2 marks introductoryPrice as supplied, even when its JSON value was an
          // explicit null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON without introductoryPrice leaves mask0 at -1, so this test fails and the
    // reflective path passes -1, which makes Kotlin substitute the default null.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SkuData(
          localizedPrice = localizedPrice ?: throw Util.missingProperty("localizedPrice",
              "localizedPrice", reader),
          periodUnit = periodUnit,
          introductoryPrice = introductoryPrice
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SkuData> = this.constructorRef ?:
          
                SkuData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    SkuIntroductoryPrice::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; localizedPrice is still checked, so a
      // missing value throws before the constructor is called.
      return localConstructor.newInstance(localizedPrice ?: throw Util.missingProperty(
          "localizedPrice", "localizedPrice", reader), periodUnit, introductoryPrice, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SkuData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localizedPrice")
    stringAdapter.toJson(writer, value_.localizedPrice)
    writer.name("periodUnit")
    nullableStringAdapter.toJson(writer, value_.periodUnit)
    writer.name("introductoryPrice")
    nullableSkuIntroductoryPriceAdapter.toJson(writer, value_.introductoryPrice)
    writer.endObject()
  }
}
