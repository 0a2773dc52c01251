/*
 * Converts StrongCustomerAuthInput to and from a JSON object that holds two required strings,
 * sessionId and returnUrl. fromJson matches each name against the options table and keeps the last
 * value when a name repeats. It then throws if either member was absent. toJson writes both names
 * in table order.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StrongCustomerAuthInputJsonAdapter(moshi: Moshi) : JsonAdapter<StrongCustomerAuthInput>() {
    /**
     * Order matters here: index 0 is sessionId and index 1 is returnUrl, which must match the when
     * branches below.
     */
    private val options : JsonReader.Options = JsonReader.Options.of(
        "sessionId",
         "returnUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "sessionId")

    /**
     * The capacity of 45 is the exact length: 21 prefix characters, 23 for the type name and 1 for
     * the closing bracket.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("StrongCustomerAuthInput").append(')')
    }

    override fun fromJson(reader: JsonReader) : StrongCustomerAuthInput {
        reader.beginObject()
        var sessionId: String? = null
        var returnUrl: String? = null
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
               -1 -> {
                   reader.skipName()
                   reader.skipValue()
               }
               // A JSON null is rejected at once with unexpectedNull, while a member that never
               // appears is caught only after endObject.
               0 -> sessionId = stringAdapter.fromJson(reader)?:throw Util.unexpectedNull("sessionId", "sessionId", reader)
               1 -> returnUrl = stringAdapter.fromJson(reader)?:throw Util.unexpectedNull("returnUrl", "returnUrl", reader)
            }
        }
        reader.endObject()
        
        val result : StrongCustomerAuthInput
        result = StrongCustomerAuthInput(sessionId?:throw Util.missingProperty("sessionId", "sessionId", reader),
        returnUrl?:throw Util.missingProperty("returnUrl", "returnUrl", reader))
        return result
    }

    override fun toJson(writer: JsonWriter, value_: StrongCustomerAuthInput?) : Unit {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("returnUrl")
        stringAdapter.toJson(writer, value_.returnUrl)
        writer.endObject()
    }
}
