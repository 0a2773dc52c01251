/*
 * Converts SubtitleRendition to and from a JSON object with Moshi. fromJson collects each field
 * into a nullable local as names arrive in any order, then builds the object once the object ends,
 * so name, language and forced must all be present and non-null while role may be absent or null.
 * toJson writes the four fields in a fixed order. The options list, the when branches and the
 * constructor call must stay in step when a field changes.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubtitleRenditionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubtitleRendition>() {
  /**
   * selectName returns the position in this list, so name is 0 and role is 3; the when branches
   * below depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "language", "forced",
      "role")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "forced")

  private val nullableSubtitleRoleAdapter: JsonAdapter<SubtitleRole?> =
      moshi.adapter(SubtitleRole::class.java, emptySet(), "role")

  /**
   * The capacity 39 is the length of GeneratedJsonAdapter(SubtitleRendition): 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SubtitleRendition").append(')') }

  override fun fromJson(reader: JsonReader): SubtitleRendition {
    var name: String? = null
    var language: String? = null
    var forced: Boolean? = null
    var role: SubtitleRole? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        2 -> forced = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forced",
            "forced", reader)
        // Role takes no null check, so an explicit null and an absent key both give a null role.
        3 -> role = nullableSubtitleRoleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubtitleRendition(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        language = language ?: throw Util.missingProperty("language", "language", reader),
        forced = forced ?: throw Util.missingProperty("forced", "forced", reader),
        role = role
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubtitleRendition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("forced")
    booleanAdapter.toJson(writer, value_.forced)
    writer.name("role")
    nullableSubtitleRoleAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
