/*
 * Converts DrmClientConfiguration to and from JSON over the same three keys, baseUrl, endpoints
 * and extras, and uses a DrmClientExtras adapter for the last one. Each key read clears a bit in
 * an int mask. A complete set of keys goes to the ordinary constructor. A partial set goes to the
 * synthetic constructor that takes the mask, which is found once by reflection and then reused.
 * Unlike the default definition's adapter, this class is public.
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

class DrmClientConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DrmClientConfiguration>() {
    /**
     * The order here fixes the indices used by the when branches below; a rename or reorder must
     * change both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("baseUrl", "endpoints", "extras")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    private val mapOfStringLinkAdapter: JsonAdapter<Map<String, Link>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Link::class.java), emptySet(), "endpoints"
            )

    private val drmClientExtrasAdapter: JsonAdapter<DrmClientExtras> =
            moshi.adapter(DrmClientExtras::class.java, emptySet(), "extras")

    /**
     * This stays null until some JSON object leaves out at least one of the three keys.
     */
    @Volatile
    private var constructorRef: Constructor<DrmClientConfiguration>? = null

    override fun toString(): String =
            "GeneratedJsonAdapter(DrmClientConfiguration)"

    override fun fromJson(reader: JsonReader): DrmClientConfiguration {
        var baseUrl: String? = null
        var endpoints: Map<String, Link>? = null
        var extras: DrmClientExtras? = null
        // -1 has every bit set, so any key that never appears keeps its bit and is later filled
        // from its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->  {
                    // A JSON null for a key that is present is an error, not a request for the
                    // default value.
                    baseUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("baseUrl", "baseUrl", reader)
                    mask0 = mask0 and 0x0000000000000001.inv()
                }
                1 ->  {
                    endpoints = mapOfStringLinkAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("endpoints", "endpoints", reader)
                    mask0 = mask0 and 0x0000000000000002.inv()
                }
                2 ->  {
                    // The extras object, including licenseEndpoints, is parsed by whatever adapter
                    // Moshi supplies for DrmClientExtras.
                    extras = drmClientExtrasAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("extras", "extras", reader)
                    mask0 = mask0 and 0x0000000000000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys, including any headers key, are consumed and ignored, so
                    // they cannot break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body with endpoints and extras but no baseUrl gives a mask of 0xFFFFFFF9, so
        // baseUrl takes its empty-string default through reflection.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            // All JSON parameters are set, invoke the constructor directly
            return DrmClientConfiguration(
                    baseUrl = baseUrl as String,
                    endpoints = endpoints as Map<String, Link>,
                    extras = extras as DrmClientExtras
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<DrmClientConfiguration> =
                    this.constructorRef ?:
                            DrmClientConfiguration::class.java.getDeclaredConstructor(String::class.java,
                            Map::class.java, DrmClientExtras::class.java, Map::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The null in the headers slot is replaced by the default, since the mask keeps bit 3
            // set; the final null fills the marker parameter.
            return localConstructor.newInstance(
                    baseUrl,
                    endpoints,
                    extras,
                    null,
                    mask0,
                    null
                    )
        }
    }

    /**
     * A null value throws, and headers is never emitted, so parsing this output back yields empty
     * headers.
     */
    override fun toJson(writer: JsonWriter, value_: DrmClientConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.name("endpoints")
        mapOfStringLinkAdapter.toJson(writer, value_.endpoints)
        writer.name("extras")
        drmClientExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
