/*
 * Converts ExploreServiceClientDefinition to and from a JSON object with the keys "baseUrl",
 * "endpoints" and "extras", and hands each value to a Moshi adapter for its type; endpoints is
 * read as a map from strings to Link. The headers property is never read or written, so a parsed
 * instance always carries its default. fromJson tracks in a bit mask which keys are present, and
 * uses that to choose between the direct constructor and the cached default-argument constructor.
 * toJson writes the three keys in a fixed order.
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

internal class ExploreServiceClientDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExploreServiceClientDefinition>() {
    /**
     * Positions 0 to 2 select the matching when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("baseUrl",
    "endpoints", "extras")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "baseUrl")

    private val mapOfStringLinkAdapter: JsonAdapter<Map<String, Link>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
    Link::class.java), emptySet(), "endpoints")

    private val exploreServiceClientExtrasAdapter: JsonAdapter<ExploreServiceClientExtras> =
            moshi.adapter(ExploreServiceClientExtras::class.java, emptySet(), "extras")

    /**
     * Caches the reflective lookup across calls; it is volatile so that a constructor found on one
     * thread is seen on the others.
     */
    @Volatile
    private var constructorRef: Constructor<ExploreServiceClientDefinition>? = null

    /**
     * 52 is the exact length: 21 for the prefix, 30 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(52)
            .append("GeneratedJsonAdapter(").append("ExploreServiceClientDefinition").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): ExploreServiceClientDefinition {
        reader.beginObject()
        var baseUrl: String? = null
        var endpoints: Map<String, Link>? = null
        var extras: ExploreServiceClientExtras? = null
        // Bits 0, 1 and 2 stand for baseUrl, endpoints and extras; bit 3, for headers, is never
        // cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    baseUrl = stringAdapter.fromJson(reader)
                    // A JSON null fails with the field name instead of falling back to the
                    // default.
                    if (baseUrl == null) {
                        throw Util.unexpectedNull("baseUrl", "baseUrl", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    endpoints = mapOfStringLinkAdapter.fromJson(reader)
                    if (endpoints == null) {
                        throw Util.unexpectedNull("endpoints", "endpoints", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    extras = exploreServiceClientExtrasAdapter.fromJson(reader)
                    if (extras == null) {
                        throw Util.unexpectedNull("extras", "extras", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 has only the low three bits cleared, so all three keys were read, and the
        // three-argument call leaves headers at its default.
        if (mask0 == -8) {
            return ExploreServiceClientDefinition(baseUrl as String, endpoints as Map<String, Link>,
                    extras as ExploreServiceClientExtras)
        } else {
            val localConstructor: Constructor<ExploreServiceClientDefinition>? =
                    constructorRef ?: ExploreServiceClientDefinition::class.java.getDeclaredConstructor(String::class.java, Map::class.java, ExploreServiceClientExtras::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // headers is passed as null, but because bit 3 of mask0 is set it becomes emptyMap.
            // For example, reading only baseUrl gives mask0 -2, so endpoints, extras and headers
            // all take their defaults.
            return localConstructor!!.newInstance(baseUrl, endpoints, extras, null, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExploreServiceClientDefinition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value_.baseUrl)

        writer.name("endpoints")
        mapOfStringLinkAdapter.toJson(writer, value_.endpoints)

        writer.name("extras")
        exploreServiceClientExtrasAdapter.toJson(writer, value_.extras)

        writer.endObject()
    }
}
