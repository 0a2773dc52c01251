/*
 * Converts between JSON and ConditionalModule, delegating the nested module and condition values
 * to adapters obtained from the Moshi instance. Reading fills three locals in whatever order the
 * keys arrive, then checks them all once the object ends. The condition property travels under the
 * JSON key "availableWhen", so errors quote both names. Writing emits all three keys in a fixed
 * order.
 */
package com.evtetec.api.commerce.model.module

import com.evtetec.api.conditionevaluator.model.Condition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A JsonAdapter for [ConditionalModule] with the same behaviour as a code-gen version.
 */
class ConditionalModuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConditionalModule>() {
    /**
     * The when branches 0, 1 and 2 depend on this order; reordering these names without
     * renumbering them would route values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "module", "variantIdentifier", "availableWhen"
    )

    /**
     * moshi.adapter runs at construction, so Moshi must be able to supply adapters for Module and
     * Condition by the time this adapter is built.
     */
    private val moduleAdapter: JsonAdapter<Module> = moshi.adapter(
        Module::class.java, emptySet(), "module"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "variantIdentifier"
    )

    private val conditionAdapter: JsonAdapter<Condition> = moshi.adapter(
        Condition::class.java, emptySet(), "condition"
    )

    override fun toString(): String = "GeneratedJsonAdapter(" + "ConditionalModule" + ")"

    override fun fromJson(reader: JsonReader): ConditionalModule {
        var module: Module? = null
        var variantIdentifier: String? = null
        var condition: Condition? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> module = moduleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("module", "module", reader)
                1 -> variantIdentifier = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("variantIdentifier", "variantIdentifier", reader)
                2 -> condition = conditionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("condition", "availableWhen", reader)
            }
        }
        reader.endObject()

        // The checks run in argument order, so only the first missing value is reported:
        // {"module":{...}} fails on variantIdentifier even though availableWhen is missing as
        // well.
        return ConditionalModule(
            module = module ?: throw Util.missingProperty("module", "module", reader),
            variantIdentifier = variantIdentifier ?: throw Util.missingProperty("variantIdentifier", "variantIdentifier", reader),
            condition = condition ?: throw Util.missingProperty("condition", "availableWhen", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConditionalModule?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output keys always come in the order module, variantIdentifier, availableWhen, with the
        // condition written under its JSON name.
        writer.beginObject()
        writer.name("module")
        moduleAdapter.toJson(writer, value.module)
        writer.name("variantIdentifier")
        stringAdapter.toJson(writer, value.variantIdentifier)
        writer.name("availableWhen")
        conditionAdapter.toJson(writer, value.condition)
        writer.endObject()
    }
}
