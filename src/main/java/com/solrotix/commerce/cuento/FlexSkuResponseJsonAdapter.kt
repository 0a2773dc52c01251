/*
 * Converts FlexSkuResponse to and from JSON with Moshi. The only field, skus, is decoded and
 * encoded through a List<FlexSku> adapter obtained from Moshi. That adapter delegates each element
 * to the adapter Moshi finds for FlexSku, such as the generated FlexSkuJsonAdapter. Unknown fields
 * are skipped, and a null or missing skus throws.
 */
package com.solrotix.commerce.cuento

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [FlexSkuResponse]
 */
class FlexSkuResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FlexSkuResponse>() {
    /**
     * The single option means selectName returns 0 for "skus" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("skus")
    private val listOfFlexSkuAdapter: JsonAdapter<List<FlexSku>> =
            moshi.adapter<List<FlexSku>>(Types.newParameterizedType(List::class.java, FlexSku::class.java),
    emptySet(), "skus")

    override fun toString(): String {
        // The capacity 37 is the exact length of "GeneratedJsonAdapter(FlexSkuResponse)": 21 + 15
        // + 1.
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("FlexSkuResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): FlexSkuResponse {
        reader.beginObject()
        var skus: List<FlexSku>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty JSON array yields an empty list and is accepted; only an explicit null
                // throws here.
                0 -> skus = listOfFlexSkuAdapter.fromJson(reader)
                ?:
                        throw Util.unexpectedNull("skus", "skus", reader)
            }
        }
        reader.endObject()
        // If the object has no "skus" key at all, skus is still null here and missingProperty is
        // thrown.
        return FlexSkuResponse(
                skus = skus ?: throw Util.missingProperty("skus", "skus", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FlexSkuResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("skus")
        listOfFlexSkuAdapter.toJson(writer, value.skus)
        writer.endObject()
    }
}
