/*
 * Moshi adapter for Isp that shares one nullable String adapter between both fields and matches
 * names against a fixed option list.
 */
package com.solrotix.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IspJsonAdapter(moshi: Moshi) : JsonAdapter<Isp>() {

    private val options = JsonReader.Options.of("name", "imageHref")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): Isp {
        var name: String? = null
        var imageHref: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the option order: 0 is name, 1 is imageHref, and -1 is an unknown
            // name whose name and value are skipped; absent keys leave the field null.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> imageHref = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Isp(
            name = name,
            imageHref = imageHref
        )
    }

    /**
     * A null Isp is rejected with NullPointerException; both keys are always named, and a null
     * field is kept or dropped according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Isp?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("imageHref")
        nullableStringAdapter.toJson(writer, value_.imageHref)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"Isp"})"
}
