/*
 * Converts OrderStatusResultRequestVariables to and from a JSON object with a single orderGuid
 * key. Parsing scans every key, skips unknown ones and builds the object after the object closes.
 * Writing emits only that key. The field has no default, so both a missing and a null orderGuid
 * fail.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderStatusResultRequestVariablesJsonAdapter(moshi: Moshi) : JsonAdapter<OrderStatusResultRequestVariables>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderGuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "orderGuid")

  override fun fromJson(reader: JsonReader): OrderStatusResultRequestVariables {
    var orderGuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 means orderGuid; -1 covers any other name.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          orderGuid = this.stringAdapter.fromJson(reader)
          // An explicit null fails at once; a repeated key simply overwrites the earlier value.
          if (orderGuid == null) {
            throw Util.unexpectedNull("orderGuid", "orderGuid", reader)
          }
        }
      }
    }
    reader.endObject()
    // An absent key leaves orderGuid null and ends in a missingProperty error rather than a null
    // field.
    return OrderStatusResultRequestVariables(
        orderGuid ?: throw Util.missingProperty("orderGuid", "orderGuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderStatusResultRequestVariables?) {
    // Null input throws; wrap with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderGuid")
    this.stringAdapter.toJson(writer, value_.orderGuid)
    writer.endObject()
  }

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("OrderStatusResultRequestVariables").append(')')
  }
}
