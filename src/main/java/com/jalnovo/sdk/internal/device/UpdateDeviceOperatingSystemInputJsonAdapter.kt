/*
 * Converts between a JSON object and UpdateDeviceOperatingSystemInput, using one delegate adapter
 * per field type, each looked up from Moshi at construction. fromJson collects each recognised key
 * into a local and skips unknown keys. It builds the object only after the closing brace and fails
 * if operatingSystem or operatingSystemVersion is absent or null. toJson writes all five keys in a
 * fixed order.
 */
package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.device.OsDeviceId
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class UpdateDeviceOperatingSystemInputJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateDeviceOperatingSystemInput>() {
  /**
   * Option indexes follow this order, so reordering names here requires reordering the when
   * branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "operatingSystem",
      "operatingSystemVersion", "osDeviceIds", "preloadAttributes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "brand")

  /**
   * Serves both operatingSystem and operatingSystemVersion; fromJson treats a null result from it
   * as an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "operatingSystem")

  private val nullableListOfOsDeviceIdAdapter: JsonAdapter<List<OsDeviceId>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OsDeviceId::class.java),
      emptySet(), "osDeviceIds")

  /**
   * With Moshi's built-in handling of Any, JSON numbers inside the map come back as Double, so an
   * attribute written as 3 reads back as 3.0.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "preloadAttributes")

  /**
   * 54 is the 21 prefix characters plus the 32-character type name plus the closing parenthesis.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("UpdateDeviceOperatingSystemInput").append(')') }

  public override fun fromJson(reader: JsonReader): UpdateDeviceOperatingSystemInput {
    var brand: String? = null
    var operatingSystem: String? = null
    var operatingSystemVersion: String? = null
    var osDeviceIds: List<OsDeviceId>? = null
    var preloadAttributes: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing "brand" key both leave brand null, so the two cases cannot be
        // told apart after reading.
        0 -> brand = nullableStringAdapter.fromJson(reader)
        1 -> operatingSystem = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("operatingSystem", "operatingSystem", reader)
        2 -> operatingSystemVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("operatingSystemVersion", "operatingSystemVersion", reader)
        3 -> osDeviceIds = nullableListOfOsDeviceIdAdapter.fromJson(reader)
        4 -> preloadAttributes = nullableMapOfStringAnyAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateDeviceOperatingSystemInput(
        brand = brand,
        operatingSystem = operatingSystem ?: throw
            Util.missingProperty("operatingSystem", "operatingSystem", reader),
        operatingSystemVersion = operatingSystemVersion ?: throw
            Util.missingProperty("operatingSystemVersion", "operatingSystemVersion", reader),
        osDeviceIds = osDeviceIds,
        preloadAttributes = preloadAttributes
    )
  }

  public override fun toJson(writer: JsonWriter, value: UpdateDeviceOperatingSystemInput?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    // A null brand, osDeviceIds or preloadAttributes is written as JSON null or dropped with its
    // key, depending on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.brand)
    writer.name("operatingSystem")
    stringAdapter.toJson(writer, value.operatingSystem)
    writer.name("operatingSystemVersion")
    stringAdapter.toJson(writer, value.operatingSystemVersion)
    writer.name("osDeviceIds")
    nullableListOfOsDeviceIdAdapter.toJson(writer, value.osDeviceIds)
    writer.name("preloadAttributes")
    nullableMapOfStringAnyAdapter.toJson(writer, value.preloadAttributes)
    writer.endObject()
  }
}
