/*
 * Converts Condition to and from JSON with Moshi, handing each property to an adapter obtained
 * from the Moshi instance. That includes the nested condition and the conditions list, so
 * recursion goes through whatever adapter Moshi supplies for Condition. fromJson records in a
 * bitmask which defaulted properties appeared. It then either calls the primary constructor
 * directly or reflects once on the defaults-taking constructor and caches it. toJson writes all
 * six names in a fixed order.
 */
package com.evtetec.api.conditionevaluator.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConditionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Condition>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("comparator", "condition", "conditions", "token", "type", "value")
    private val nullableComparatorAdapter: JsonAdapter<Comparator?> =
        moshi.adapter<Comparator?>(Comparator::class.java, emptySet(), "comparator")
    private val nullableConditionAdapter: JsonAdapter<Condition?> =
        moshi.adapter<Condition?>(Condition::class.java, emptySet(), "condition")
    private val listOfConditionAdapter: JsonAdapter<List<Condition>> =
        moshi.adapter<List<Condition>>(Types.newParameterizedType(List::class.java,
            Condition::class.java), emptySet(), "conditions")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "token")
    private val typeAdapter: JsonAdapter<Type> = moshi.adapter<Type>(Type::class.java,
        emptySet(), "type")

    /**
     * Volatile so a constructor cached by one thread is seen by others; simultaneous first uses
     * may each look it up, and the last store wins.
     */
    @Volatile
    private var constructorRef: Constructor<Condition>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Condition").append(')')
    }

    override fun fromJson(reader: JsonReader): Condition {
        var comparator: Comparator? = null
        var condition: Condition? = null
        var conditions: List<Condition>? = null
        var token: String? = null
        var type: Type? = null
        var value: String? = null
        // Starts with every bit set, and each defaulted property clears its own bit when read:
        // comparator bit 0, condition bit 1, conditions bit 2, token bit 3, value bit 5. Bit 4
        // belongs to type, which has no default and is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    comparator = this.nullableComparatorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    condition = this.nullableConditionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    conditions = this.listOfConditionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("conditions", "conditions", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    token = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                // type clears no bit; if the key never appears, the missingProperty check after
                // the loop throws.
                4 -> type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)

                5 -> {
                    value = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                -1 -> {
                    // selectName returns -1 for names outside options, so unknown keys and their
                    // values are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used directly
        if (mask0 == -48) {
            // The cast holds because bit 2 is cleared only after conditions got a non-null list.
            // With all five bits cleared, mask0 is -1 minus (1+2+4+8+32), which is -48.
            val tempConditions = conditions as List<Condition>
            val constructorInstanceType = type ?: throw Util.missingProperty(
                "type", "type", reader)
            return Condition(
                comparator = comparator,
                condition = condition,
                conditions = tempConditions,
                token = token,
                type = constructorInstanceType,
                value = value
            )
        }
        // Reached when some defaulted property was absent. For example, JSON with only type and
        // token leaves mask0 at -9, so bits 0, 1, 2 and 5 tell the constructor to default
        // comparator, condition, conditions and value. The lookup matches Kotlin's synthetic
        // constructor: the six properties, an int mask and a marker.
        val localConstructor: Constructor<Condition> = this.constructorRef
            ?: Condition::class.java.getDeclaredConstructor(
                Comparator::class.java,
                Condition::class.java,
                List::class.java,
                String::class.java,
                Type::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            comparator,
            condition,
            conditions,
            token,
            type ?: throw Util.missingProperty("type", "type", reader),
            value,
            mask0,
            null
        )
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe() is
     * the way to write nulls.
     */
    override fun toJson(writer: JsonWriter, value_: Condition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comparator")
        this.nullableComparatorAdapter.toJson(writer, value_.comparator)
        writer.name("condition")
        this.nullableConditionAdapter.toJson(writer, value_.condition)
        writer.name("conditions")
        this.listOfConditionAdapter.toJson(writer, value_.conditions)
        writer.name("token")
        this.nullableStringAdapter.toJson(writer, value_.token)
        writer.name("type")
        this.typeAdapter.toJson(writer, value_.type)
        writer.name("value")
        this.nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
