/*
 * Converts ReceiptCache.Receipt to and from a JSON object with "result" and "purchase" keys,
 * passing each value to the adapter that the given Moshi instance supplies for its type. Reading
 * accepts the keys in any order, skips unknown keys, and throws when either value is null or
 * absent. Writing refuses a null receipt and always emits result before purchase.
 */
package com.fentatia.paywall.redemption

import com.jalvivik.iap.IapResult
import com.jalnovo.iap.BaseIAPPurchase
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ReceiptCache_ReceiptJsonAdapter(moshi: Moshi): JsonAdapter<ReceiptCache.Receipt>() {
  /**
   * selectName returns a key's index in this list, so 0 means result and 1 means purchase, and the
   * when branches below rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result",
      "purchase")

  private val iapResultAdapter: JsonAdapter<IapResult> = moshi.adapter(IapResult::class.java,
      emptySet(), "result")

  private val baseIAPPurchaseAdapter: JsonAdapter<BaseIAPPurchase> =
      moshi.adapter(BaseIAPPurchase::class.java, emptySet(), "purchase")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ReceiptCache.Receipt").append(')') }

  public override fun fromJson(reader: JsonReader): ReceiptCache.Receipt {
    var result: IapResult? = null
    var purchase: BaseIAPPurchase? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result = iapResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
              "result", reader)
        }
        1 -> {
          purchase = baseIAPPurchaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchase",
              "purchase", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key present with null has already thrown unexpectedNull inside the loop. A key never seen
    // is still null here and throws missingProperty, so {"result": ...} alone fails on purchase.
    return ReceiptCache.Receipt(
        result = result ?: throw Util.missingProperty("result", "result", reader),
        purchase = purchase ?: throw Util.missingProperty("purchase", "purchase", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReceiptCache.Receipt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    iapResultAdapter.toJson(writer, value_.result)
    writer.name("purchase")
    baseIAPPurchaseAdapter.toJson(writer, value_.purchase)
    writer.endObject()
  }
}
