/*
 * Reads and writes WizardApiFlow as a JSON object with "screens" and "decisions" lists. Both
 * properties have defaults, so fromJson clears bit 0 when screens appears and bit 1 when decisions
 * appears. When both were seen, the constructor is called directly. Otherwise the cached
 * default-argument constructor gets the mask and fills in an empty list for each missing key.
 * toJson always writes both lists.
 */
package com.evtetec.wizard.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WizardApiFlowJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WizardApiFlow>() {
    /**
     * Index 0 is "screens" and 1 is "decisions", and these match the when branches and the mask
     * bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("screens", "decisions")

    private val listOfWizardApiScreenAdapter: JsonAdapter<List<WizardApiScreen>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WizardApiScreen::class.java),
        emptySet(), "screens")

    private val listOfDecisionAdapter: JsonAdapter<List<Decision>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Decision::class.java),
        emptySet(), "decisions")

    /**
     * Filled on the first slow-path call; threads that race here store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<WizardApiFlow>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("WizardApiFlow").append(')')
    }

    override fun fromJson(reader: JsonReader): WizardApiFlow  {
        var screens: List<WizardApiScreen>? = null
        var decisions: List<Decision>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a null value throws, whereas an absent key falls back to
                    // the default.
                    screens = listOfWizardApiScreenAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("screens", "screens", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    decisions = listOfDecisionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "decisions", "decisions", reader)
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
        // 0xfffffffc means bits 0 and 1 are both cleared, so both lists were read and the non-null
        // assertions hold.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with reflection-unsupported defaults are present,
            // give the fast path
            @Suppress("UNCHECKED_CAST")
            return WizardApiFlow(
                screens = screens!!,
                decisions = decisions!!
            )
        }

        // There's at least one parameter that has a reflection-unsupported default,
        // use the slow path
        @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WizardApiFlow> =
                this.constructorRef ?: WizardApiFlow::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For example, if only "screens" is present then mask0 is 0xfffffffe, so bit 1 stays set
        // and decisions becomes an empty list; with neither key, mask0 is -1 and both lists
        // default.
        return localConstructor.newInstance(
            screens,
            decisions,
            mask0,
            null // DEFAULT_CONSTRUCTOR_MARKER
        )
    }

    override fun toJson(writer: JsonWriter, value: WizardApiFlow?) {
        // A null WizardApiFlow is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("screens")
        // Writing each element is left to the Moshi list adapters built for WizardApiScreen and
        // Decision.
        listOfWizardApiScreenAdapter.toJson(writer, value.screens)
        writer.name("decisions")
        listOfDecisionAdapter.toJson(writer, value.decisions)
        writer.endObject()
    }
}
