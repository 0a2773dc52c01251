/*
 * Converts DownloadPaused to and from a JSON object for Moshi. It follows the same scheme as the
 * failed-download adapter, but has a PauseReason field in place of the connection list and fail
 * reason. The PauseReason adapter is fetched from Moshi when this adapter is built.
 */
package com.jalnovo.sdk.media.offline.client_signals

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DownloadPausedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DownloadPaused>() {
  /**
   * Each position matches a branch of the when in fromJson. An unlisted name selects -1 and its
   * value is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("monotonicTimestamp",
      "actionInfoBlock", "activitySessionId", "pauseReason")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "monotonicTimestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "actionInfoBlock")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activitySessionId")

  private val pauseReasonAdapter: JsonAdapter<PauseReason> = moshi.adapter(PauseReason::class.java,
      emptySet(), "pauseReason")

  /**
   * 36 is exactly the length of "GeneratedJsonAdapter(DownloadPaused)".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DownloadPaused").append(')')
  }

  /**
   * Names may come in any order. A null for monotonicTimestamp, actionInfoBlock or pauseReason
   * throws unexpectedNull immediately. Leaving one out throws missingProperty after endObject. For
   * example, an object holding only pauseReason fails on monotonicTimestamp, the first constructor
   * argument checked.
   */
  override fun fromJson(reader: JsonReader): DownloadPaused {
    var monotonicTimestamp: Long? = null
    var actionInfoBlock: String? = null
    var activitySessionId: String? = null
    var pauseReason: PauseReason? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> monotonicTimestamp = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("monotonicTimestamp", "monotonicTimestamp", reader)

        1 -> actionInfoBlock = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("actionInfoBlock", "actionInfoBlock", reader)

        2 -> activitySessionId = nullableStringAdapter.fromJson(reader)
        // How a PauseReason is encoded in JSON is left entirely to the adapter Moshi supplied.
        3 -> pauseReason = pauseReasonAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pauseReason", "pauseReason", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DownloadPaused(
      monotonicTimestamp = monotonicTimestamp ?: throw Util.missingProperty("monotonicTimestamp",
          "monotonicTimestamp", reader),
      actionInfoBlock = actionInfoBlock ?: throw Util.missingProperty("actionInfoBlock",
          "actionInfoBlock", reader),
      activitySessionId = activitySessionId,
      pauseReason = pauseReason ?: throw Util.missingProperty("pauseReason", "pauseReason", reader)
    )
  }

  /**
   * Writes all four fields in declaration order. A null value throws instead of writing a JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: DownloadPaused?) {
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
    writer.name("pauseReason")
    pauseReasonAdapter.toJson(writer, value_.pauseReason)
    writer.endObject()
  }
}
