/*
 * Parses and writes OrderStatusResultWrapper as an object whose only recognised key is
 * orderStatus, handing that value to the adapter Moshi supplies for OrderStatusResult. Other keys
 * are skipped. The wrapper is built after endObject, once the value is known to be present and
 * non-null.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderStatusResultWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<OrderStatusResultWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderStatus")

  /**
   * Resolved once at construction and reused for every read and write.
   */
  private val orderStatusResultAdapter: JsonAdapter<OrderStatusResult> =
        moshi.adapter<OrderStatusResult>(OrderStatusResult::class.java,emptySet(), "orderStatus")

  override fun fromJson(reader: JsonReader): OrderStatusResultWrapper {
    var orderStatus: OrderStatusResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is orderStatus; -1 covers every other key.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          orderStatus = this.orderStatusResultAdapter.fromJson(reader)
          // A JSON null for orderStatus fails immediately, with the field named in the message.
          if (orderStatus == null) {
            throw Util.unexpectedNull("orderStatus", "orderStatus", reader)
          }

        }
      }
    }
    reader.endObject()
    // A missing orderStatus key fails here, so the wrapper never holds null.
    return OrderStatusResultWrapper(
        orderStatus ?: throw Util.missingProperty("orderStatus", "orderStatus", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderStatusResultWrapper?) {
    // Null wrappers are refused; nullSafe() is needed to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderStatus")
    this.orderStatusResultAdapter.toJson(writer, value_.orderStatus)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("OrderStatusResultWrapper").append(')')
  }
}
