/*
 * Reads and writes PurchaseActivationResult.PurchaseSuccessActivationResultWrapper as JSON with
 * Moshi. Both properties are optional lists and no presence mask is kept, so fromJson always uses
 * the plain constructor and a missing name gives null rather than a constructor default.
 */
package com.jalnovo.sdk.purchase

import com.jalnovo.sdk.internal.service.ServiceError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PurchaseActivationResult_PurchaseSuccessActivationResultWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseActivationResult.PurchaseSuccessActivationResultWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invalid", "purchases")

  private val nullableListOfServiceErrorAdapter: JsonAdapter<List<ServiceError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceError::class.java),
      emptySet(), "invalid")

  private val nullableListOfPurchaseActivationAdapter: JsonAdapter<List<PurchaseActivation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseActivation::class.java),
      emptySet(), "purchases")

  override fun toString(): String = buildString(85) {
      append("GeneratedJsonAdapter(").append("PurchaseActivationResult.PurchaseSuccessActivationResultWrapper").append(')') }

  override fun fromJson(reader: JsonReader): PurchaseActivationResult.PurchaseSuccessActivationResultWrapper {
    var invalid: List<ServiceError>? = null
    var purchases: List<PurchaseActivation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Nothing rejects JSON null here, so null and a missing name give the same result.
        0 -> invalid = nullableListOfServiceErrorAdapter.fromJson(reader)
        1 -> purchases = nullableListOfPurchaseActivationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With an empty object both arguments are null.
    return PurchaseActivationResult.PurchaseSuccessActivationResultWrapper(
        invalid = invalid,
        purchases = purchases
    )
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseActivationResult.PurchaseSuccessActivationResultWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invalid")
    nullableListOfServiceErrorAdapter.toJson(writer, value_.invalid)
    writer.name("purchases")
    // Both names are always written; how a null list appears depends on the list adapter and the
    // writer.
    nullableListOfPurchaseActivationAdapter.toJson(writer, value_.purchases)
    writer.endObject()
  }
}
