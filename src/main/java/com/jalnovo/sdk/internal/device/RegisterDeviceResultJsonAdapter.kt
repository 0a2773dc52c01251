/*
 * Converts between a JSON object and RegisterDeviceResult, reading and writing only its
 * "__typename" field. When reading, that field must be present and non-null, and any other keys
 * are skipped without error.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RegisterDeviceResultJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterDeviceResult>() {
  /**
   * Index 0 of these options matches "__typename"; selectName returns -1 for any other key, and
   * that case falls to the else branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("__typename")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "typename")

  /**
   * Capacity 42 is the exact length: 21 prefix characters, 20 for the type name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RegisterDeviceResult").append(')') }

  public override fun fromJson(reader: JsonReader): RegisterDeviceResult {
    var typename: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> typename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typename",
            "__typename", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegisterDeviceResult(
        typename = typename ?: throw Util.missingProperty("typename", "__typename", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RegisterDeviceResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("__typename")
    stringAdapter.toJson(writer, value.typename)
    writer.endObject()
  }
}
