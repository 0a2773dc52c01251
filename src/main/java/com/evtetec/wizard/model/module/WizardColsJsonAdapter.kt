/*
 * Converts WizardCols to and from a JSON object with a required integer size and a required
 * integer list spans. fromJson accepts keys in any order, skips unknown ones and keeps the last
 * value when a key repeats. An explicit null throws at once, while a key that never appeared
 * throws only after the whole object has been read. toJson writes both fields in a fixed order.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * {
 *   "size": :Int,
 *   "spans": :List<Int>
 * }
 * ```
 */
class WizardColsJsonAdapter(moshi: Moshi) : JsonAdapter<WizardCols>() {
  private val options: Options = Options.of("size", "spans")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "size")
  /**
   * Elements use the boxed Integer type because a generic List cannot hold primitive ints.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
      "spans")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("WizardCols").append(')')
  }

  override fun fromJson(reader: JsonReader): WizardCols {
    var size: Int? = null
    var spans: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        1 -> spans = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spans",
            "spans", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Neither field has a default, so the primary constructor is called directly and no reflective
    // path is needed.
    return WizardCols(
        size = size ?: throw Util.missingProperty("size", "size", reader),
        spans = spans ?: throw Util.missingProperty("spans", "spans", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WizardCols?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("size")
    intAdapter.toJson(writer, value.size)
    writer.name("spans")
    listOfIntAdapter.toJson(writer, value.spans)
    writer.endObject()
  }
}
