/*
 * Reads and writes ExecutionResponse as a JSON object with five named fields, using one delegate
 * adapter per field type taken from Moshi at construction. fromJson records in a bit mask which
 * fields appeared. When all of them did it uses the primary constructor; otherwise it uses the
 * cached synthetic defaults constructor so the Kotlin defaults fill the gaps. toJson always writes
 * the five names in declaration order.
 */
package com.jalnovo.sdk.flex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExecutionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExecutionResponse>() {
    /**
     * Option indexes 0 to 4 match the when branches and the mask bits 1, 2, 4, 8 and 0x10 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "successData",
        "errorData", "metricsData", "headers")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "success")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
        emptySet(), "successData")

    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
        "metricsData")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "headers")

    /**
     * Synthetic constructor found by reflection on the first partial read; concurrent first reads
     * may each look it up and store the same value.
     */
    @Volatile
    private var constructorRef: Constructor<ExecutionResponse>? = null

    /**
     * The capacity 39 is the exact length of GeneratedJsonAdapter(ExecutionResponse): 21 + 17 + 1
     * characters.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ExecutionResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ExecutionResponse {
        var success: Boolean? = false
        var successData: Any? = null
        var errorData: Any? = null
        var metricsData: Any? = null
        var headers: Map<String, String>? = null
        // Starts with all bits set; each field read clears its bit, so a bit still set means that
        // field was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped too, so the reader stops at the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with a JsonDataException naming the field,
                    // unlike successData and errorData, which accept null.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    successData = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    errorData = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    metricsData = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "metricsData", "metricsData", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    headers = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "headers", "headers", reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // ~0x1f means all five bits were cleared, so every field was present and the primary
        // constructor gets the values directly.
        if (mask == 0x1f.inv()) {
            return ExecutionResponse(
                success!!,
                successData,
                errorData,
                metricsData!!,
                headers!!
            )
        } else {
            // Example: {"success": true} leaves mask = ~1, so bits 2 to 0x10 stay set and the
            // synthetic constructor applies the defaults for the other four parameters, including
            // emptyMap() for headers.
            val localConstructor: Constructor<ExecutionResponse>? = this.constructorRef
            return (if (localConstructor == null) {
                val declaredConstructor: Constructor<ExecutionResponse> =
                    ExecutionResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Any::class.java,
                        Any::class.java, Any::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = declaredConstructor
                declaredConstructor
            } else {
                localConstructor
            }).newInstance(success, successData, errorData, metricsData, headers, mask, null)
        }
    }

    /**
     * Null fields still go through their adapters; Moshi's writer drops a null value's name unless
     * it serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value_: ExecutionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("successData")
        nullableAnyAdapter.toJson(writer, value_.successData)
        writer.name("errorData")
        nullableAnyAdapter.toJson(writer, value_.errorData)
        writer.name("metricsData")
        anyAdapter.toJson(writer, value_.metricsData)
        writer.name("headers")
        mapOfStringStringAdapter.toJson(writer, value_.headers)
        writer.endObject()
    }
}
