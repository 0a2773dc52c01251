/*
 * Reads and writes AutoPlaySettings as a JSON object through Moshi. fromJson collects the four
 * keys in any order into nullable locals and calls the constructor directly, since no key is
 * required and no defaults are tracked. A missing key yields null. toJson writes the four keys in
 * a fixed order, using the same two child adapters.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AutoPlaySettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AutoPlaySettings>() {
    /**
     * Index order here matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("automationIdentifier",
            "isDefault", "label", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "automationIdentifier")

    /**
     * javaObjectType requests boxed Boolean so JSON null maps to null; Boolean::class.java would
     * resolve to primitive boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isDefault")

    override fun toString(): String {
        // 38 is the exact text length: 21 prefix characters, 16 for AutoPlaySettings, one
        // parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("AutoPlaySettings").append(')') 
        }
    }

    override fun fromJson(reader: JsonReader): AutoPlaySettings {
        reader.beginObject()
        var automationIdentifier: String? = null
        var isDefault: Boolean? = null
        var label: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped; a repeated key keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> automationIdentifier = nullableStringAdapter.fromJson(reader)
                1 -> isDefault = nullableBooleanAdapter.fromJson(reader)
                2 -> label = nullableStringAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AutoPlaySettings(
            automationIdentifier = automationIdentifier,
            isDefault = isDefault,
            label = label,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: AutoPlaySettings?) {
        if (value_ == null) {
            // Throws on null; wrap with nullSafe() to emit JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("automationIdentifier")
        nullableStringAdapter.toJson(writer, value_.automationIdentifier)
        writer.name("isDefault")
        nullableBooleanAdapter.toJson(writer, value_.isDefault)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
