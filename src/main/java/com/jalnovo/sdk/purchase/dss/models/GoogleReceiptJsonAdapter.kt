/*
 * Converts GoogleReceipt to and from a JSON object with five string fields, reading and writing
 * all of them through one shared String adapter. fromJson stores each recognised key in a nullable
 * local and skips unknown keys. It builds the receipt only after the object closes, so the keys
 * may arrive in any order. A field given as JSON null or left out makes Moshi throw rather than
 * return a partial receipt. toJson writes the same five keys in a fixed order and throws on a null
 * receipt.
 */
package com.jalnovo.sdk.purchase.dss.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleReceiptJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoogleReceipt>() {
  /**
   * The order of these names sets the indices that selectName returns, so 0 is productId and 4 is
   * originalJson. The when branches in fromJson must keep this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "packageName",
      "signature", "purchaseToken", "originalJson")

  /**
   * One String adapter serves all five fields; the productId name passed here only labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  override fun toString(): String = "GeneratedJsonAdapter(" + "GoogleReceipt" + ")"

  override fun fromJson(reader: JsonReader): GoogleReceipt {
    reader.beginObject()
    var productId: String? = null
    var packageName: String? = null
    var signature: String? = null
    var purchaseToken: String? = null
    var originalJson: String? = null
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        1 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
            "packageName", reader)
        2 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature",
            "signature", reader)
        3 -> purchaseToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("purchaseToken", "purchaseToken", reader)
        4 -> originalJson = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("originalJson", "originalJson", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so both the name and its value must be
          // skipped to move on to the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GoogleReceipt(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        packageName = packageName ?: throw Util.missingProperty("packageName", "packageName",
            reader),
        signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
        purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
            "purchaseToken", reader),
        originalJson = originalJson ?: throw Util.missingProperty("originalJson", "originalJson",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GoogleReceipt?) {
    // Wrapping this adapter with nullSafe makes Moshi write JSON null instead of reaching this
    // throw.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("packageName")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("signature")
    stringAdapter.toJson(writer, value_.signature)
    writer.name("purchaseToken")
    stringAdapter.toJson(writer, value_.purchaseToken)
    writer.name("originalJson")
    stringAdapter.toJson(writer, value_.originalJson)
    writer.endObject()
  }
}
