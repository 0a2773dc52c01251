/*
 * Converts AuthData to and from JSON with Moshi. The token is handled by a String adapter, and the
 * application and device values are delegated to adapters for their own types, all fetched once at
 * construction. fromJson collects fields in any order, skips unknown keys, and builds AuthData
 * only after endObject. Any absent or null field throws instead of producing a partial object.
 * toJson writes the three fields in a fixed order.
 */
package com.jalnovo.sdk.sockets

import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData.Application
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData.WebSocketDustDevice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthData>() {
  /**
   * Indices 0 to 2 follow this order and are matched by the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "application",
      "device")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val applicationAdapter: JsonAdapter<Application> = moshi.adapter(Application::class.java,
      emptySet(), "application")

  private val webSocketDustDeviceAdapter: JsonAdapter<WebSocketDustDevice> =
      moshi.adapter(WebSocketDustDevice::class.java, emptySet(), "device")

  /**
   * A capacity of 30 is exactly the length of "GeneratedJsonAdapter(AuthData)".
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AuthData").append(')')
  }

  override fun fromJson(reader: JsonReader): AuthData {
    var accessToken: String? = null
    var application: Application? = null
    var device: WebSocketDustDevice? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null token throws unexpectedNull at once, whereas an absent key is caught only
          // by the missingProperty checks below.
          accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
              "accessToken", reader)
        }
        1 -> {
          application = applicationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "application", "application", reader)
        }
        2 -> {
          device = webSocketDustDeviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
              "device", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value, including nested objects, are consumed so
          // that the next hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"accessToken":"x","device":{}} ends with application still null and throws
    // missingProperty, assuming the device adapter accepts an empty object.
    return AuthData(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                reader),
        application = application ?: throw Util.missingProperty("application", "application",
                reader),
        device = device ?: throw Util.missingProperty("device", "device", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthData?) {
    // A null AuthData is rejected; wrap the adapter with nullSafe to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("application")
    applicationAdapter.toJson(writer, value_.application)
    writer.name("device")
    webSocketDustDeviceAdapter.toJson(writer, value_.device)
    writer.endObject()
  }
}
