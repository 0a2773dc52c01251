/*
 * Reads and writes DeviceJson as a JSON object with four keys, using one String adapter and one
 * DeviceAttributes adapter from the supplied Moshi. fromJson matches each name against options,
 * keeps the values in nullable locals, and records in mask0 whether the defaulted deviceFamily was
 * seen. After the object closes, it calls the normal constructor when every field is present.
 * Otherwise it calls the defaults constructor through reflection, and caches that constructor in
 * constructorRef.
 */
package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.device.DeviceAttributes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceJson>() {
  /**
   * The key order here fixes the indices that selectName returns, so 0 is deviceFamily and 3 is
   * attributes, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceFamily", "applicationRuntime",
      "deviceProfile", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceFamily")

  private val deviceAttributesAdapter: JsonAdapter<DeviceAttributes> =
      moshi.adapter(DeviceAttributes::class.java, emptySet(), "attributes")

  @Volatile
  private var constructorRef: Constructor<DeviceJson>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DeviceJson").append(')') }

  override fun fromJson(reader: JsonReader): DeviceJson {
    var deviceFamily: String? = null
    var applicationRuntime: String? = null
    var deviceProfile: String? = null
    var attributes: DeviceAttributes? = null
    // Every bit starts set; bit 0 stands for deviceFamily, and a set bit tells the defaults
    // constructor to use the default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deviceFamily = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceFamily",
              "deviceFamily", reader)
          // Clearing bit 0 marks deviceFamily as read, so -1 and 0xfffffffe gives 0xfffffffe,
          // which is -2 as an Int.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit JSON null throws unexpectedNull here, while a key that is absent is caught
        // after the loop by missingProperty.
        1 -> applicationRuntime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicationRuntime", "applicationRuntime", reader)
        2 -> deviceProfile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceProfile", "deviceProfile", reader)
        3 -> attributes = deviceAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With deviceFamily present the mask is -2 and the plain constructor is used; with it absent
    // the mask stays -1, and the reflective path lets "android" be filled in.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeviceJson(
          deviceFamily = deviceFamily as String,
          applicationRuntime = applicationRuntime ?: throw Util.missingProperty("applicationRuntime", "applicationRuntime", reader),
          deviceProfile = deviceProfile ?: throw Util.missingProperty("deviceProfile", "deviceProfile", reader),
          attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DeviceJson> = this.constructorRef ?:
          DeviceJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, DeviceAttributes::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask says which defaults to apply, and the trailing null fills the marker parameter in
      // the constructor signature looked up above.
      return localConstructor.newInstance(
          deviceFamily,
          applicationRuntime ?: throw Util.missingProperty("applicationRuntime", "applicationRuntime", reader),
          deviceProfile ?: throw Util.missingProperty("deviceProfile", "deviceProfile", reader),
          attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeviceJson?) {
    // A null value is rejected here; writing a nullable value needs an adapter wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are always written in this fixed order, and deviceFamily is included even when
    // it holds its default.
    writer.beginObject()
    writer.name("deviceFamily")
    stringAdapter.toJson(writer, value_.deviceFamily)
    writer.name("applicationRuntime")
    stringAdapter.toJson(writer, value_.applicationRuntime)
    writer.name("deviceProfile")
    stringAdapter.toJson(writer, value_.deviceProfile)
    writer.name("attributes")
    deviceAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
