/*
 * Reads and writes FlowControlError as a JSON object with code, description and data keys. It uses
 * Moshi's String adapter for the first two and a map adapter for data. While parsing, a bit mask
 * records whether data appeared. That mask then picks either the direct constructor or a
 * reflective constructor that fills in defaults.
 */
package com.jalnovo.sdk.internal.sockets.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FlowControlErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlowControlError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "description", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<FlowControlError>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FlowControlError").append(')')
    }

    override fun fromJson(reader: JsonReader): FlowControlError {
        var code: String? = null
        var description: String? = null
        var data: Map<String, Any?>? = null
        // All bits are set at the start. The bit with value 4 marks the data parameter as still
        // defaulted, and clearing it records that the key appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null code throws unexpectedNull here, while an absent code
                    // throws missingProperty after the object closes.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                2 -> {
                    data = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as supplied rather than defaulted.
                    mask0 = mask0 and (4.inv())
                }
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 4 cleared is -5, which means data was given, so the primary constructor runs
        // with no defaults needed.
        if (mask0 == -5) {
            if (code == null) {
                throw Util.missingProperty("code", "code", reader)
            }
            if (description == null) {
                throw Util.missingProperty("description", "description", reader)
            }
            return FlowControlError(code, description, data)
        } else {
            // Otherwise data was absent, so the Kotlin default-arguments constructor, which takes
            // a mask and a marker, supplies data's default. It is looked up by reflection on first
            // need and cached for later calls.
            val localConstructor = this.constructorRef
                ?: FlowControlError::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: {"code":"a","description":"b"} leaves mask0 at -1, so bit 4 tells this
            // constructor to use data's default of null.
            return localConstructor.newInstance(code ?: throw Util.missingProperty("code", "code",
                reader), description ?: throw Util.missingProperty("description", "description",
                reader), data, mask0, null)
        }
    }

    /**
     * All three names are always written, and a null FlowControlError is rejected rather than
     * written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FlowControlError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("data")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
