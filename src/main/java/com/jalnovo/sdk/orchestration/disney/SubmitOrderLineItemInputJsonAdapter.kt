/*
 * Converts SubmitOrderLineItemInput to and from a JSON object whose only known key is "sku",
 * passing the value through the String adapter Moshi supplies. fromJson collects the value while
 * scanning keys and builds the object after endObject. toJson writes that one key.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubmitOrderLineItemInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitOrderLineItemInput>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sku")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sku")

  /**
   * Capacity 46 is the exact length of the text: 21 characters of prefix, 24 of type name and one
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SubmitOrderLineItemInput").append(')') }

  public override fun fromJson(reader: JsonReader): SubmitOrderLineItemInput {
    var sku: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 means sku and -1 means any other key.
      when (reader.selectName(options)) {
        0 -> sku = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sku", "sku", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubmitOrderLineItemInput(
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubmitOrderLineItemInput?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sku")
    stringAdapter.toJson(writer, value_.sku)
    writer.endObject()
  }
}
