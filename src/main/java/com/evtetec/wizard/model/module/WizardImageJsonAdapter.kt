/*
 * Converts WizardImage to and from a JSON object with one optional crops list. fromJson tracks in
 * a one-bit mask whether crops appeared. If it did, the primary constructor is called; if not,
 * Kotlin's default-argument constructor, found by reflection and cached in constructorRef, is used
 * so crops takes its empty-list default. Unknown keys are skipped.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WizardImageJsonAdapter(moshi: Moshi) : JsonAdapter<WizardImage>() {
  private val options: Options = Options.of("crops")
  private val listOfWizardCropAdapter: JsonAdapter<List<WizardCrop>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WizardCrop::class.java), emptySet(),
      "crops")
  @Volatile
  private var constructorRef: Constructor<WizardImage>? = null

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("WizardImage").append(')')
  }

  override fun fromJson(reader: JsonReader): WizardImage {
    var crops: List<WizardCrop>? = null
    // Bit 0 stays set until crops is read, so 0xfffffffe means crops was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is rejected here instead of falling back to the empty default, which
          // applies only when the key is absent.
          crops = listOfWizardCropAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crops",
              "crops", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters were present in the JSON
      @Suppress("UNCHECKED_CAST")
      return WizardImage(crops = crops as List<WizardCrop>)
    }
    val localConstructor: Constructor<WizardImage>? = this.constructorRef
    return (localConstructor ?: WizardImage::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
        }).newInstance(crops, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: WizardImage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("crops")
    listOfWizardCropAdapter.toJson(writer, value.crops)
    writer.endObject()
  }
}
