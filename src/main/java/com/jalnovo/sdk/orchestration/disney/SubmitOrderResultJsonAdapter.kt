/*
 * Converts SubmitOrderResult to and from a JSON object whose one known key is orderGuid, using
 * Moshi's String adapter for the value. fromJson skips any other key and requires orderGuid to be
 * present and non-null. toJson throws on a null value.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubmitOrderResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitOrderResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderGuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderGuid")

  /**
   * 39 is the exact length: 21-character prefix, 17-character type name and a closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SubmitOrderResult").append(')') }

  public override fun fromJson(reader: JsonReader): SubmitOrderResult {
    var orderGuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for orderGuid throws at once; a missing key is caught only after endObject.
        0 -> orderGuid = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("orderGuid", "orderGuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubmitOrderResult(
        orderGuid = orderGuid ?: throw Util.missingProperty("orderGuid", "orderGuid", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubmitOrderResult?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderGuid")
    stringAdapter.toJson(writer, value_.orderGuid)
    writer.endObject()
  }
}
