/*
 * Converts a Presentation to and from a JSON object with Moshi. Both offsetMilliseconds and paths
 * are required. An explicit null fails inside the loop with unexpectedNull, and an absent name
 * fails after it with missingProperty. Unknown names are skipped, and toJson writes both names in
 * a fixed order.
 */
package com.jalnovo.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PresentationJsonAdapter(moshi: Moshi) : JsonAdapter<Presentation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offsetMilliseconds", "paths")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "offsetMilliseconds")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "paths")

    /**
     * The capacity of 34 is the exact length: 21 for "GeneratedJsonAdapter(", 12 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Presentation").append(')')
    }

    override fun fromJson(reader: JsonReader): Presentation {
        var offsetMilliseconds: Long? = null
        var paths: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The value is held as Long? only so that an absent offset can be told apart from
                // zero.
                0 -> offsetMilliseconds = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offsetMilliseconds", "offsetMilliseconds", reader)
                // An empty array is accepted; nothing here checks that paths has an entry.
                1 -> paths = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paths", "paths", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"paths":["a"]} reaches here with offsetMilliseconds still null and fails
        // as missing, since 0 is not assumed.
        return Presentation(
            offsetMilliseconds = offsetMilliseconds
                ?: throw Util.missingProperty("offsetMilliseconds", "offsetMilliseconds", reader),
            paths = paths ?: throw Util.missingProperty("paths", "paths", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Presentation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offsetMilliseconds")
        longAdapter.toJson(writer, value_.offsetMilliseconds)
        writer.name("paths")
        listOfStringAdapter.toJson(writer, value_.paths)
        writer.endObject()
    }
}
