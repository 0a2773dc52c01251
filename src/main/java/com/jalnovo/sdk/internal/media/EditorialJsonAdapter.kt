/*
 * Converts Editorial to and from a JSON object with keys "label" and "offsetMillis". Reading
 * matches each key by its position in a prebuilt options table and hands the value to an adapter
 * obtained from the given Moshi instance. It skips unknown keys and fails when either field is
 * null or absent. Writing emits both keys in a fixed order and rejects a null Editorial.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
public class EditorialJsonAdapter(moshi: Moshi) : JsonAdapter<Editorial>() {
  /**
   * The index order must match the when branches in fromJson: 0 is label and 1 is offsetMillis.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "offsetMillis")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "label")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "offsetMillis")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Editorial").append(')') }

  public override fun fromJson(reader: JsonReader): Editorial {
    var label: String? = null
    var offsetMillis: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            label = stringAdapter.fromJson(reader)
            if (label == null) {
              throw Util.unexpectedNull("label", "label", reader)
            }
          }
        1 -> {
            offsetMillis = longAdapter.fromJson(reader)
            if (offsetMillis == null) {
              throw Util.unexpectedNull("offsetMillis", "offsetMillis", reader)
            }
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value moves the reader to the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so construction throws a missing-property
    // error instead of using a default; for example, {"label":"x"} fails on offsetMillis.
    return Editorial(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        offsetMillis = offsetMillis ?: throw Util.missingProperty("offsetMillis", "offsetMillis", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Editorial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("offsetMillis")
    longAdapter.toJson(writer, value_.offsetMillis)
    writer.endObject()
  }
}
