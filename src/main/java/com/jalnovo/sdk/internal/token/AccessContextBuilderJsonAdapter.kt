/*
 * Converts AccessContextBuilder to and from a JSON object with snake_case keys. fromJson collects
 * the four values and records in mask0 which optional ones appeared. If both optional values
 * appeared, it calls the primary constructor directly. Otherwise it calls the Kotlin defaults
 * constructor through reflection, cached in constructorRef, so absent parameters take their
 * declared defaults. toJson emits the four keys in a fixed order.
 */
package com.jalnovo.sdk.internal.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [AccessContextBuilder] with Moshi.
 */
class AccessContextBuilderJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccessContextBuilder>() {
    /**
     * Indices 0 to 3 follow this order and match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("access_token", "token_type", "expires_in", "refresh_token")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "accessToken")
    /**
     * javaObjectType selects the boxed Long, so a JSON null decodes to null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "expiresIn")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "refreshToken")

    /**
     * Volatile publishes the cached constructor across threads. Racing threads may each look it
     * up, but each gets the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AccessContextBuilder>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AccessContextBuilder").append(')')
    }

    override fun fromJson(reader: JsonReader): AccessContextBuilder {
        var accessToken: String? = null
        var tokenType: String? = null
        var expiresIn: Long? = null
        var refreshToken: String? = null
        // Starts with every bit set. Bit 2 (0x4) stands for expiresIn and bit 3 (0x8) for
        // refreshToken, matching their parameter positions. A cleared bit means the value was
        // supplied, and a set bit makes the defaults constructor use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null is rejected here for required strings; the property name and the JSON
                // key both go into the error.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType", "token_type", reader)
                2 -> {
                    expiresIn = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, because null counts as a
                    // supplied value.
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xc.inv() has every bit set except bits 2 and 3, so both optional keys were seen. For
        // example, with only expires_in present mask0 is 0x4.inv(), the values differ, and bit 3
        // stays set, so refreshToken takes its default.
        if (mask0 == 0xc.inv()) {
            return AccessContextBuilder(
                    accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                    tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
                    expiresIn = expiresIn,
                    refreshToken = refreshToken
            )
        } else {
            // The parameter types are the four constructor parameters, an int mask and the
            // DefaultConstructorMarker, which form the signature of Kotlin's synthetic defaults
            // constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                AccessContextBuilder::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Long::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Required fields are still checked before the call, and the marker argument is always
            // null.
            return localConstructor.newInstance(
                    accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                    tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
                    expiresIn,
                    refreshToken,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AccessContextBuilder?) {
        // Only non-null values are accepted; nullSafe() has to wrap this adapter to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("token_type")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expires_in")
        nullableLongAdapter.toJson(writer, value_.expiresIn)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
