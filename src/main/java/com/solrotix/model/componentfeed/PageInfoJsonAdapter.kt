/*
 * Reads and writes PageInfo as a JSON object with the integer members offset, resultCount and
 * totalCount, all handled by one nullable Int adapter. Because PageInfo declares no defaults,
 * fromJson simply leaves any missing member null and calls the constructor directly, with no bit
 * mask. toJson writes the three names in a fixed order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

@Suppress("unused")
class PageInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageInfo>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("offset", "resultCount", "totalCount")

    /**
     * Int::class.javaObjectType asks for the boxed Integer type, matching the nullable fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "offset")

    /**
     * Capacity 30 is the exact length of GeneratedJsonAdapter(PageInfo): 21 + 8 + 1 characters.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("PageInfo").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PageInfo {
        var offset: Int? = null
        var resultCount: Int? = null
        var totalCount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name keeps its last value, and unlisted names are skipped with their
            // values rather than failing the parse.
            when (reader.selectName(options)) {
                    0 -> offset = nullableIntAdapter.fromJson(reader)
                    1 -> resultCount = nullableIntAdapter.fromJson(reader)
                    2 -> totalCount = nullableIntAdapter.fromJson(reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        return PageInfo(
            offset = offset,
            resultCount = resultCount,
            totalCount = totalCount
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still named here; JsonWriter's serializeNulls setting decides whether
        // they appear in the output.
        writer.beginObject()
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("resultCount")
        nullableIntAdapter.toJson(writer, value_.resultCount)
        writer.name("totalCount")
        nullableIntAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }
}
