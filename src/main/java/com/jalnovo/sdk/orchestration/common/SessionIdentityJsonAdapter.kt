/*
 * Converts between SessionIdentity and a JSON object with one required string key, "id", using a
 * String adapter that Moshi supplies. fromJson reads keys until the object ends and skips unknown
 * ones. It fails on an explicit null id and on a missing id. toJson writes exactly that one key
 * and refuses a null value.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [SessionIdentity].
 */
class SessionIdentityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionIdentity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  /**
   * The capacity of 37 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 15 for "SessionIdentity" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("SessionIdentity").append(')')
  }

  override fun fromJson(reader: JsonReader): SessionIdentity {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated "id" key overwrites the earlier value, so this check only needs to catch the case
    // where the key never appeared.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    return SessionIdentity(
      id = id
    )
  }

  override fun toJson(writer: JsonWriter, value_: SessionIdentity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
