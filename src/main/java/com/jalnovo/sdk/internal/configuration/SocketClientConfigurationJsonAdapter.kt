/*
 * Converts between JSON objects and SocketClientConfiguration for the keys baseUrl, endpoints and
 * extras, each handled by a child adapter from the given Moshi instance. fromJson tracks in a
 * bitmask which keys it read. It uses the plain constructor when all three appeared, and otherwise
 * the Kotlin defaults constructor, found once by reflection and cached in constructorRef. The
 * headers property has no key here, so decoding always leaves it at its default and toJson never
 * writes it.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SocketClientConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocketClientConfiguration>() {

    private val options: JsonReader.Options = JsonReader.Options.of("baseUrl", "endpoints", "extras")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    /**
     * Decodes the endpoints object with String keys and Link values; how each Link is encoded
     * depends on the adapter the Moshi instance supplies for Link.
     */
    private val mapOfStringLinkAdapter: JsonAdapter<Map<String, Link>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Link::class.java
            ),
            emptySet(),
            "endpoints"
        )

    private val socketsClientExtrasAdapter: JsonAdapter<SocketsClientExtras> =
        moshi.adapter(SocketsClientExtras::class.java, emptySet(), "extras")

    @Volatile
    private var constructorRef: Constructor<SocketClientConfiguration>? = null

    /**
     * The capacity 47 equals the length of the result: 21 characters of prefix, 25 of the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("SocketClientConfiguration")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SocketClientConfiguration {
        var result: SocketClientConfiguration? = null

        reader.beginObject()
        var baseUrl: String? = null
        var endpoints: Map<String, Link>? = null
        var extras: SocketsClientExtras? = null
        // Bits 0, 1 and 2 clear as baseUrl, endpoints and extras are read; bit 3 belongs to
        // headers and is never cleared here.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    baseUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "baseUrl",
                        "baseUrl",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    endpoints = mapOfStringLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endpoints",
                        "endpoints",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    extras = socketsClientExtrasAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "extras",
                        "extras",
                        reader
                    )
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
        // 0xfffffff8 means all three JSON keys were read; bit 3 staying set is expected, since
        // headers takes its default from the constructor on either path.
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            result = SocketClientConfiguration(
                baseUrl = baseUrl!!,
                endpoints = endpoints!! as Map<String, Link>,
                extras = extras!!
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = run {
                var tempConstructor = constructorRef
                if (tempConstructor == null) {
                    // The parameter types mirror the defaults constructor: the four properties,
                    // then the int mask and the marker. If they do not match,
                    // getDeclaredConstructor throws NoSuchMethodException.
                    tempConstructor = SocketClientConfiguration::class.java.getDeclaredConstructor(
                        String::class.java,
                        Map::class.java,
                        SocketsClientExtras::class.java,
                        Map::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    constructorRef = tempConstructor
                }
                tempConstructor
            } as Constructor<SocketClientConfiguration>
            val args = arrayOfNulls<Any?>(6)
            args[0] = baseUrl
            args[1] = endpoints
            args[2] = extras
            // headers is passed as null while bit 3 of mask0 stays set, so the constructor
            // substitutes emptyMap. Example: with only baseUrl present, mask0 is 0xfffffffe and
            // endpoints, extras and headers all take their defaults.
            args[3] = null
            args[4] = mask0
            args[5] = null
            result = localConstructor.newInstance(*args)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SocketClientConfiguration?) {
        // The adapter accepts only non-null values; callers writing nullable fields must wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.name("endpoints")
        mapOfStringLinkAdapter.toJson(writer, value_.endpoints)
        writer.name("extras")
        socketsClientExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
