/*
 * Converts Variant to and from a JSON object with the keys defaultVariant and variantModules, both
 * required. fromJson reads keys in any order into locals and skips unknown ones. It then checks
 * that both arrived before calling the constructor, and toJson writes both keys. Conversion of
 * each ConditionalModule is left to whatever adapter Moshi supplies for the list type.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VariantJsonAdapter(moshi: Moshi) : JsonAdapter<Variant>() {
    private val options: JsonReader.Options = JsonReader.Options.of("defaultVariant",
            "variantModules")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "defaultVariant")
    /**
     * Built from the parameterized type List<ConditionalModule> so that Moshi resolves an adapter
     * for the elements as well.
     */
    private val listOfConditionalModuleAdapter: JsonAdapter<List<ConditionalModule>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ConditionalModule::class.java),
                emptySet(), "variantModules")

    /**
     * 29 is the exact length of the result: 21 prefix characters, 7 for the type name and 1 for
     * the closing bracket.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Variant").append(')')
    }

    override fun fromJson(reader: JsonReader): Variant {
        var defaultVariant: String? = null
        var variantModules: List<ConditionalModule>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once, and a repeated key keeps the last value read.
                0 -> defaultVariant = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("defaultVariant", "defaultVariant", reader)
                1 -> variantModules = listOfConditionalModuleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("variantModules", "variantModules", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here, only after the whole object has been consumed.
        return Variant(
                defaultVariant = defaultVariant ?: throw
                        Util.missingProperty("defaultVariant", "defaultVariant", reader),
                variantModules = variantModules ?: throw
                        Util.missingProperty("variantModules", "variantModules", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Variant?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("defaultVariant")
        stringAdapter.toJson(writer, value_.defaultVariant)
        writer.name("variantModules")
        // The list adapter writes each module in list order.
        listOfConditionalModuleAdapter.toJson(writer, value_.variantModules)
        writer.endObject()
    }
}
