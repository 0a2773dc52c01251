/*
 * Converts FlexExecutionResponse to and from JSON with Moshi, covering the data, metadata and
 * error fields. Each field goes through its own nested adapter, which is resolved from moshi once
 * when this adapter is built. fromJson clears one mask bit for each known key it reads and skips
 * unknown keys. It then calls either the plain constructor or a cached default-argument
 * constructor found by reflection. toJson always writes the three names in the same order.
 */
package com.jalnovo.sdk.flex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@SuppressWarnings("Filename")
class FlexExecutionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FlexExecutionResponse>() {

    /**
     * Looked up lazily and shared across calls. Volatile publishes the value, and a race between
     * threads only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FlexExecutionResponse>? = null

    private val options = JsonReader.Options.of("data", "metadata", "error")

    private val nullableExecutionResponseAdapter: JsonAdapter<ExecutionResponse?> =
        moshi.adapter(ExecutionResponse::class.java, emptySet(), "data")
    private val nullableFlexResponseMetadataAdapter: JsonAdapter<FlexResponseMetadata?> =
        moshi.adapter(FlexResponseMetadata::class.java, emptySet(), "metadata")
    private val nullableFlexErrorAdapter: JsonAdapter<FlexError?> =
        moshi.adapter(FlexError::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): FlexExecutionResponse? {
        var executionResponse: ExecutionResponse? = null
        var metadata: FlexResponseMetadata? = null
        var error: FlexError? = null
        // Each bit that is still set marks a property absent from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0, 1 or 2 follows the order of names in options. Any other name gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null clears bit 0 just like a real value, so it counts as present.
                    executionResponse = nullableExecutionResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    metadata = nullableFlexResponseMetadataAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    error = nullableFlexErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All three keys were seen: -1 with bits 0, 1 and 2 cleared is -8. If error is missing,
        // the mask is -5 and the reflective path runs.
        if (mask0 == -8) {
            return FlexExecutionResponse(
                data = executionResponse,
                metadata = metadata,
                error = error
            )
        }
        // Missing properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<FlexExecutionResponse> = this.constructorRef
            ?: FlexExecutionResponse::class.java.getDeclaredConstructor(
                ExecutionResponse::class.java,
                FlexResponseMetadata::class.java,
                FlexError::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The set bits of mask0 mark the parameters that take their declared defaults. Every
        // default is null here, so the result matches what the direct path would build.
        return localConstructor.newInstance(executionResponse, metadata, error, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FlexExecutionResponse?) {
        // Writing a null response needs the nullSafe wrapper.
        value_?:throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableExecutionResponseAdapter.toJson(writer, value_.data)
        writer.name("metadata")
        nullableFlexResponseMetadataAdapter.toJson(writer, value_.metadata)
        writer.name("error")
        nullableFlexErrorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String {
        return (
            "GeneratedJsonAdapter(" + "FlexExecutionResponse" + ")"
            )
    }
}
