/*
 * Reads and writes OrderStatusResultRequest as a JSON object with query, variables and
 * operationName keys, passing strings and variables to adapters taken from the Moshi instance.
 * fromJson accepts the keys in any order and records in a bitmask whether the defaulted parameter
 * was supplied. It then calls either the plain constructor or a cached reflective one that applies
 * defaults. toJson always writes all three keys.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderStatusResultRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OrderStatusResultRequest>() {
    /**
     * selectName returns the index in this list (0 query, 1 variables, 2 operationName), and the
     * when branches below rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "variables",
    "operationName")

    /**
     * One String adapter serves both query and operationName; the last argument only names the
     * field in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "query")

    private val orderStatusResultRequestVariablesAdapter: JsonAdapter<OrderStatusResultRequestVariables> = moshi.adapter<OrderStatusResultRequestVariables>(OrderStatusResultRequestVariables::class.java,
            emptySet(), "variables")

    // Cached synthetic constructor used when operationName falls back to its default
    @Volatile
    private var constructorRef: Constructor<OrderStatusResultRequest>? = null

    override fun fromJson(reader: JsonReader): OrderStatusResultRequest {
        var query: String? = null
        var variables: OrderStatusResultRequestVariables? = null
        var operationName: String? = null
        // Bit i stands for constructor parameter i still needing its default; -1 has every bit
        // set, so at the start nothing counts as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    query = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here; an absent key is caught only after
                    // the loop.
                    if (query == null) {
                        throw Util.unexpectedNull("query", "query", reader)
                    }

                }
                1 -> {
                    variables = this.orderStatusResultRequestVariablesAdapter.fromJson(reader)
                    if (variables == null) {
                        throw Util.unexpectedNull("variables", "variables", reader)
                    }

                }
                2 -> {
                    operationName = this.stringAdapter.fromJson(reader)
                    if (operationName == null) {
                        throw Util.unexpectedNull("operationName", "operationName", reader)
                    }

                    // Clears bit 2 (value 4), the operationName parameter: -1 and -5 gives -5,
                    // which marks that no default is needed.
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()
        // mask0 reaches -5 only when operationName was read, so every value is present and the
        // ordinary constructor can run.
        return if (mask0 == -5) {
            if (query == null) {
                throw Util.missingProperty("query", "query", reader)
            }
            if (variables == null) {
                throw Util.missingProperty("variables", "variables", reader)
            }
          // The cast holds because bit 2 is cleared only after a non-null operationName was
          // stored.
          OrderStatusResultRequest(query, variables, operationName as String)
        } else {
            // Otherwise operationName was absent and mask0 is still -1; the synthetic constructor
            // takes the mask plus a marker argument and fills in the default. The first lookup is
            // stored in constructorRef for reuse.
            val localConstructor: Constructor<OrderStatusResultRequest>? = this.constructorRef
                ?: OrderStatusResultRequest::class.java.getDeclaredConstructor(String::class.java,
                    OrderStatusResultRequestVariables::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // query and variables are still required; operationName goes in as null and the set
            // mask bit makes the constructor use its default instead.
            localConstructor!!.newInstance(query ?: throw Util.missingProperty("query", "query", reader),
                    variables ?: throw Util.missingProperty("variables", "variables", reader),
                    operationName,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderStatusResultRequest?) {
        // A null value is never written; callers who want JSON null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        this.stringAdapter.toJson(writer, value_.query)
        writer.name("variables")
        this.orderStatusResultRequestVariablesAdapter.toJson(writer, value_.variables)
        writer.name("operationName")
        this.stringAdapter.toJson(writer, value_.operationName)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(46).apply { append("GeneratedJsonAdapter(").append("OrderStatusResultRequest").append(')') }.toString()
    }
}
