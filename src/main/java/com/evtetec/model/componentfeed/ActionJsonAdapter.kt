/*
 * A Moshi adapter that turns Action objects into JSON and back, one field at a time. When reading,
 * it matches each key against a fixed options table, fills the two nullable strings and skips
 * unknown keys. When writing, it always writes both keys, even when their values are null.
 */
package com.evtetec.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Action>() {
    /**
     * The position in this list is the index selectName returns: 0 for action, 1 for icon, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "icon")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "action")

    /**
     * The capacity 28 is the exact length of "GeneratedJsonAdapter(Action)": 21 plus 6 plus 1.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Action").append(')')
    }

    override fun fromJson(reader: JsonReader): Action {
        var action: String? = null
        var icon: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
              0 -> action = this.nullableStringAdapter.fromJson(reader)
              1 -> icon = this.nullableStringAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
        }
        reader.endObject()
        // A key that is missing leaves its field null, so an empty object {} reads as Action(null,
        // null).
        return Action(
            action = action,
            icon = icon
        )
    }

    override fun toJson(writer: JsonWriter, value_: Action?) {
        // A null value is refused here; wrapping the adapter with nullSafe deals with null before
        // this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        this.nullableStringAdapter.toJson(writer, value_.action)
        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
