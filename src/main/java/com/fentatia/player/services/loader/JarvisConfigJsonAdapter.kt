/*
 * Converts JarvisConfig to and from a JSON object whose only recognised property is "rule". The
 * rule map itself is handled by a Moshi adapter for Map<String, Any>. fromJson walks the object's
 * names, fills rule on a match, and skips every other name together with its value, then builds
 * the config.
 */
package com.fentatia.player.services.loader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JarvisConfigJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisConfig>() {
  /**
   * selectName returns 0 for "rule" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rule")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "rule")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("JarvisConfig").append(')') }

  override fun fromJson(reader: JsonReader): JarvisConfig {
    var rule: Map<String, Any>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for rule fails here, while an absent rule fails only after the
        // object has been closed.
        0 -> rule = mapOfStringAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rule", "rule", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JarvisConfig(
        rule = rule ?: throw Util.missingProperty("rule", "rule", reader)
    )
  }

  /**
   * Writes the single "rule" property; a null config is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: JarvisConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rule")
    mapOfStringAnyAdapter.toJson(writer, value_.rule)
    writer.endObject()
  }
}
