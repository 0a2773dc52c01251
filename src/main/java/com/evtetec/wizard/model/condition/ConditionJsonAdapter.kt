/*
 * Converts Condition to and from JSON with Moshi, one field at a time. The sub-adapters are
 * fetched from the Moshi instance at construction. Because the condition and conditions fields
 * reuse Moshi's own Condition adapter, nested trees of any depth are read and written recursively.
 * fromJson collects the fields in any order and only builds the Condition after the object closes,
 * filling in defaults for absent keys; toJson writes the six fields in a fixed order.
 */
package com.evtetec.wizard.model.condition

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConditionJsonAdapter(moshi: Moshi) : JsonAdapter<Condition>() {

    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * order, from comparator at 0 to value at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comparator", "condition",
            "conditions", "token", "type", "value")

    private val nullableComparatorAdapter: JsonAdapter<Comparator?> = moshi.adapter(Comparator::class.java, emptySet(), "comparator")

    private val nullableConditionAdapter: JsonAdapter<Condition?> = moshi.adapter(Condition::class.java, emptySet(), "condition")

    /**
     * Built with a parameterized List<Condition> type so that each element goes through Moshi's
     * Condition adapter.
     */
    private val listOfConditionAdapter: JsonAdapter<List<Condition>> = moshi.adapter(Types.newParameterizedType(List::class.java, Condition::class.java), emptySet(), "conditions")

    /**
     * Shared by the token and value fields, which are both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

    private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(Condition)"

    override fun fromJson(reader: JsonReader): Condition {
        reader.beginObject()
        var comparator: Comparator? = null
        var condition: Condition? = null
        var conditions: List<Condition>? = null
        var token: String? = null
        var type: Type? = null
        var value: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys, for example "label": "x", are skipped together with their
                    // whole value instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> comparator = nullableComparatorAdapter.fromJson(reader)
                1 -> condition = nullableConditionAdapter.fromJson(reader)
                // An explicit "conditions": null is rejected here, whereas a missing key falls
                // back to an empty list when the Condition is built.
                2 -> conditions = listOfConditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conditions", "conditions", reader)
                3 -> token = nullableStringAdapter.fromJson(reader)
                // An explicit null type fails here, while a missing type key fails when the
                // Condition is built.
                4 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                5 -> value = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Condition(
                comparator = comparator,
                condition = condition,
                conditions = conditions ?: listOf(),
                token = token,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                value = value
        )
    }

    override fun toJson(writer: JsonWriter, value_: Condition?) {
        if (value_ == null) {
            // A null Condition is refused rather than written as JSON null; the message points
            // callers to nullSafe() for that case.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comparator")
        nullableComparatorAdapter.toJson(writer, value_.comparator)
        writer.name("condition")
        nullableConditionAdapter.toJson(writer, value_.condition)
        writer.name("conditions")
        listOfConditionAdapter.toJson(writer, value_.conditions)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
