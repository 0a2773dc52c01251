/*
 * Converts AckData to and from JSON with Moshi, handing each field to an adapter obtained once at
 * construction. fromJson accepts keys in any order and matches them by their index in options.
 * When a key repeats, the last value wins, and unknown keys are skipped. Required fields are
 * checked only after the object closes. toJson writes the four fields in a fixed order.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AckDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AckData>() {
  /**
   * Index order here, 0 through 3, must match the branches in fromJson, so reordering these names
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventId", "status", "error",
      "retriesExhausted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "retriesExhausted")

  /**
   * A capacity of 29 is exactly the length of "GeneratedJsonAdapter(AckData)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("AckData").append(')')
  }

  override fun fromJson(reader: JsonReader): AckData {
    var eventId: String? = null
    var status: String? = null
    var error: String? = null
    var retriesExhausted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for eventId fails here with unexpectedNull, while a missing key
          // only fails later with missingProperty.
          eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
              "eventId", reader)
        }
        1 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        2 -> {
          // An explicit null is accepted and leaves error null, the same as when the key is
          // absent.
          error = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          retriesExhausted = nullableBooleanAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"status":"ok"} reaches this point with eventId still null and throws
    // missingProperty for eventId.
    return AckData(
        eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        error = error,
        retriesExhausted = retriesExhausted
    )
  }

  override fun toJson(writer: JsonWriter, value_: AckData?) {
    // A null AckData is rejected; callers needing null output must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventId")
    stringAdapter.toJson(writer, value_.eventId)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("retriesExhausted")
    nullableBooleanAdapter.toJson(writer, value_.retriesExhausted)
    writer.endObject()
  }
}
