/*
 * Reads and writes AdData as a JSON object with the keys companions, creative, duration and
 * startDate. Three nullable adapters are taken from the Moshi instance at construction. A list
 * adapter reads the AdCompanion elements, a String adapter is shared by creative and startDate,
 * and a Long adapter handles duration. fromJson collects values in locals as keys arrive, in any
 * order, and then builds the data class once the object ends.
 */
package com.solrotix.advertising.branelio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdData>() {
    /**
     * The key order here fixes the indices 0 to 3 that fromJson's when branches match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("companions", "creative",
    "duration", "startDate")

    private val nullableListOfAdCompanionAdapter: JsonAdapter<List<AdCompanion>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdCompanion::class.java), setOf(),
    "companions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "creative")

    /**
     * javaObjectType selects the boxed Long type, whose Moshi adapter accepts a JSON null for
     * duration.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, setOf(),
    "duration")

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("AdData").append(')') }

    override fun fromJson(reader: JsonReader): AdData {
        var companions: List<AdCompanion>? = null
        var creative: String? = null
        var duration: Long? = null
        var startDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected; a later occurrence overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> companions = nullableListOfAdCompanionAdapter.fromJson(reader)
                1 -> creative = nullableStringAdapter.fromJson(reader)
                2 -> duration = nullableLongAdapter.fromJson(reader)
                3 -> startDate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared stay null in the result.
        return AdData(
            companions = companions,
            creative = creative,
            duration = duration,
            startDate = startDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written, even when their values are null.
        writer.beginObject()
        writer.name("companions")
        nullableListOfAdCompanionAdapter.toJson(writer, value_.companions)
        writer.name("creative")
        nullableStringAdapter.toJson(writer, value_.creative)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value_.duration)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.endObject()
    }
}
