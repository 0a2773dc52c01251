/*
 * Maps Redeemed to and from a JSON object with the keys campaignCode, redemptionCode and
 * voucherCode. One String adapter serves both required codes, and a nullable one serves
 * redemptionCode, matching the nullability of Redeemed's constructor parameters. fromJson accepts
 * keys in any order, ignores unknown ones, and checks that both required codes were seen before it
 * builds the object.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Extend [JsonAdapter] to simplify how an object is to be serialized and deserialized in [Moshi].
 */
internal class RedeemedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Redeemed>() {
    /**
     * Positions 0, 1 and 2 in this list match the when cases in fromJson.
     */
    private val options: Options = Options.of("campaignCode", "redemptionCode", "voucherCode")
    /**
     * Shared by campaignCode and voucherCode, which are both non-null in Redeemed.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "campaignCode")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "redemptionCode")

    override fun toString(): String {
        val builder = StringBuilder(30)
        builder.append("GeneratedJsonAdapter(").append("Redeemed").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): Redeemed {
        var campaignCode: String? = null
        var redemptionCode: String? = null
        var voucherCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value replaces the earlier one, and a null on
                    // any repeat still fails.
                    campaignCode = stringAdapter.fromJson(reader)
                    if (campaignCode == null) {
                        throw Util.unexpectedNull("campaignCode", "campaignCode", reader)
                    }
                }
                1 -> redemptionCode = nullableStringAdapter.fromJson(reader)
                2 -> {
                    voucherCode = stringAdapter.fromJson(reader)
                    if (voucherCode == null) {
                        throw Util.unexpectedNull("voucherCode", "voucherCode", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {"campaignCode":"A"} passes the loop but fails here for voucherCode.
        if (campaignCode == null) {
            throw Util.missingProperty("campaignCode", "campaignCode", reader)
        }
        if (voucherCode == null) {
            throw Util.missingProperty("voucherCode", "voucherCode", reader)
        }
        return Redeemed(campaignCode, redemptionCode, voucherCode)
    }

    override fun toJson(writer: JsonWriter, value_: Redeemed?) {
        if (value_ == null) {
            // A null value is refused; wrapping the adapter with nullSafe() writes JSON null
            // instead of reaching this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("campaignCode")
        stringAdapter.toJson(writer, value_.campaignCode)
        writer.name("redemptionCode")
        nullableStringAdapter.toJson(writer, value_.redemptionCode)
        writer.name("voucherCode")
        stringAdapter.toJson(writer, value_.voucherCode)
        writer.endObject()
    }

}
