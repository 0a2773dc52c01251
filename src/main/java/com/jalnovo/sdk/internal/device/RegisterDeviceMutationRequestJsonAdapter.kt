/*
 * Reads and writes RegisterDeviceMutationRequest JSON with Moshi. query and variables are
 * required, while operationName has a Kotlin default value, so fromJson records in a bit mask
 * whether operationName was read. When it was read, the public constructor is called directly.
 * When it was not, a reflected constructor that takes the mask supplies the default. That
 * constructor is looked up on first need and cached in constructorRef.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RegisterDeviceMutationRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<RegisterDeviceMutationRequest>() {
    /**
     * selectName maps query to 0, variables to 1 and operationName to 2, matching the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "variables", "operationName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "query")

    private val registerDeviceMutationRequestVariablesAdapter: JsonAdapter<RegisterDeviceMutationRequestVariables> =
            moshi.adapter(RegisterDeviceMutationRequestVariables::class.java, setOf(), "variables")

    override fun toString(): String = "GeneratedJsonAdapter(RegisterDeviceMutationRequest)"

    override fun fromJson(reader: JsonReader): RegisterDeviceMutationRequest {
        reader.beginObject()
        var query: String? = null
        var variables: RegisterDeviceMutationRequestVariables? = null
        var operationName: String? = null
        // Every bit starts set. Bit 2 (value 4) stands for operationName, and a set bit tells the
        // defaults constructor to use the default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query", "query", reader)
                1 -> variables = registerDeviceMutationRequestVariablesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("variables", "variables", reader)
                2 -> {
                    operationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationName",
                            "operationName", reader)
                    // Clearing bit 2 turns -1 into -5, which marks operationName as read.
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 can only arise from the operationName branch, so the cast below is reached only after
        // operationName was assigned a non-null string.
        return if (mask0 == -5) {
            RegisterDeviceMutationRequest(
                    query = query ?: throw Util.missingProperty("query", "query", reader),
                    variables = variables ?: throw Util.missingProperty("variables", "variables", reader),
                    operationName = operationName as String
            )
        } else {
            // The lookup matches the three properties plus an Int mask and
            // Util.DEFAULT_CONSTRUCTOR_MARKER. For example, {"query":"q","variables":{...}} leaves
            // mask0 at -1, so this path passes a null operationName and the class fills in
            // "registerDevice". Two threads may both perform the lookup, and @Volatile makes the
            // stored result visible to both.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RegisterDeviceMutationRequest> = this.constructorRef ?:
                    RegisterDeviceMutationRequest::class.java.getDeclaredConstructor(String::class.java,
                            RegisterDeviceMutationRequestVariables::class.java, String::class.java, Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The final null fills the marker parameter, and mask0 selects which arguments take
            // their defaults.
            localConstructor.newInstance(
                    query ?: throw Util.missingProperty("query", "query", reader),
                    variables ?: throw Util.missingProperty("variables", "variables", reader),
                    operationName,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value is rejected. Otherwise all three properties are written, with operationName
     * written even when it holds its default.
     */
    override fun toJson(writer: JsonWriter, value_: RegisterDeviceMutationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("variables")
        registerDeviceMutationRequestVariablesAdapter.toJson(writer, value_.variables)
        writer.name("operationName")
        stringAdapter.toJson(writer, value_.operationName)
        writer.endObject()
    }

    /**
     * This stays null until the first input that lacks operationName, and is then reused for every
     * later call.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterDeviceMutationRequest>? = null
}
