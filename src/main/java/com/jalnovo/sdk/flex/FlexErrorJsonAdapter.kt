/*
 * Reads and writes FlexError as a JSON object with six optional fields. It shares one nullable
 * string adapter across the five string fields and uses a list adapter for details. fromJson
 * tracks in a bit mask which names appeared and picks the primary constructor only when all six
 * did; otherwise it calls the cached synthetic defaults constructor. toJson writes all six names
 * in declaration order.
 */
package com.jalnovo.sdk.flex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlexErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlexError>() {
    /**
     * Option indexes 0 to 5 match the when branches and the mask bits 1 through 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "name",
        "message", "timestamp", "details")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableListOfFlexErrorDetailsAdapter:
            JsonAdapter<List<FlexError.FlexErrorDetails>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        FlexError.FlexErrorDetails::class.java), emptySet(), "details")

    /**
     * Cached on the first read that lacks a field; later partial reads reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<FlexError>? = null

    /**
     * The capacity 31 is the exact length of GeneratedJsonAdapter(FlexError): 21 + 9 + 1
     * characters.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("FlexError").append(')')
        }

    override fun fromJson(reader: JsonReader): FlexError {
        var id: String? = null
        var status: String? = null
        var name: String? = null
        var message: String? = null
        var timestamp: String? = null
        var details: List<FlexError.FlexErrorDetails>? = null
        // All bits start set; reading a field clears its bit whether its value is null or not.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value as the next token.
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // No null check here: every FlexError field is nullable, so an explicit null
                    // is stored as is.
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    timestamp = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    details = nullableListOfFlexErrorDetailsAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // ~0x3f means all six bits were cleared.
        if (mask == 0x3f.inv()) {
            return FlexError(
                id,
                status,
                name,
                message,
                timestamp,
                details
            )
        } else {
            // Example: {"message": "x"} leaves mask = ~8. The synthetic constructor then defaults
            // id, status, name, timestamp and details to null, the same values an explicit null
            // would give.
            val localConstructor: Constructor<FlexError>? = this.constructorRef
            return (if (localConstructor == null) {
                val declaredConstructor: Constructor<FlexError> =
                    FlexError::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = declaredConstructor
                declaredConstructor
            } else {
                localConstructor
            }).newInstance(id, status, name, message, timestamp, details, mask, null)
        }
    }

    /**
     * A null FlexError must be wrapped with nullSafe(); null fields inside it are passed on to
     * their adapters.
     */
    override fun toJson(writer: JsonWriter, value_: FlexError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("details")
        nullableListOfFlexErrorDetailsAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
