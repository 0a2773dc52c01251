/*
 * Converts SubscriptionSection to and from JSON and hands the items array to a list adapter that
 * Moshi builds for SectionItem elements. Reading requires a non-null title and accepts an absent
 * or null items list. Writing emits title and then items.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.ott

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscriptionSectionJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionSection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Built from a parameterized List type, so each array element is read and written as a
   * SectionItem, and a JSON null gives a null list.
   */
  private val nullableListOfSectionItemAdapter: JsonAdapter<List<SectionItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionItem::class.java),
      emptySet(), "items")

  /**
   * The capacity of 41 is the text's length: 21 prefix characters, 19 for SubscriptionSection and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SubscriptionSection").append(')')
  }

  override fun fromJson(reader: JsonReader): SubscriptionSection {
    reader.beginObject()
    var title: String? = null
    var items: List<SectionItem>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A title given as JSON null fails here, and a title that is absent fails in the
        // constructor call below.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> items = nullableListOfSectionItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // items stays null when its name never appears, so callers cannot tell a missing list from an
    // explicit null.
    return SubscriptionSection(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        items = items
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionSection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("items")
    nullableListOfSectionItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
