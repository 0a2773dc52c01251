/*
 * Converts DownloadDeleted to and from a JSON object with four keys. fromJson gathers the keys in
 * any order into nullable locals and builds the object after the object closes. A required key
 * that is null or missing fails the read, while activitySessionId may be null or absent. toJson
 * writes the keys in a fixed order.
 */
package com.jalnovo.sdk.media.offline.client_signals

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DownloadDeletedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DownloadDeleted>() {
  /**
   * These positions are the branch numbers in fromJson; reordering them requires changing the when
   * cases too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("monotonicTimestamp",
      "actionInfoBlock", "activitySessionId", "deleteReason")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "monotonicTimestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "actionInfoBlock")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activitySessionId")

  /**
   * Moshi's enum adapter maps deleteReason by constant name, so a string matching no DeleteReason
   * constant fails the read.
   */
  private val deleteReasonAdapter: JsonAdapter<DeleteReason> = moshi.adapter(DeleteReason::class.java,
      emptySet(), "deleteReason")

  /**
   * The capacity 37 equals the length of "GeneratedJsonAdapter(DownloadDeleted)".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DownloadDeleted").append(')') }

  /**
   * Example: {"monotonicTimestamp":1,"actionInfoBlock":"b","deleteReason":"userDeleted","extra":0}
   * skips "extra" and yields activitySessionId null. Dropping deleteReason instead throws a
   * missing-property error.
   */
  override fun fromJson(reader: JsonReader): DownloadDeleted {
    var monotonicTimestamp: Long? = null
    var actionInfoBlock: String? = null
    var activitySessionId: String? = null
    var deleteReason: DeleteReason? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options.
      when (reader.selectName(options)) {
        0 -> monotonicTimestamp = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("monotonicTimestamp", "monotonicTimestamp", reader)
        1 -> actionInfoBlock = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("actionInfoBlock", "actionInfoBlock", reader)
        2 -> activitySessionId = nullableStringAdapter.fromJson(reader)
        3 -> deleteReason = deleteReasonAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deleteReason", "deleteReason", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Null locals here mean the key never appeared, since explicit nulls for required keys already
    // threw in the loop.
    return DownloadDeleted(
        monotonicTimestamp = monotonicTimestamp ?: throw
            Util.missingProperty("monotonicTimestamp", "monotonicTimestamp", reader),
        actionInfoBlock = actionInfoBlock ?: throw Util.missingProperty("actionInfoBlock",
            "actionInfoBlock", reader),
        activitySessionId = activitySessionId,
        deleteReason = deleteReason ?: throw Util.missingProperty("deleteReason", "deleteReason",
            reader)
    )
  }

  /**
   * Throws on a null value; wrap the adapter with nullSafe to write nulls.
   */
  override fun toJson(writer: JsonWriter, value_: DownloadDeleted?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("monotonicTimestamp")
    longAdapter.toJson(writer, value_.monotonicTimestamp)
    writer.name("actionInfoBlock")
    stringAdapter.toJson(writer, value_.actionInfoBlock)
    writer.name("activitySessionId")
    nullableStringAdapter.toJson(writer, value_.activitySessionId)
    writer.name("deleteReason")
    // The enum goes out as its constant name.
    deleteReasonAdapter.toJson(writer, value_.deleteReason)
    writer.endObject()
  }
}
