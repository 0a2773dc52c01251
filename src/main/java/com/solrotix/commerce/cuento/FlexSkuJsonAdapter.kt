/*
 * Converts FlexSku to and from JSON with Moshi. fromJson matches field names against a prebuilt
 * options table and skips unknown names. It throws when skuId or offerId is explicitly null or
 * absent. toJson writes both fields in fixed order and rejects a null value. Both fields share one
 * String adapter obtained from the Moshi instance.
 */
package com.solrotix.commerce.cuento

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [FlexSku]
 */
class FlexSkuJsonAdapter(moshi: Moshi) : JsonAdapter<FlexSku>() {
    /**
     * selectName returns the position in this list, 0 for skuId and 1 for offerId, which the when
     * branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("skuId",
    "offerId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "skuId")

    override fun toString(): String {
        // The capacity 29 is the exact length of "GeneratedJsonAdapter(FlexSku)": 21 + 7 + 1.
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("FlexSku").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): FlexSku {
        reader.beginObject()
        var skuId: String? = null
        var offerId: String? = null
        // If a name repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> skuId = stringAdapter.fromJson(reader)
                ?:
                        throw Util.unexpectedNull("skuId", "skuId", reader)
                1 -> offerId = stringAdapter.fromJson(reader)
                ?:
                        throw Util.unexpectedNull("offerId", "offerId", reader)
            }
        }
        reader.endObject()
        // A key that never appeared raises missingProperty, which differs from the unexpectedNull
        // thrown for an explicit JSON null.
        return FlexSku(
                skuId = skuId ?: throw Util.missingProperty("skuId", "skuId", reader),
                offerId = offerId ?: throw Util.missingProperty("offerId", "offerId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FlexSku?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("skuId")
        stringAdapter.toJson(writer, value.skuId)
        writer.name("offerId")
        stringAdapter.toJson(writer, value.offerId)
        writer.endObject()
    }
}
