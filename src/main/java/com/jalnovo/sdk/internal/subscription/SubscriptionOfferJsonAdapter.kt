/*
 * Reads and writes SubscriptionOffer as a JSON object with two nullable string fields. Each value
 * goes through one shared nullable String adapter obtained from Moshi. Reading matches names
 * against a prebuilt options table, so a field that is absent or null stays null, and unknown
 * fields are passed over.
 */
package com.jalnovo.sdk.internal.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionOfferJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionOffer>() {
    private val options = JsonReader.Options.of("campaignCode", "voucherCode")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "campaignCode")

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionOffer)"

    override fun fromJson(reader: JsonReader): SubscriptionOffer {
        var campaignCode: String? = null
        var voucherCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position in options: 0 for campaignCode, 1 for voucherCode,
            // or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> campaignCode = nullableStringAdapter.fromJson(reader)
                1 -> voucherCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, or the next hasNext call would land on this
                    // field's value instead of the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionOffer(
            campaignCode = campaignCode,
            voucherCode = voucherCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionOffer?) {
        if (value_ == null) {
            // A null offer is rejected here, while null fields inside a present offer are still
            // written, as JSON null, so both names always appear.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("campaignCode")
        nullableStringAdapter.toJson(writer, value_.campaignCode)
        writer.name("voucherCode")
        nullableStringAdapter.toJson(writer, value_.voucherCode)
        writer.endObject()
    }
}
