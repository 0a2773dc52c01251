/*
 * Converts MockReceiptClaimBody to and from a JSON object whose single receipts key holds an array
 * of MockReceipt objects. The list adapter is built from a parameterized List of MockReceipt type,
 * so Moshi decodes and encodes each element with the MockReceipt adapter it resolves. fromJson
 * ignores other keys and throws when receipts is null or absent. toJson writes only receipts and
 * throws on a null body.
 */
package com.jalnovo.sdk.purchase.dss.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MockReceiptClaimBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MockReceiptClaimBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("receipts")

  private val listOfMockReceiptAdapter: JsonAdapter<List<MockReceipt>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MockReceipt::class.java),
      emptySet(), "receipts")

  override fun toString(): String = "GeneratedJsonAdapter(" + "MockReceiptClaimBody" + ")"

  override fun fromJson(reader: JsonReader): MockReceiptClaimBody {
    reader.beginObject()
    var receipts: List<MockReceipt>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list; only a JSON null is rejected here.
        0 -> receipts = listOfMockReceiptAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("receipts", "receipts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MockReceiptClaimBody(
        receipts = receipts ?: throw Util.missingProperty("receipts", "receipts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MockReceiptClaimBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("receipts")
    listOfMockReceiptAdapter.toJson(writer, value_.receipts)
    writer.endObject()
  }
}
