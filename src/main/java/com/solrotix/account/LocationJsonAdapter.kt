/*
 * Moshi adapter for Location that maps eight JSON names onto eight nullable strings through one
 * shared String adapter. Reading loops over the object's names, assigning each known one and
 * skipping the rest. Writing emits all eight names in declaration order.
 */
package com.solrotix.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {

    /**
     * Option order fixes the indexes used in fromJson, so reordering these names means renumbering
     * the when branches to match.
     */
    private val options = JsonReader.Options.of(
        "country", "city", "state", "dma", "zipcode", "domain", "ip", "timeZone"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "country"
    )

    /**
     * Every local starts as null, so a key absent from the JSON yields a null property, and a key
     * seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Location {
        var country: String? = null
        var city: String? = null
        var state: String? = null
        var dma: String? = null
        var zipcode: String? = null
        var domain: String? = null
        var ip: String? = null
        var timeZone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"ip":"x","extra":1} hits index 6 for ip and then -1 for extra, which
            // skips both its name and its value before the loop continues.
            when (reader.selectName(options)) {
                0 -> country = nullableStringAdapter.fromJson(reader)
                1 -> city = nullableStringAdapter.fromJson(reader)
                2 -> state = nullableStringAdapter.fromJson(reader)
                3 -> dma = nullableStringAdapter.fromJson(reader)
                4 -> zipcode = nullableStringAdapter.fromJson(reader)
                5 -> domain = nullableStringAdapter.fromJson(reader)
                6 -> ip = nullableStringAdapter.fromJson(reader)
                7 -> timeZone = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Location(
            country = country,
            city = city,
            state = state,
            dma = dma,
            zipcode = zipcode,
            domain = domain,
            ip = ip,
            timeZone = timeZone
        )
    }

    /**
     * Throws NullPointerException on a null Location; nulls inside a non-null Location go to the
     * String adapter, and the writer's serializeNulls setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: Location?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("dma")
        nullableStringAdapter.toJson(writer, value_.dma)
        writer.name("zipcode")
        nullableStringAdapter.toJson(writer, value_.zipcode)
        writer.name("domain")
        nullableStringAdapter.toJson(writer, value_.domain)
        writer.name("ip")
        nullableStringAdapter.toJson(writer, value_.ip)
        writer.name("timeZone")
        nullableStringAdapter.toJson(writer, value_.timeZone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"Location"})"
}
