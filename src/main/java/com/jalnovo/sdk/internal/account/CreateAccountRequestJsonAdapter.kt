/*
 * Converts CreateAccountRequest values to and from JSON objects keyed id_token, attributes and
 * metadata. One delegate adapter per field is built from the single Type given for T. fromJson
 * accepts keys in any order and records in a bitmask which optional fields appeared. It then
 * builds the object either directly or through a cached reflective constructor that supplies
 * defaults for absent fields. toJson writes all three keys in fixed order.
 */
package com.jalnovo.sdk.internal.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("DEPRECATION", "unused")
internal class CreateAccountRequestJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<CreateAccountRequest<T>>() {
    init {
        // types[0] is read below for T, so an array of any other size fails here with
        // IllegalArgumentException before any adapter is built.
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ")
                    .append(types.size)
            }
        }
    }

    /**
     * Each name's position is the index selectName returns in fromJson, so reordering these
     * strings would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id_token", "attributes", "metadata")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "identityToken")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter<T?>(types[0], emptySet(),
        "attributes")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
            "metadata")

    @Volatile
    private var constructorRef: Constructor<CreateAccountRequest<T>>? = null

    override fun toString(): String = StringBuilder(42)
        .append("GeneratedJsonAdapter(").append("CreateAccountRequest").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): CreateAccountRequest<T> {
        var identityToken: String? = null
        var attributes: T? = null
        var metadata: Map<String, Any>? = null
        // Starts with all bits set; reading attributes clears bit 1 and reading metadata clears
        // bit 2, and any bit left set tells the reflective constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    identityToken = stringAdapter.fromJson(reader)
                    if (identityToken == null) {
                        throw Util.unexpectedNull("identityToken", "id_token", reader)
                    }
                }

                1 -> {
                    attributes = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    metadata = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 has bits 1 and 2 cleared, so the direct call runs only when both attributes
        // and metadata appeared, even as explicit null; with only attributes present the mask
        // stays 0xfffffffd and the reflective path is taken.
        if (mask0 == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CreateAccountRequest(
                identityToken = identityToken ?: throw Util.missingProperty("identityToken", "id_token", reader),
                attributes = attributes,
                metadata = metadata
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CreateAccountRequest<T>> = this.constructorRef ?:
                    (CreateAccountRequest::class.java.getDeclaredConstructor(String::class.java,
                    Any::class.java, Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<CreateAccountRequest<T>>)
                        .also { this.constructorRef = it }
            // Passing mask0 lets the constructor apply declared defaults to the fields still
            // flagged, using the values read for the rest.
            return localConstructor.newInstance(
                identityToken ?: throw Util.missingProperty("identityToken", "id_token", reader),
                attributes,
                metadata,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CreateAccountRequest<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id_token")
        stringAdapter.toJson(writer, value_.identityToken)
        writer.name("attributes")
        nullableTNullableAnyAdapter.toJson(writer, value_.attributes)
        writer.name("metadata")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
