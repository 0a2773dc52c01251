/*
 * Converts between a JSON object holding a "registerDevice" key and RegisterDeviceResultWrapper.
 * The nested object is handled by whatever adapter the Moshi instance returns for
 * RegisterDeviceResult. Reading throws if the key is absent or null, and any other keys are
 * ignored.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RegisterDeviceResultWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegisterDeviceResultWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("registerDevice")

  /**
   * Looked up once at construction, so every fromJson and toJson call reuses the same nested
   * adapter.
   */
  private val registerDeviceResultAdapter: JsonAdapter<com.jalnovo.sdk.internal.device.RegisterDeviceResult>
      = moshi.adapter(com.jalnovo.sdk.internal.device.RegisterDeviceResult::class.java, emptySet(),
      "registerDevice")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RegisterDeviceResultWrapper").append(')') }

  public override fun fromJson(reader: JsonReader): RegisterDeviceResultWrapper {
    var registerDevice: com.jalnovo.sdk.internal.device.RegisterDeviceResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If the key appears more than once, each later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> registerDevice = registerDeviceResultAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("registerDevice", "registerDevice", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves registerDevice null, so the exception is thrown here, after the whole
    // object has been consumed.
    return RegisterDeviceResultWrapper(
        registerDevice = registerDevice ?: throw Util.missingProperty("registerDevice",
            "registerDevice", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RegisterDeviceResultWrapper?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registerDevice")
    registerDeviceResultAdapter.toJson(writer, value.registerDevice)
    writer.endObject()
  }
}
