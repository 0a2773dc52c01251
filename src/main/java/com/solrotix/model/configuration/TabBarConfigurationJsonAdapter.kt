/*
 * Converts a TabBarConfiguration to and from a JSON object with three keys, handing the integer
 * and list values to adapters obtained from the Moshi instance given at construction. In fromJson
 * each key's value goes into a nullable local, and the object is built only after the closing
 * brace is read. In toJson the value's fields are written back under the same JSON keys.
 */
package com.solrotix.model.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TabBarConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabBarConfiguration>() {

    /**
     * Position here is the index selectName returns: 0 is tabBar_checkSum, 1 is currentTrigger and
     * 2 is tabBar. Two JSON keys differ from the property names they fill: tabBar_checkSum fills
     * checkSum and tabBar fills tabs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tabBar_checkSum",
        "currentTrigger",
        "tabBar"
    )
    /**
     * One Int adapter serves both checkSum and currentTrigger.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "checkSum")
    private val listOfTabAdapter: JsonAdapter<List<Tab>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Tab::class.java), emptySet(),
            "tabs")

    /**
     * Capacity 41 is the exact length of "GeneratedJsonAdapter(TabBarConfiguration)": 21 + 19 + 1
     * characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TabBarConfiguration").append(')')
    }

    /**
     * Keys may come in any order, and unknown keys are skipped. A repeated key overwrites the
     * earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): TabBarConfiguration {
        reader.beginObject()
        var checkSum: Int? = null
        var currentTrigger: Int? = null
        var tabs: List<Tab>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws unexpectedNull, naming both the property
                // and the JSON key.
                0 -> checkSum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkSum",
                    "tabBar_checkSum", reader)
                1 -> currentTrigger = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currentTrigger", "currentTrigger", reader)
                2 -> tabs = listOfTabAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
                    "tabBar", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties are required: a key that never appeared throws missingProperty
        // here, unlike an explicit null, which failed earlier.
        return TabBarConfiguration(
                checkSum = checkSum ?: throw Util.missingProperty("checkSum",
                    "tabBar_checkSum", reader),
                currentTrigger = currentTrigger ?: throw Util.missingProperty("currentTrigger",
                    "currentTrigger", reader),
                tabs = tabs ?: throw Util.missingProperty("tabs", "tabBar", reader)
        )
    }

    /**
     * Null is rejected rather than written, so nullable fields must use nullSafe(). Keys are
     * always written in the fixed order tabBar_checkSum, currentTrigger, tabBar.
     */
    override fun toJson(writer: JsonWriter, value_: TabBarConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabBar_checkSum")
        intAdapter.toJson(writer, value_.checkSum)
        writer.name("currentTrigger")
        intAdapter.toJson(writer, value_.currentTrigger)
        writer.name("tabBar")
        listOfTabAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }
}
