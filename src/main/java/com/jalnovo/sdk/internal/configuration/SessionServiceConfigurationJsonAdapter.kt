/*
 * Converts between JSON objects and SessionServiceConfiguration, reading and writing the keys
 * client and extras through two child adapters obtained from the given Moshi instance. fromJson
 * records in a bitmask which keys it saw. It then builds the object with the plain constructor
 * when every key was present, or otherwise with the Kotlin defaults constructor, which it looks up
 * by reflection once and caches in constructorRef. toJson writes both keys in a fixed order. Keys
 * not listed in options are skipped, and a JSON null for a listed key throws.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SessionServiceConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionServiceConfiguration>() {

    /**
     * selectName returns the index in this list, 0 for client and 1 for extras, or -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client", "extras")

    private val defaultServiceClientDefinitionAdapter: JsonAdapter<DefaultServiceClientDefinition> =
        moshi.adapter(DefaultServiceClientDefinition::class.java, emptySet(), "client")

    private val nullServiceExtrasAdapter: JsonAdapter<NullServiceExtras> =
        moshi.adapter(NullServiceExtras::class.java, emptySet(), "extras")

    @Volatile
    private var constructorRef: Constructor<SessionServiceConfiguration>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("SessionServiceConfiguration")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SessionServiceConfiguration {
        var result: SessionServiceConfiguration? = null

        reader.beginObject()
        var client: DefaultServiceClientDefinition? = null
        var extras: NullServiceExtras? = null
        // Starts with every bit set; bit 0 is cleared once client is read and bit 1 once extras is
        // read, so the bits still set mark properties that need their defaults. A repeated key
        // overwrites the earlier value and clears the same bit again.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    client = defaultServiceClientDefinitionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "client",
                        "client",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    extras = nullServiceExtrasAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "extras",
                        "extras",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc. If only client appeared, mask0 ends as 0xfffffffe,
        // bit 1 stays set and the defaults constructor supplies extras.
        if (mask0 == 0xfffffffc.toInt()) {
            result = SessionServiceConfiguration(
                client = client!!,
                extras = extras!!
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = run {
                // Concurrent first calls may each perform the lookup; whichever stores last is
                // kept, and later calls reuse it.
                var tempConstructor = constructorRef
                if (tempConstructor == null) {
                    tempConstructor = SessionServiceConfiguration::class.java.getDeclaredConstructor(
                        DefaultServiceClientDefinition::class.java,
                        NullServiceExtras::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    constructorRef = tempConstructor
                }
                tempConstructor
            } as Constructor<SessionServiceConfiguration>
            val args = arrayOfNulls<Any?>(4)
            args[0] = client
            args[1] = extras
            args[2] = mask0
            args[3] = null
            result = localConstructor.newInstance(*args)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SessionServiceConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client")
        defaultServiceClientDefinitionAdapter.toJson(writer, value_.client)
        writer.name("extras")
        nullServiceExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
