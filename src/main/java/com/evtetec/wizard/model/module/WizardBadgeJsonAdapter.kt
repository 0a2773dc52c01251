/*
 * Converts WizardBadge values to and from a JSON object of four optional strings. fromJson reads
 * the keys it knows in any order and records in a bit mask which ones appeared. It calls the
 * primary constructor only when all four were present; otherwise it uses Kotlin's default-argument
 * constructor, found by reflection once and cached in constructorRef, so absent fields take their
 * declared defaults. toJson writes all four names in a fixed order.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * {
 *   "icon": :String?,
 *   "title": :String?,
 *   "style": :String?,
 *   "background": :String?
 * }
 * ```
 */
class WizardBadgeJsonAdapter(moshi: Moshi) : JsonAdapter<WizardBadge>() {
  private val options: Options = Options.of("icon", "title", "style", "background")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "icon")
  /**
   * Cached after the first lookup; volatile so other threads see it, and a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WizardBadge>? = null

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("WizardBadge").append(')')
  }

  override fun fromJson(reader: JsonReader): WizardBadge {
    var icon: String? = null
    var title: String? = null
    var style: String? = null
    var background: String? = null
    // Every bit starts set; each known key clears its own bit, and a bit still set means that
    // parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so null replaces the field's default
          // rather than falling back to it.
          icon = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          style = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          background = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only icon and style leaves mask0 at 0xfffffffa, so the reflective
    // path runs with the title and background bits set.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were present in the JSON
      return WizardBadge(icon, title, style, background)
    }
    val localConstructor: Constructor<WizardBadge>? = this.constructorRef
    return (localConstructor ?:
        WizardBadge::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }).newInstance(icon, title, style, background, mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: WizardBadge?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value.icon)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("style")
    nullableStringAdapter.toJson(writer, value.style)
    writer.name("background")
    nullableStringAdapter.toJson(writer, value.background)
    writer.endObject()
  }
}
