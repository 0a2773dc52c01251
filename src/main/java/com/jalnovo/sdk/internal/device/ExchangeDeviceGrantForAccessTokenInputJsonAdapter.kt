/*
 * Converts ExchangeDeviceGrantForAccessTokenInput to and from a JSON object with one deviceGrant
 * key, and ignores any other keys when reading. The grant must be present and not null, or reading
 * fails.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ExchangeDeviceGrantForAccessTokenInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExchangeDeviceGrantForAccessTokenInput>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceGrant")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceGrant")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ExchangeDeviceGrantForAccessTokenInput").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeDeviceGrantForAccessTokenInput {
    var deviceGrant: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for deviceGrant throws at once, rather than leaving the local null.
        0 -> deviceGrant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceGrant", "deviceGrant", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value are skipped, so nested objects under unknown keys
          // are consumed without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here with deviceGrant still null means the key never appeared, so missingProperty
    // is thrown.
    return ExchangeDeviceGrantForAccessTokenInput(
        deviceGrant = deviceGrant ?: throw Util.missingProperty("deviceGrant", "deviceGrant",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeDeviceGrantForAccessTokenInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceGrant")
    stringAdapter.toJson(writer, value_.deviceGrant)
    writer.endObject()
  }
}
