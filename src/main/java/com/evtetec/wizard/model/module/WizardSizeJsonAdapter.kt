/*
 * Reads and writes WizardSize as a JSON object with one required integer key, "height". Unknown
 * keys are skipped. A null or absent height stops parsing with an exception.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WizardSizeJsonAdapter(moshi: Moshi) : JsonAdapter<WizardSize>() {
    /**
     * selectName matches incoming keys against this list, so "height" maps to index 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height")

    /**
     * The primitive int type gives an adapter that never yields a valid null, which is why the
     * null check below is needed.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "height")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("WizardSize").append(')')
    }

    override fun fromJson(reader: JsonReader): WizardSize {
        var height: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not listed in options.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here rather than stored, because height is
                // non-nullable.
                0 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown key and its whole value, including nested objects, are
                    // consumed so that the loop stays aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here without ever seeing "height" throws a missing-property error that names
        // the field.
        return WizardSize(
                height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WizardSize?) {
        // Only non-null values are written, and nullable use has to go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
