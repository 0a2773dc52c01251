/*
 * Reads and writes BraneLioJsonObject as a JSON object with the keys "apiFramework" and
 * "companion". apiFramework may be missing or null. companion must be present and non-null, and
 * its parsing is handed to the adapter that Moshi returns for BraneLioCompanionObject. Unknown
 * keys are skipped.
 */
package com.solrotix.advertising.branelio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BraneLioJsonObjectJsonAdapter(moshi: Moshi) : JsonAdapter<BraneLioJsonObject>() {
    /**
     * Option order fixes the indices matched below: 0 is apiFramework and 1 is companion.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apiFramework", "companion")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "apiFramework")
    private val braneLioCompanionObjectAdapter: JsonAdapter<BraneLioCompanionObject> =
            moshi.adapter(BraneLioCompanionObject::class.java, emptySet(),
            "companion")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BraneLioJsonObject").append(')')
    }

    override fun fromJson(reader: JsonReader): BraneLioJsonObject {
        reader.beginObject()
        var apiFramework: String? = null
        var companion: BraneLioCompanionObject? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> apiFramework = nullableStringAdapter.fromJson(reader)
                // This handles an explicit JSON null for companion and fails at once. An absent
                // key is caught later, when the object is built.
                1 -> companion = braneLioCompanionObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "companion_", "companion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BraneLioJsonObject(
                apiFramework = apiFramework,
                companion = companion ?: throw Util.missingProperty("companion_", "companion", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BraneLioJsonObject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiFramework")
        nullableStringAdapter.toJson(writer, value_.apiFramework)
        writer.name("companion")
        // The companion's own adapter writes the nested object, so its "url" field is handled
        // there.
        braneLioCompanionObjectAdapter.toJson(writer, value_.companion)
        writer.endObject()
    }
}
