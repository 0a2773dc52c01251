/*
 * Reads and writes DefaultServiceClientDefinition as a JSON object with the keys baseUrl,
 * endpoints and extras, passing each value to an adapter taken from the Moshi instance at
 * construction. fromJson fills nullable locals and clears one mask bit per key it sees. It then
 * calls the plain constructor when all three keys appeared, or else a reflective defaults
 * constructor so that absent properties take their declared defaults. Headers are neither read nor
 * written, so they come back as an empty map after a round trip. The cached constructor is the
 * only state that changes after construction.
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

internal class DefaultServiceClientDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DefaultServiceClientDefinition>() {
    /**
     * selectName returns a key's index in this list, so 0, 1 and 2 stand for baseUrl, endpoints
     * and extras, and -1 stands for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("baseUrl", "endpoints", "extras")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    private val mapOfStringLinkAdapter: JsonAdapter<Map<String, Link>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Link::class.java), emptySet(), "endpoints"
            )

    private val nullClientExtrasAdapter: JsonAdapter<NullClientExtras> =
            moshi.adapter(NullClientExtras::class.java, emptySet(), "extras")

    @Volatile
    private var constructorRef: Constructor<DefaultServiceClientDefinition>? = null

    override fun toString(): String =
            "GeneratedJsonAdapter(DefaultServiceClientDefinition)"

    override fun fromJson(reader: JsonReader): DefaultServiceClientDefinition {
        var baseUrl: String? = null
        var endpoints: Map<String, Link>? = null
        var extras: NullClientExtras? = null
        // Every bit starts set, and bits 0 to 2 are cleared as baseUrl, endpoints and extras are
        // read; a bit still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->  {
                    // An explicit JSON null throws instead of falling back to the default, because
                    // the property is non-null.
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
                    extras = nullClientExtrasAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("extras", "extras", reader)
                    mask0 = mask0 and 0x0000000000000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is -1 with the low three bits cleared, meaning all three keys were seen; for
        // example, a body with only baseUrl leaves the mask at 0xFFFFFFFE, so the reflective path
        // runs.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            // All JSON parameters are set, invoke the constructor directly
            return DefaultServiceClientDefinition(
                    baseUrl = baseUrl as String,
                    endpoints = endpoints as Map<String, Link>,
                    extras = extras as NullClientExtras
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<DefaultServiceClientDefinition> =
                    this.constructorRef ?:
                            DefaultServiceClientDefinition::class.java.getDeclaredConstructor(String::class.java,
                            Map::class.java, NullClientExtras::class.java, Map::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the declared parameters, then the mask, then a null marker;
            // headers receives null, and because bit 3 of the mask is never cleared, the empty-map
            // default applies.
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
     * All three keys are written in a fixed order, even when they hold default values.
     */
    override fun toJson(writer: JsonWriter, value_: DefaultServiceClientDefinition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.name("endpoints")
        mapOfStringLinkAdapter.toJson(writer, value_.endpoints)
        writer.name("extras")
        nullClientExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
