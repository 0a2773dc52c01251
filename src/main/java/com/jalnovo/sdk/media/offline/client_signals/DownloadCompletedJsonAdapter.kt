/*
 * Converts DownloadCompleted to and from a JSON object with four keys, delegating each value to an
 * adapter that Moshi supplies. fromJson collects the keys in any order into nullable locals, then
 * builds the object once the object has closed. A missing or null required key fails the read, but
 * activitySessionId may be absent or null. toJson writes the keys in a fixed order.
 */
package com.jalnovo.sdk.media.offline.client_signals

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DownloadCompletedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DownloadCompleted>() {
  /**
   * The index of each name here is the case number used in fromJson, so the order must match the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("monotonicTimestamp",
      "actionInfoBlock", "activitySessionId", "networkConnectionType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "monotonicTimestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "actionInfoBlock")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activitySessionId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "networkConnectionType")

  /**
   * The capacity 39 is the exact length of "GeneratedJsonAdapter(DownloadCompleted)".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DownloadCompleted").append(')') }

  /**
   * Required fields are checked twice: an explicit JSON null throws inside the loop, and an absent
   * key throws when the object is built. If a key appears twice, the last value wins. Example:
   * {"monotonicTimestamp":5,"actionInfoBlock":"a","networkConnectionType":[]} yields
   * activitySessionId null.
   */
  override fun fromJson(reader: JsonReader): DownloadCompleted {
    var monotonicTimestamp: Long? = null
    var actionInfoBlock: String? = null
    var activitySessionId: String? = null
    var networkConnectionType: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives a key's index in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> monotonicTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "monotonicTimestamp", "monotonicTimestamp", reader)
        1 -> actionInfoBlock = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "actionInfoBlock", "actionInfoBlock", reader)
        // No null check here, so a JSON null and an absent key both leave this field null.
        2 -> activitySessionId = nullableStringAdapter.fromJson(reader)
        3 -> networkConnectionType = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("networkConnectionType", "networkConnectionType",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Only runs after every key has been consumed, so the object is built from a fully read JSON
    // object.
    reader.endObject()
    return DownloadCompleted(
        monotonicTimestamp = monotonicTimestamp ?: throw Util.missingProperty("monotonicTimestamp",
            "monotonicTimestamp", reader),
        actionInfoBlock = actionInfoBlock ?: throw Util.missingProperty("actionInfoBlock",
            "actionInfoBlock", reader),
        activitySessionId = activitySessionId,
        networkConnectionType = networkConnectionType ?: throw
            Util.missingProperty("networkConnectionType", "networkConnectionType", reader)
    )
  }

  /**
   * A null value is rejected rather than written; callers wanting null output must wrap the
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: DownloadCompleted?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("monotonicTimestamp")
    longAdapter.toJson(writer, value_.monotonicTimestamp)
    writer.name("actionInfoBlock")
    stringAdapter.toJson(writer, value_.actionInfoBlock)
    writer.name("activitySessionId")
    // A null session id is still handed to the nullable adapter, not skipped.
    nullableStringAdapter.toJson(writer, value_.activitySessionId)
    writer.name("networkConnectionType")
    listOfStringAdapter.toJson(writer, value_.networkConnectionType)
    writer.endObject()
  }
}
