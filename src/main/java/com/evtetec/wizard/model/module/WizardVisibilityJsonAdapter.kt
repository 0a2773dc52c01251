/*
 * Converts WizardVisibility to and from a JSON object with one optional key, "hideAfter". Unlike
 * the other adapters, this one never throws for an absent or null field, because the property is
 * nullable and has no default.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WizardVisibilityJsonAdapter(moshi: Moshi) : JsonAdapter<WizardVisibility>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hideAfter")

    /**
     * A nullable adapter is used, so both a JSON null and a string are accepted for hideAfter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "hideAfter")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WizardVisibility").append(')')
    }

    override fun fromJson(reader: JsonReader): WizardVisibility {
        var hideAfter: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate "hideAfter" key overwrites an earlier one.
                0 -> hideAfter = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, hideAfter stays null and construction still succeeds.
        return WizardVisibility(
                hideAfter = hideAfter
        )
    }

    override fun toJson(writer: JsonWriter, value_: WizardVisibility?) {
        // Writing a null WizardVisibility throws. A non-null one always emits the key, written as
        // null when unset.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideAfter")
        nullableStringAdapter.toJson(writer, value_.hideAfter)
        writer.endObject()
    }
}
