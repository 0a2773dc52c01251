/*
 * Converts between JSON and ExchangeDeviceGrantForAccessTokenMutationRequest with Moshi, using an
 * object with the keys query, variables and operationName. fromJson walks the object once and
 * hands each value to a child adapter built in the constructor, while mask records whether
 * operationName was seen. If it was, the primary constructor is called directly; if not, a
 * reflected default-argument constructor, cached in constructorRef, fills in the default. toJson
 * writes all three keys in a fixed order.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ExchangeDeviceGrantForAccessTokenMutationRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeDeviceGrantForAccessTokenMutationRequest>() {
    /**
     * The position of each name is the index selectName returns, so fromJson's branches depend on
     * this order: query is 0, variables 1, operationName 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "variables",
            "operationName")

    /**
     * Shared by query and operationName, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "query")

    private val exchangeDeviceGrantForAccessTokenMutationRequestVariablesAdapter:
            JsonAdapter<ExchangeDeviceGrantForAccessTokenMutationRequestVariables> =
            moshi.adapter(ExchangeDeviceGrantForAccessTokenMutationRequestVariables::class.java,
            emptySet(), "variables")

    @Volatile
    private var constructorRef: Constructor<ExchangeDeviceGrantForAccessTokenMutationRequest>? = null

    public override fun toString(): String = buildString(70) {
        append("GeneratedJsonAdapter(").append("ExchangeDeviceGrantForAccessTokenMutationRequest").append(')')
    }

    public override fun fromJson(reader: JsonReader): ExchangeDeviceGrantForAccessTokenMutationRequest {
        var query: String? = null
        var variables: ExchangeDeviceGrantForAccessTokenMutationRequestVariables? = null
        var operationName: String? = null
        // Bit 2 is cleared once operationName has been read; otherwise its default value is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of being stored; a key that is missing
                // entirely is reported after the loop instead.
                0 -> query = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("query", "query", reader)
                1 -> variables =
                        exchangeDeviceGrantForAccessTokenMutationRequestVariablesAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("variables", "variables",
                                        reader)
                2 -> {
                    operationName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("operationName", "operationName", reader)
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input with all three keys leaves mask at -5, so operationName is non-null and
        // the cast below holds; without that key mask stays -1 and control falls to the reflective
        // path.
        if (mask == -5) {
            return ExchangeDeviceGrantForAccessTokenMutationRequest(
                query = query ?: throw Util.missingProperty("query", "query", reader),
                variables = variables ?: throw Util.missingProperty("variables", "variables",
                        reader),
                operationName = operationName as String
            )
        }
        // Use the synthetic constructor so that the default operationName is applied.
        val localConstructor: Constructor<ExchangeDeviceGrantForAccessTokenMutationRequest> =
                this.constructorRef
                        ?: ExchangeDeviceGrantForAccessTokenMutationRequest::class.java.getDeclaredConstructor(
                            String::class.java,
                            ExchangeDeviceGrantForAccessTokenMutationRequestVariables::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
        // Passes operationName as null with bit 2 of mask still set, which makes the Kotlin
        // default-argument constructor substitute that parameter's default; the final null fills
        // the marker parameter.
        return localConstructor.newInstance(
            query ?: throw Util.missingProperty("query", "query", reader),
            variables ?: throw Util.missingProperty("variables", "variables", reader),
            operationName,
            mask,
            null
        )
    }

    /**
     * Writes operationName even when it holds its default, so the output always has all three
     * keys.
     */
    public override fun toJson(writer: JsonWriter, value_: ExchangeDeviceGrantForAccessTokenMutationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("variables")
        exchangeDeviceGrantForAccessTokenMutationRequestVariablesAdapter.toJson(writer,
                value_.variables)
        writer.name("operationName")
        stringAdapter.toJson(writer, value_.operationName)
        writer.endObject()
    }
}
