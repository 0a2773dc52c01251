/*
 * Reads and writes ServiceError as a JSON object with the keys code, description, reason and data,
 * each handled by a Moshi adapter built once in the constructor. fromJson records which optional
 * keys appeared in a bit mask and chooses a constructor from that mask; toJson always names all
 * four keys in a fixed order.
 */
package com.jalnovo.sdk.internal.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ServiceErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "description",
            "reason", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableMapOfStringNullableAnyAdapter:
            JsonAdapter<Map<String, Any?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<ServiceError>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ServiceError").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceError? {
        var code: String? = null
        var description: String? = null
        var reason: String? = null
        var data: Map<String, Any?>? = null
        // Starts with every bit set; reading description, reason or data clears bit 1, 2 or 3, so
        // a cleared bit means the key was present, even with a null value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null code fails at once, while a missing code is only caught
                    // after the object ends.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    reason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    data = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 means bits 1 to 3 are all cleared, so every optional key was read and the
        // plain constructor can take the values as they are.
        return if (mask0 == 0xfffffff1.toInt()) {
            ServiceError(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                description = description,
                reason = reason,
                data = data
            )
        } else {
            // Otherwise Kotlin's default-argument constructor is looked up once and cached, and
            // each set bit in mask0 makes it use that argument's default. Example: only code and
            // description read gives 0xfffffffd, so reason and data become null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ServiceError::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java,
                    Map::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                description,
                reason,
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ServiceError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("description")
        // description may hold a copy of reason made in ServiceError's init, so a round trip can
        // fill description; whether nulls appear depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("data")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
