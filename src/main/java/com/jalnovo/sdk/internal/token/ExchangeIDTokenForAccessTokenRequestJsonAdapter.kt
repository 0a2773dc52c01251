/*
 * Reads and writes ExchangeIDTokenForAccessTokenRequest as a JSON object with "query", "variables"
 * and "operationName". Because operationName has a default in the data class, fromJson records in
 * a bit mask whether that key was present. It then calls either the ordinary constructor or
 * Kotlin's default-arguments constructor, which it finds by reflection and caches in
 * constructorRef. query and variables are required on both paths, and toJson always writes all
 * three keys.
 */
package com.jalnovo.sdk.internal.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ExchangeIDTokenForAccessTokenRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeIDTokenForAccessTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("query", "variables",
            "operationName")

    /**
     * This adapter is shared by "query" and "operationName" because both are Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "query")

    private val exchangeIDTokenForAccessTokenRequestVariablesAdapter: JsonAdapter<com.jalnovo.sdk.internal.token.ExchangeIDTokenForAccessTokenRequestVariables> =
            moshi.adapter(com.jalnovo.sdk.internal.token.ExchangeIDTokenForAccessTokenRequestVariables::class.java, emptySet(), "variables")

    @Volatile
    private var constructorRef: Constructor<ExchangeIDTokenForAccessTokenRequest>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ExchangeIDTokenForAccessTokenRequest {
        var query: String? = null
        var variables: com.jalnovo.sdk.internal.token.ExchangeIDTokenForAccessTokenRequestVariables? =
                null
        var operationName: String? = null
        // Every bit starts set. Bit 2 (0x4) stands for operationName, the third constructor
        // parameter, and stays set until that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query",
                        "query", reader)
                1 -> variables =
                        exchangeIDTokenForAccessTokenRequestVariablesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("variables", "variables", reader)
                // A present but null operationName is an error, not a request for the default.
                2 -> {
                    operationName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("operationName", "operationName", reader)
                    // operationName was set, clear its default bit
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is equal only when operationName was read, so the plain constructor can be used and
        // the cast below cannot fail.
        if (mask0 == 0x00000004.inv()) {
            return ExchangeIDTokenForAccessTokenRequest(
                    query = query ?: throw Util.missingProperty("query", "query", reader),
                    variables = variables ?: throw Util.missingProperty("variables", "variables",
                            reader),
                    operationName = operationName as String
            )
        } else {
            // The signature is the three properties plus the Int mask and DefaultConstructorMarker
            // that Kotlin adds for constructors with default arguments.
            val localConstructorRef = this.constructorRef ?:
                    ExchangeIDTokenForAccessTokenRequest::class.java.getDeclaredConstructor(
                            String::class.java, com.jalnovo.sdk.internal.token.ExchangeIDTokenForAccessTokenRequestVariables::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // With bit 2 still set, the null operationName passed here is replaced by the default
            // "exchangeIDTokenForAccessToken".
            return localConstructorRef.newInstance(
                    query ?: throw Util.missingProperty("query", "query", reader),
                    variables ?: throw Util.missingProperty("variables", "variables", reader),
                    operationName,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ExchangeIDTokenForAccessTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("variables")
        exchangeIDTokenForAccessTokenRequestVariablesAdapter.toJson(writer, value_.variables)
        writer.name("operationName")
        // operationName is written even when it equals its default.
        stringAdapter.toJson(writer, value_.operationName)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(")
        append("ExchangeIDTokenForAccessTokenRequest")
        append(')')
    }
}
