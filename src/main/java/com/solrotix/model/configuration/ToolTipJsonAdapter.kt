/*
 * Converts ToolTip objects to and from JSON objects with five named fields, handing each field's
 * value to an adapter taken from the Moshi instance at construction. Reading matches each key
 * against a prebuilt options table, skips unknown keys, and throws if a known key holds null. Once
 * the object closes, it throws if any of the five fields never appeared. Writing rejects a null
 * ToolTip and always emits all five fields in one fixed order.
 */
package com.solrotix.model.configuration

import com.solrotix.model.common.HexColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ToolTipJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ToolTip>() {
  /**
   * selectName returns a key's index in this list, so the branches 0 to 4 in fromJson depend on
   * this order; reordering it would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor",
      "textColor", "textKey", "timeInScreenInSecs", "cancelOnTouchOutside")

  /**
   * This one adapter serves both backgroundColor and textColor.
   */
  private val hexColorAdapter: JsonAdapter<HexColor> =
      moshi.adapter<HexColor>(HexColor::class.java, emptySet(), "backgroundColor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "textKey")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "timeInScreenInSecs")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "cancelOnTouchOutside")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ToolTip").append(')')
  }

  override fun fromJson(reader: JsonReader): ToolTip {
      // Null here means the key has not been seen yet, which is what the missing-property checks
      // after endObject rely on; a repeated key simply overwrites the earlier value.
      var backgroundColor: HexColor? = null
      var textColor: HexColor? = null
      var textKey: String? = null
      var timeInScreenInSecs: Int? = null
      var cancelOnTouchOutside: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // On -1, selectName has not consumed the name, so both the name and its value
                  // must be skipped to move on.
                  reader.skipName()
                  reader.skipValue()
              }
              // An explicit JSON null fails here as an unexpected null rather than counting as
              // absent.
              0 -> backgroundColor = hexColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
              1 -> textColor = hexColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor", "textColor", reader)
              2 -> textKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textKey",
                      "textKey", reader)
              3 -> timeInScreenInSecs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeInScreenInSecs", "timeInScreenInSecs", reader)
              4 -> cancelOnTouchOutside = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cancelOnTouchOutside", "cancelOnTouchOutside", reader)
          }
      }
      reader.endObject()
      // The checks run in argument order, so when several keys are missing the error names
      // backgroundColor first.
      return ToolTip(
          backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
          textColor = textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
          textKey = textKey ?: throw Util.missingProperty("textKey", "textKey", reader),
          timeInScreenInSecs = timeInScreenInSecs ?: throw Util.missingProperty("timeInScreenInSecs",
              "timeInScreenInSecs", reader),
          cancelOnTouchOutside = cancelOnTouchOutside ?: throw Util.missingProperty("cancelOnTouchOutside", "cancelOnTouchOutside", reader))
  }

  override fun toJson(writer: JsonWriter, value_: ToolTip?) {
      if (value_ == null) {
          // Callers needing nullable values must wrap this adapter with nullSafe().
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("backgroundColor")
      hexColorAdapter.toJson(writer, value_.backgroundColor)
      writer.name("textColor")
      hexColorAdapter.toJson(writer, value_.textColor)
      writer.name("textKey")
      stringAdapter.toJson(writer, value_.textKey)
      writer.name("timeInScreenInSecs")
      intAdapter.toJson(writer, value_.timeInScreenInSecs)
      writer.name("cancelOnTouchOutside")
      booleanAdapter.toJson(writer, value_.cancelOnTouchOutside)
      writer.endObject()
  }
}
