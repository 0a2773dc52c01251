/*
 * Converts ServiceResponse values to and from a JSON object with six keys, of which only
 * roundTripTime is required; the other five accept JSON null or may be absent, and then they stay
 * null. Three adapters from the Moshi instance split the work by nullability: one for nullable
 * integers, one for nullable strings shared by four fields, and one for the required integer.
 * fromJson ignores unknown keys and checks roundTripTime only after the object closes. toJson
 * writes all six keys in declaration order.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [ServiceResponse].
 */
class ServiceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceResponse>() {
    /**
     * Positions here are the indices that the when branches in fromJson test, from 0 for
     * statusCode through 5 for cloudFrontId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statusCode",
            "requestId",
            "roundTripTime",
            "region",
            "cloudFrontPop",
            "cloudFrontId")

    /**
     * javaObjectType asks for the boxed Integer adapter, which allows null, unlike the primitive
     * Int::class.java used for roundTripTime.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "statusCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "requestId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "roundTripTime")

    /**
     * Capacity 37: 21 prefix characters, 15 for the class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ServiceResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceResponse {
        reader.beginObject()
        var statusCode: Int? = null
        var requestId: String? = null
        var roundTripTime: Int? = null
        var region: String? = null
        var cloudFrontPop: String? = null
        var cloudFrontId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> requestId = nullableStringAdapter.fromJson(reader)
                // Only roundTripTime rejects a JSON null; for example,
                // {"statusCode":null,"roundTripTime":120} parses with a null status code.
                2 -> roundTripTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roundTripTime",
                        "roundTripTime", reader)
                3 -> region = nullableStringAdapter.fromJson(reader)
                4 -> cloudFrontPop = nullableStringAdapter.fromJson(reader)
                5 -> cloudFrontId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unmatched name so that skipValue can discard its
                    // value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent roundTripTime fails here even if every other key is present.
        return ServiceResponse(
                statusCode = statusCode,
                requestId = requestId,
                roundTripTime = roundTripTime ?: throw Util.missingProperty("roundTripTime",
                        "roundTripTime", reader),
                region = region,
                cloudFrontPop = cloudFrontPop,
                cloudFrontId = cloudFrontId
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusCode")
        nullableIntAdapter.toJson(writer, value_.statusCode)
        writer.name("requestId")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.name("roundTripTime")
        intAdapter.toJson(writer, value_.roundTripTime)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)
        writer.name("cloudFrontPop")
        nullableStringAdapter.toJson(writer, value_.cloudFrontPop)
        writer.name("cloudFrontId")
        nullableStringAdapter.toJson(writer, value_.cloudFrontId)
        writer.endObject()
    }
}
