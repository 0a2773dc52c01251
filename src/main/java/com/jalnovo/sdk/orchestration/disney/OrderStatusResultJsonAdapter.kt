/*
 * Converts OrderStatusResult to and from a JSON object with a single status key, handing the value
 * itself to an OrderStatus adapter obtained from Moshi. Reading fails when status is null or
 * absent, and writing always emits the key.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderStatusResultJsonAdapter(moshi: Moshi) : JsonAdapter<OrderStatusResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  /**
   * How enum constants map to JSON text is decided by this adapter from Moshi, not by this class.
   */
  private val orderStatusAdapter: JsonAdapter<OrderStatus> =
      moshi.adapter(OrderStatus::class.java, emptySet(), "status")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OrderStatusResult").append(')')
  }

  override fun fromJson(reader: JsonReader): OrderStatusResult {
    var status: OrderStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = orderStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderStatusResult(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderStatusResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    orderStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
