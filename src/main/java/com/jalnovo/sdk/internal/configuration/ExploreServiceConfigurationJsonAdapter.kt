/*
 * Moshi adapter that reads and writes ExploreServiceConfiguration as a JSON object with the keys
 * client and extras, handing each value to an adapter obtained from the Moshi instance. fromJson
 * records which keys appeared in a bit mask. It builds the object directly when both keys
 * appeared, and through Kotlin's synthetic defaults constructor otherwise, so missing keys take
 * the data class defaults.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExploreServiceConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExploreServiceConfiguration>() {
    /**
     * The option order sets the indexes selectName returns: 0 for client, 1 for extras, and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client", "extras")

    private val exploreServiceClientDefinitionAdapter:
            JsonAdapter<ExploreServiceClientDefinition> =
            moshi.adapter(ExploreServiceClientDefinition::class.java, emptySet(), "client")

    private val nullServiceExtrasAdapter: JsonAdapter<NullServiceExtras> =
            moshi.adapter(NullServiceExtras::class.java, emptySet(), "extras")

    /**
     * Caches the defaults constructor after its first reflective lookup; volatile so other threads
     * see the stored value.
     */
    @Volatile
    private var constructorRef:
            Constructor<ExploreServiceConfiguration>? = null

    override fun toString(): String {
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("ExploreServiceConfiguration").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExploreServiceConfiguration {
        var client: ExploreServiceClientDefinition? = null
        var extras: NullServiceExtras? = null
        // Starts with every bit set; bit 0 is cleared once client is read and bit 1 once extras is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    client = exploreServiceClientDefinitionAdapter.fromJson(reader) ?: throw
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
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were present. With only
        // client present the mask is 0xfffffffe, so the else branch runs, and bit 1 tells the
        // synthetic constructor to use the default extras.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ExploreServiceConfiguration(
                client as ExploreServiceClientDefinition,
                extras as NullServiceExtras
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: ExploreServiceConfiguration::class.java.
                    getDeclaredConstructor(ExploreServiceClientDefinition::class.java,
                    NullServiceExtras::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                client,
                extras,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExploreServiceConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Both keys are always written, client then extras, even when they hold their default
        // values.
        writer.beginObject()
        writer.name("client")
        exploreServiceClientDefinitionAdapter.toJson(writer, value_.client)
        writer.name("extras")
        nullServiceExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
