/*
 * Converts SessionRequest to and from JSON, with a string adapter for query and operationName and
 * a nested adapter for variables. fromJson records in a bit mask whether operationName was
 * present. It then builds the object either through the normal constructor or, when the Kotlin
 * default must apply, through the synthetic defaults constructor found by reflection and cached.
 * toJson always writes all three keys.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SessionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("query", "variables", "operationName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "query"
    )

    private val sessionRequestVariablesAdapter: JsonAdapter<SessionRequestVariables> =
        moshi.adapter(SessionRequestVariables::class.java, emptySet(), "variables")

    @Volatile
    private var constructorRef: Constructor<SessionRequest>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SessionRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SessionRequest {
        var query: String? = null
        var variables: SessionRequestVariables? = null
        var operationName: String? = null
        // Starts with all bits set. Bit 2 (0x4) stands for operationName, and a set bit tells the
        // defaults constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "query", "query", reader
                    )
                }
                1 -> {
                    variables = sessionRequestVariablesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("variables", "variables", reader)
                }
                2 -> {
                    operationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "operationName", "operationName", reader
                    )
                    // Clearing bit 2 marks operationName as supplied, e.g. -1 becomes 0xFFFFFFFB.
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask is exactly 0xFFFFFFFB only when operationName was read, so every argument is
        // known and the plain constructor suffices. The cast cannot fail because the read branch
        // already rejected null.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return SessionRequest(
                query = query ?: throw Util.missingProperty("query", "query", reader),
                variables = variables ?: throw Util.missingProperty("variables", "variables",
                    reader),
                operationName = operationName as String
            )
        }
        // The parameter types must match Kotlin's generated defaults constructor: the three
        // properties, one int mask and the marker type.
        val localConstructor: Constructor<SessionRequest> = this.constructorRef ?:
            SessionRequest::class.java.getDeclaredConstructor(
            String::class.java,
            SessionRequestVariables::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: JSON without operationName leaves mask0 at -1, so null is passed and the
        // constructor substitutes activeSession; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            query ?: throw Util.missingProperty("query", "query", reader),
            variables ?: throw Util.missingProperty("variables", "variables", reader),
            operationName,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("variables")
        sessionRequestVariablesAdapter.toJson(writer, value_.variables)
        writer.name("operationName")
        stringAdapter.toJson(writer, value_.operationName)
        writer.endObject()
    }
}
