/*
 * Reads and writes Decision as a JSON object with "action" and "condition" keys. fromJson walks
 * the object's keys and uses a bit mask to record whether "condition", the defaulted parameter,
 * appeared. If it did, Decision is built directly. Otherwise the Kotlin default-argument
 * constructor is found by reflection, cached, and given the mask so that it fills in the default.
 * toJson always writes both keys.
 */
package com.evtetec.wizard.model

import com.evtetec.wizard.model.condition.Condition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DecisionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Decision>() {
    /**
     * Positions 0 and 1 here are the values selectName returns and the when branches below match
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "condition")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "action")

    private val nullableConditionAdapter: JsonAdapter<Condition?> =
        moshi.adapter(Condition::class.java, emptySet(), "condition")

    /**
     * Threads racing on first use may each look up the constructor; they obtain equivalent
     * constructors, so the last write is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<Decision>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Decision").append(')')
    }

    override fun fromJson(reader: JsonReader): Decision {
        var action: String? = null
        var condition: Condition? = null
        // All bits start set; bit 1 is cleared once "condition" is seen, and a set bit tells the
        // default constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for action fails here, while an absent action fails
                    // only after the object is read.
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                            "action", reader)
                }
                1 -> {
                    condition = nullableConditionAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, which then counts as present
                    // with the value null.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared, that is, "condition" was present.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with reflection-unsupported defaults are present,
            // give the fast path
            @Suppress("UNCHECKED_CAST")
            return Decision(
                action = action ?: throw Util.missingProperty("action", "action", reader),
                condition = condition
            )
        }

        // There's at least one parameter that has a reflection-unsupported default,
        // use the slow path
        @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Decision> =
                this.constructorRef ?: Decision::class.java.getDeclaredConstructor(String::class.java,
                Condition::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Here mask0 is still -1, so bit 1 is set and the constructor supplies the declared
        // default, null, for condition.
        return localConstructor.newInstance(
            action ?: throw Util.missingProperty("action", "action", reader),
            condition,
            mask0,
            null // DEFAULT_CONSTRUCTOR_MARKER
        )
    }

    override fun toJson(writer: JsonWriter, value: Decision?) {
        // A null Decision is rejected rather than written; callers that need nulls must wrap the
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("condition")
        nullableConditionAdapter.toJson(writer, value.condition)
        writer.endObject()
    }
}
