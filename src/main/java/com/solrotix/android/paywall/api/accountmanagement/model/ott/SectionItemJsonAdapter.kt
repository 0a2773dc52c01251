/*
 * Converts SectionItem to and from a JSON object, one field at a time. Reading walks the object's
 * names and fills one local per field, then builds the item, failing when a required field is
 * absent or null. Writing emits all nine names in a fixed order. The three adapters come from the
 * Moshi instance passed in, and the indexes of the options table must line up with the branches in
 * fromJson.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.ott

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SectionItemJsonAdapter(moshi: Moshi) : JsonAdapter<SectionItem>() {
  /**
   * The order of names here fixes the index that selectName returns: 0 is logo and 8 is
   * isAccountHold, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("logo", "title", "subtitle",
      "description", "ctaText", "ctaAction", "ctaAnalyticsAction", "ctaAnalyticsBlockType",
      "isAccountHold")

  /**
   * Serves the five fields that may be null. It is the same kind of adapter as stringAdapter; only
   * the caller's handling of a null result differs.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  /**
   * Serves title, subtitle and ctaText; the caller turns a null result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isAccountHold")

  /**
   * The capacity of 33 equals the length of the built text: 21 characters of prefix, 11 for the
   * type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SectionItem").append(')')
  }

  override fun fromJson(reader: JsonReader): SectionItem {
    reader.beginObject()
    var logo: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var ctaText: String? = null
    var ctaAction: String? = null
    var ctaAnalyticsAction: String? = null
    var ctaAnalyticsBlockType: String? = null
    var isAccountHold: Boolean? = null
    // Fields may arrive in any order, and a repeated name overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> logo = nullableStringAdapter.fromJson(reader)
        // A title that is present but null fails here at once through unexpectedNull, unlike the
        // optional strings, which keep the null.
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
            "subtitle", reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> ctaText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ctaText",
            "ctaText", reader)
        5 -> ctaAction = nullableStringAdapter.fromJson(reader)
        6 -> ctaAnalyticsAction = nullableStringAdapter.fromJson(reader)
        7 -> ctaAnalyticsBlockType = nullableStringAdapter.fromJson(reader)
        // The flag has no default, so a JSON null fails just as a null required string does.
        8 -> isAccountHold = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAccountHold", "isAccountHold", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so that the closing brace is consumed before the item is
    // built.
    reader.endObject()
    // A required field that was never seen is still null and raises missingProperty. Arguments are
    // checked in the order written, so an object holding only title and subtitle fails on ctaText.
    return SectionItem(
        logo = logo,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        description = description,
        ctaText = ctaText ?: throw Util.missingProperty("ctaText", "ctaText", reader),
        ctaAction = ctaAction,
        ctaAnalyticsAction = ctaAnalyticsAction,
        ctaAnalyticsBlockType = ctaAnalyticsBlockType,
        isAccountHold = isAccountHold ?: throw Util.missingProperty("isAccountHold", "isAccountHold", reader)
    )
  }

  /**
   * A null value is rejected instead of written.
   */
  override fun toJson(writer: JsonWriter, value_: SectionItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names go out in the same order as the options table. For a null optional field, the writer's
    // serializeNulls setting decides whether the pair is kept or dropped.
    writer.beginObject()
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("ctaText")
    stringAdapter.toJson(writer, value_.ctaText)
    writer.name("ctaAction")
    nullableStringAdapter.toJson(writer, value_.ctaAction)
    writer.name("ctaAnalyticsAction")
    nullableStringAdapter.toJson(writer, value_.ctaAnalyticsAction)
    writer.name("ctaAnalyticsBlockType")
    nullableStringAdapter.toJson(writer, value_.ctaAnalyticsBlockType)
    writer.name("isAccountHold")
    booleanAdapter.toJson(writer, value_.isAccountHold)
    writer.endObject()
  }
}
