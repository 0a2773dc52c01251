/*
 * Converts SubmitOrderMutationRequestVariables to and from a JSON object with the single key
 * submitOrder, handing the nested value to the adapter Moshi returns for SubmitOrderInput.
 * fromJson scans keys, skipping unknown ones, and builds the wrapper after endObject. toJson
 * refuses a null value and writes the one key.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubmitOrderMutationRequestVariablesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitOrderMutationRequestVariables>() {
  private val options: JsonReader.Options = JsonReader.Options.of("submitOrder")

  /**
   * Resolved once when this adapter is built; how SubmitOrderInput's own fields are read and
   * written depends entirely on that adapter.
   */
  private val submitOrderInputAdapter: JsonAdapter<SubmitOrderInput> =
      moshi.adapter(SubmitOrderInput::class.java, emptySet(), "submitOrder")

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("SubmitOrderMutationRequestVariables").append(')') }

  public override fun fromJson(reader: JsonReader): SubmitOrderMutationRequestVariables {
    var submitOrder: SubmitOrderInput? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> submitOrder = submitOrderInputAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("submitOrder", "submitOrder", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves submitOrder null, which throws here instead of producing a
    // wrapper.
    return SubmitOrderMutationRequestVariables(
        submitOrder = submitOrder ?: throw Util.missingProperty("submitOrder", "submitOrder", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubmitOrderMutationRequestVariables?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("submitOrder")
    submitOrderInputAdapter.toJson(writer, value_.submitOrder)
    writer.endObject()
  }
}
