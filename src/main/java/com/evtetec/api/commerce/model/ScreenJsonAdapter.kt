/*
 * Converts Screen to and from a JSON object with the keys analytics, id, modules, showsCloseButton
 * and backgroundImage, handing each value to an adapter obtained from Moshi. fromJson collects
 * values into locals and records in a bit mask whether showsCloseButton appeared. It then builds
 * Screen either through the primary constructor or through Kotlin's synthetic default-arguments
 * constructor, so an absent flag gets its declared default. toJson writes all five keys in a fixed
 * order.
 */
package com.evtetec.api.commerce.model

import com.evtetec.api.commerce.model.module.Analytics
import com.evtetec.api.commerce.model.module.Image
import com.evtetec.api.commerce.model.module.Module
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ScreenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Screen>() {
  /**
   * The option indices 0 to 4 match the branches in fromJson, and selectName returns -1 for any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("analytics", "id", "modules",
      "showsCloseButton", "backgroundImage")

  private val analyticsAdapter: JsonAdapter<Analytics> = moshi.adapter(Analytics::class.java,
      emptySet(), "analytics")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfModuleAdapter: JsonAdapter<List<Module>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Module::class.java), emptySet(),
      "modules")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "showsCloseButton")

  private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
      emptySet(), "backgroundImage")

  @Volatile
  private var constructorRef: Constructor<Screen>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Screen").append(')') }

  override fun fromJson(reader: JsonReader): Screen {
    var analytics: Analytics? = null
    var id: String? = null
    var modules: List<Module>? = null
    var showsCloseButton: Boolean? = false
    var backgroundImage: Image? = null
    // All bits set means every defaultable parameter falls back to its default. Bit 3 (0x8)
    // belongs to showsCloseButton, the fourth constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          analytics = analyticsAdapter.fromJson(reader)
          if (analytics == null) {
            // An explicit JSON null for a required property fails here, while a key that never
            // appears is caught after the loop by missingProperty.
            throw Util.unexpectedNull("analytics",
                "analytics", reader)
          }
        }
        1 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        2 -> {
          modules = listOfModuleAdapter.fromJson(reader)
          if (modules == null) {
            throw Util.unexpectedNull("modules", "modules", reader)
          }
        }
        3 -> {
          showsCloseButton = booleanAdapter.fromJson(reader)
          if (showsCloseButton == null) {
            throw Util.unexpectedNull("showsCloseButton", "showsCloseButton", reader)
          }
          // Clearing bit 3 marks the flag as supplied, e.g. -1 and 0x8.inv() gives 0xfffffff7.
          mask0 = mask0 and 0x00000008.inv()
        }
        // backgroundImage accepts null, so no check is made.
        4 -> backgroundImage = nullableImageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value must be consumed so the reader stays positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This mask means showsCloseButton was present in the JSON, so the primary constructor can
    // take every value directly.
    if (mask0 == 0xfffffff7.toInt()) {
      return Screen(
          analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
          id = id ?: throw Util.missingProperty("id", "id", reader),
          modules = modules ?: throw Util.missingProperty("modules", "modules", reader),
          showsCloseButton = showsCloseButton!!,
          backgroundImage = backgroundImage
      )
    } else {
      // The synthetic constructor takes the five properties plus the mask and a marker parameter.
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef
          ?: Screen::class.java.getDeclaredConstructor(Analytics::class.java, String::class.java,
              List::class.java, Boolean::class.javaPrimitiveType, Image::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The placeholder false is passed, but bit 3 still set tells the constructor to use the
      // declared default instead.
      return constructorRef.newInstance(
          analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          modules ?: throw Util.missingProperty("modules", "modules", reader),
          showsCloseButton,
          backgroundImage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Screen?) {
    // A null Screen is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("analytics")
    analyticsAdapter.toJson(writer, value_.analytics)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("modules")
    listOfModuleAdapter.toJson(writer, value_.modules)
    writer.name("showsCloseButton")
    booleanAdapter.toJson(writer, value_.showsCloseButton)
    writer.name("backgroundImage")
    nullableImageAdapter.toJson(writer, value_.backgroundImage)
    writer.endObject()
  }
}
