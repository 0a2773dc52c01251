/*
 * Reads and writes SubscriberRequest as a JSON object. Its accountId and deviceId must both be
 * present as non-null strings, and any other keys are skipped.
 */
package com.jalnovo.sdk.internal.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscriberRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriberRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accountId", "deviceId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SubscriberRequest").append(')') }

  override fun fromJson(reader: JsonReader): SubscriberRequest {
    var accountId: String? = null
    var deviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is accountId and index 1 is deviceId. A repeated key is overwritten by its later
      // value.
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull, before the rest of the object
        // is read.
        0 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        1 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys such as "extra" are dropped with their values, so they don't break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only after the whole object is read. For example, {"accountId":"a"}
    // throws missingProperty for deviceId.
    return SubscriberRequest(
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriberRequest?) {
    // A null request is rejected here. Callers must wrap the adapter in nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }
}
