/*
 * Reads and writes SessionRequestVariables as a JSON object with no fields: reading consumes and
 * discards every key before building an instance with no arguments, and writing always emits an
 * empty object.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionRequestVariablesJsonAdapter(moshi: Moshi) :
    JsonAdapter<SessionRequestVariables>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SessionRequestVariables").append(')')
  }

  override fun fromJson(reader: JsonReader): SessionRequestVariables {
    reader.beginObject()
    while (reader.hasNext()) {
      // The options list is empty, so selectName returns -1 for every key and each name and value
      // is skipped; input such as {"a":1} still yields the same argument-less instance.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SessionRequestVariables(
    )
  }

  override fun toJson(writer: JsonWriter, value_: SessionRequestVariables?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
