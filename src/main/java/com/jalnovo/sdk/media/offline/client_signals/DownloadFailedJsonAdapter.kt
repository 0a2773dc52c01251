/*
 * Converts DownloadFailed to and from a JSON object for Moshi. Construction fetches one adapter
 * per field type. fromJson hands each named value to those adapters and builds the record only
 * once every required field is present. toJson writes all five fields back in a fixed order, and
 * the urn property is neither read nor written.
 */
package com.jalnovo.sdk.media.offline.client_signals

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DownloadFailedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DownloadFailed>() {
  /**
   * Each name's position is its index in the when branches of fromJson, from 0 for
   * monotonicTimestamp to 4 for failReason; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("monotonicTimestamp",
      "actionInfoBlock", "activitySessionId", "networkConnectionType", "failReason")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "monotonicTimestamp")

  /**
   * Used for both actionInfoBlock and failReason, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "actionInfoBlock")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activitySessionId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "networkConnectionType")

  /**
   * 36 is exactly the length of "GeneratedJsonAdapter(DownloadFailed)": 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DownloadFailed").append(')')
  }

  /**
   * Names may come in any order, and a repeated name keeps its last value. An explicit null in a
   * required field throws unexpectedNull at once, while a missing field throws missingProperty
   * only after the object ends. For example, {"monotonicTimestamp":5,"extra":1} skips extra and
   * then fails on actionInfoBlock.
   */
  override fun fromJson(reader: JsonReader): DownloadFailed {
    var monotonicTimestamp: Long? = null
    var actionInfoBlock: String? = null
    var activitySessionId: String? = null
    var networkConnectionType: List<String>? = null
    var failReason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> monotonicTimestamp = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("monotonicTimestamp", "monotonicTimestamp", reader)

        1 -> actionInfoBlock = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("actionInfoBlock", "actionInfoBlock", reader)

        // There is no null check, so an absent activitySessionId and a JSON null both become null
        // in the record.
        2 -> activitySessionId = nullableStringAdapter.fromJson(reader)
        3 -> networkConnectionType = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("networkConnectionType", "networkConnectionType", reader)

        4 -> failReason = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("failReason", "failReason", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DownloadFailed(
      monotonicTimestamp = monotonicTimestamp ?: throw Util.missingProperty("monotonicTimestamp",
          "monotonicTimestamp", reader),
      actionInfoBlock = actionInfoBlock ?: throw Util.missingProperty("actionInfoBlock",
          "actionInfoBlock", reader),
      activitySessionId = activitySessionId,
      networkConnectionType = networkConnectionType ?: throw
          Util.missingProperty("networkConnectionType", "networkConnectionType", reader),
      failReason = failReason ?: throw Util.missingProperty("failReason", "failReason", reader)
    )
  }

  /**
   * A null value is rejected, so callers must wrap with nullSafe() to write null. A null
   * activitySessionId is still passed to its adapter.
   */
  override fun toJson(writer: JsonWriter, value_: DownloadFailed?) {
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
    writer.name("networkConnectionType")
    listOfStringAdapter.toJson(writer, value_.networkConnectionType)
    writer.name("failReason")
    stringAdapter.toJson(writer, value_.failReason)
    writer.endObject()
  }
}
