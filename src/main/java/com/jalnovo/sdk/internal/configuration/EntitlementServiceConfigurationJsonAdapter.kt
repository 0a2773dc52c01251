/*
 * Converts EntitlementServiceConfiguration to and from a JSON object with the keys "client" and
 * "extras", and hands each value to an adapter obtained from the given Moshi instance. fromJson
 * reads the keys in any order and records in a bit mask which ones appeared. It then calls the
 * plain constructor when both appeared, or otherwise the Kotlin default-argument constructor,
 * which it looks up by reflection once and then caches. toJson always writes both keys, in a fixed
 * order.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class EntitlementServiceConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EntitlementServiceConfiguration>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is client and 1 is extras.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client", "extras")

    private val defaultServiceClientDefinitionAdapter:
            JsonAdapter<DefaultServiceClientDefinition> =
            moshi.adapter(DefaultServiceClientDefinition::class.java, emptySet(), "client")

    private val nullServiceExtrasAdapter: JsonAdapter<NullServiceExtras> =
            moshi.adapter(NullServiceExtras::class.java, emptySet(), "extras")

    /**
     * Volatile so that a constructor cached on one thread is seen by the others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EntitlementServiceConfiguration>? = null

    /**
     * The capacity of 53 is the exact length: 21 for the prefix, 31 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(53)
            .append("GeneratedJsonAdapter(").append("EntitlementServiceConfiguration").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): EntitlementServiceConfiguration {
        reader.beginObject()
        var client: DefaultServiceClientDefinition? = null
        var extras: NullServiceExtras? = null
        // Starts with all bits set, and each field that is read clears its bit, so a bit still set
        // tells the constructor to use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    client = defaultServiceClientDefinitionAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here rather than replaced by the default.
                    if (client == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    extras = nullServiceExtrasAdapter.fromJson(reader)
                    if (extras == null) {
                        throw Util.unexpectedNull("extras", "extras", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared, so both keys were read. With only client
        // present, mask0 is -2 and extras takes its default.
        if (mask0 == -4) {
            return EntitlementServiceConfiguration(client as DefaultServiceClientDefinition,
                    extras as NullServiceExtras)
        } else {
            val localConstructor: Constructor<EntitlementServiceConfiguration>? =
                    constructorRef ?: EntitlementServiceConfiguration::class.java
                            .getDeclaredConstructor(DefaultServiceClientDefinition::class.java,
                            NullServiceExtras::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            return localConstructor!!.newInstance(client, extras, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EntitlementServiceConfiguration?) {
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
