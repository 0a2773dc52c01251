/*
 * Reads and writes RefreshTokenResult as a JSON object whose only required key, activeSession, is
 * handed to Moshi's ActiveSession adapter.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RefreshTokenResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshTokenResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("activeSession")

  /**
   * Looked up once at construction and reused for every read and write.
   */
  private val activeSessionAdapter = moshi.adapter<ActiveSession>(
      ActiveSession::class.java,
      emptySet(),
      "activeSession",
  )

  public override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("RefreshTokenResult").append(')')
  }

  public override fun fromJson(reader: JsonReader): RefreshTokenResult {
    var activeSession: ActiveSession? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Other keys are skipped whole, nested values included, so extra server fields are
      // tolerated.
      when (reader.selectName(options)) {
        0 -> {
          // A present but null activeSession throws immediately instead of waiting for the
          // missing-field check.
          activeSession = activeSessionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("activeSession", "activeSession", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Reached only after endObject, so for example {"other":1} ends here with a missing-property
    // error.
    return RefreshTokenResult(
        activeSession = activeSession ?: throw Util.missingProperty("activeSession", "activeSession", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RefreshTokenResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activeSession")
    activeSessionAdapter.toJson(writer, value_.activeSession)
    writer.endObject()
  }
}
