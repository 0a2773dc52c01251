/*
 * Moshi adapter for ExternalActivationServiceConfiguration that maps the JSON keys client and
 * extras to DefaultServiceClientDefinition and NullServiceExtras through adapters from the Moshi
 * instance. fromJson rejects explicit nulls and skips unknown keys. It picks between the plain
 * constructor and the synthetic defaults constructor from a mask of which keys were seen, and
 * toJson writes both keys.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalActivationServiceConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalActivationServiceConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client", "extras")

    private val defaultServiceClientDefinitionAdapter:
            JsonAdapter<DefaultServiceClientDefinition> = moshi.
    adapter(DefaultServiceClientDefinition::class.java, emptySet(), "client")

    private val nullServiceExtrasAdapter: JsonAdapter<NullServiceExtras> =
            moshi.adapter(NullServiceExtras::class.java, emptySet(), "extras")

    /**
     * Holds the reflectively found defaults constructor, so getDeclaredConstructor runs only until
     * one lookup has been stored.
     */
    @Volatile
    private var constructorRef:
            Constructor<ExternalActivationServiceConfiguration>? = null

    override fun toString(): String {
        // 60 is the exact length: 21 characters of prefix, 38 of class name, and the closing
        // parenthesis.
        return buildString(60) {
            append("GeneratedJsonAdapter(").append("ExternalActivationServiceConfiguration").
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExternalActivationServiceConfiguration {
        var client: DefaultServiceClientDefinition? = null
        var extras: NullServiceExtras? = null
        // -1 sets all bits, and each known key clears its own bit, so a cleared bit means the
        // value was read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for client throws instead of falling back to the default.
                    client = defaultServiceClientDefinitionAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("client", "client", reader)
                    // Null is an unexpected value for the client property.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    extras = nullServiceExtrasAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("extras", "extras", reader)
                    // Null is an unexpected value for the extras property.
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality holds only when bits 0 and 1 are both cleared. If the object was {}, the mask
        // stays -1 with both bits set, and the synthetic constructor supplies
        // DefaultServiceClientDefinition() and NullServiceExtras() for the still-null arguments.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ExternalActivationServiceConfiguration(
                    client as DefaultServiceClientDefinition,
                    extras as NullServiceExtras
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
            ExternalActivationServiceConfiguration::class.java.getDeclaredConstructor(
                    DefaultServiceClientDefinition::class.java, NullServiceExtras::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                    also { this.constructorRef = it }
            return localConstructor.newInstance(
                    client,
                    extras,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExternalActivationServiceConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("client")
        defaultServiceClientDefinitionAdapter.toJson(writer, value_.client)
        writer.name("extras")
        nullServiceExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
