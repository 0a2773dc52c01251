/*
 * Converts BraneLioCompanionObject to and from a JSON object whose only recognised key is "url".
 * The string is read and written through the String adapter that Moshi supplies. Any other key is
 * skipped on read.
 */
package com.solrotix.advertising.branelio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BraneLioCompanionObjectJsonAdapter(moshi: Moshi) : JsonAdapter<BraneLioCompanionObject>() {
    /**
     * The order of these names sets the indices that selectName returns. Here 0 means "url", and
     * any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "url")

    /**
     * 47 is only a starting capacity for the builder. The finished text is 45 characters: 21 for
     * the prefix, 23 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("BraneLioCompanionObject").append(')')
    }

    override fun fromJson(reader: JsonReader): BraneLioCompanionObject {
        reader.beginObject()
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "url" is absent or is JSON null, url stays null. If the key is repeated, the
                // last value wins.
                0 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so that the reader is
                    // positioned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BraneLioCompanionObject(
                url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: BraneLioCompanionObject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
