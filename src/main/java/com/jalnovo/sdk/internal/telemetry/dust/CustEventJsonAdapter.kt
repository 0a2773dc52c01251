/*
 * Reads and writes CustEvent as a JSON object with a required event string and an optional data
 * list of DataPair. fromJson collects both keys in any order, skips others and requires only
 * event. toJson writes both keys in a fixed order.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CustEventJsonAdapter(moshi: Moshi) : JsonAdapter<CustEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("event", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "event")

    /**
     * This adapter is built from the parameterized type MutableList<DataPair>, so parsing each
     * element is left to the adapter Moshi resolves for DataPair.
     */
    private val nullableListOfDataPairAdapter: JsonAdapter<List<DataPair>?> =
            moshi.adapter<List<DataPair>?>(
      Types.newParameterizedType(MutableList::class.java, DataPair::class.java),
      emptySet(), "data")

    override fun toString(): String {
        // The capacity of 31 is 21 for the prefix, 9 for CustEvent and 1 for the parenthesis.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("CustEvent").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CustEvent {
        var event: String? = null
        var data: List<DataPair>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event",
                        "event", reader)
                // There is no null check here: an explicit null and an absent key both leave data
                // null.
                1 -> data = nullableListOfDataPairAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // event fails with missingProperty only when its key never appeared.
        return CustEvent(
            event = event ?: throw Util.missingProperty("event", "event", reader),
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: CustEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("event")
        stringAdapter.toJson(writer, value.event)
        writer.name("data")
        nullableListOfDataPairAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
