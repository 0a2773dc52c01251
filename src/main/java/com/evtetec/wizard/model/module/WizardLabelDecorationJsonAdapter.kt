/*
 * Reads and writes WizardLabelDecoration as JSON through Moshi. fromJson records in a bit mask
 * which of the five properties appeared. When all five are present it calls the constructor
 * directly; otherwise it calls the Kotlin defaults constructor by reflection, so that omitted
 * properties take their declared defaults. toJson writes all five keys every time.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WizardLabelDecorationJsonAdapter(moshi: Moshi) : JsonAdapter<WizardLabelDecoration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start", "length", "url", "style",
      "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "start")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<WizardLabelDecoration>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WizardLabelDecoration").append(')') }

  override fun fromJson(reader: JsonReader): WizardLabelDecoration {
    // These starting values are passed along for omitted keys, but the defaults constructor
    // replaces them with the declared defaults wherever the mask bit is still set.
    var start: Int? = 0
    var length: Int? = 0
    var url: String? = null
    var style: String? = null
    var value: String? = null
    // Bits 0 to 4 start set and each is cleared once its property is read; for example, reading
    // only start and url gives -1 and not 1 and not 4, which is 0xFFFFFFFA.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          start = intAdapter.fromJson(reader)
          // An explicit JSON null for start or length fails here, even though the property has a
          // default.
          if (start == null) {
            throw Util.unexpectedNull("start", "start", reader)
          }
          mask = mask and (1.inv())
        }
        1 -> {
          length = intAdapter.fromJson(reader)
          if (length == null) {
            throw Util.unexpectedNull("length", "length", reader)
          }
          mask = mask and (2.inv())
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          style = nullableStringAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has bits 0 to 4 cleared and every higher bit set, so this matches only when all
    // five properties were read and no default is needed.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WizardLabelDecoration(
          start = start!!,
          length = length!!,
          url = url,
          style = style,
          value = value
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WizardLabelDecoration> = this.constructorRef ?:
          WizardLabelDecoration::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask is passed as the extra int so that the defaults constructor uses the default for
      // each set bit; the trailing null fills the marker parameter that sets this constructor
      // apart from the normal one.
      return localConstructor.newInstance(
          start,
          length,
          url,
          style,
          value,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WizardLabelDecoration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    intAdapter.toJson(writer, value_.start)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("style")
    nullableStringAdapter.toJson(writer, value_.style)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
