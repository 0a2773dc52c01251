/*
 * Converts MetadataInput to and from a JSON object whose only known key is isTest. Reading
 * collects the flag into a nullable local so a missing key can be told apart from false, then
 * builds the object once the object closes. Writing always emits the one key.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetadataInputJsonAdapter(moshi: Moshi) : JsonAdapter<MetadataInput>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("isTest")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isTest")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MetadataInput").append(')')
  }

  override fun fromJson(reader: JsonReader): MetadataInput {
    var isTest: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for isTest throws here, while the loop is still running, rather than
          // being treated as an absent key.
          isTest = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTest", "isTest",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MetadataInput(
        isTest = isTest ?: throw Util.missingProperty("isTest", "isTest", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MetadataInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isTest")
    booleanAdapter.toJson(writer, value_.isTest)
    writer.endObject()
  }
}
