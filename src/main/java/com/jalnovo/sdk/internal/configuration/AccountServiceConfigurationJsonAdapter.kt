/*
 * Reads and writes AccountServiceConfiguration as a JSON object with the keys client and extras,
 * each through its own adapter. fromJson records in a bit mask which keys appeared; when both did
 * it calls the ordinary constructor, and when either is missing it calls, by reflection, the
 * constructor that accepts a default mask, letting the class fill in its own defaults. That
 * reflective constructor is looked up on first need and cached.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountServiceConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountServiceConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client", "extras")

    private val defaultServiceClientDefinitionAdapter:
            JsonAdapter<DefaultServiceClientDefinition> =
        moshi.adapter<DefaultServiceClientDefinition>(
            DefaultServiceClientDefinition::class.java, emptySet(), "client")

    private val nullServiceExtrasAdapter: JsonAdapter<NullServiceExtras> =
        moshi.adapter<NullServiceExtras>(NullServiceExtras::class.java, emptySet(), "extras")

    @Volatile
    private var constructorRef: Constructor<AccountServiceConfiguration>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AccountServiceConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountServiceConfiguration {
        // All bits start set; bit 0 is cleared once client is read and bit 1 once extras is read.
        var mask0 = -1
        var client: DefaultServiceClientDefinition? = null
        var extras: NullServiceExtras? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    client = defaultServiceClientDefinitionAdapter.fromJson(reader)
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
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both keys were present. With only
        // client present mask0 is -2 and the reflective path below runs.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return AccountServiceConfiguration(
                client = client as DefaultServiceClientDefinition,
                extras = extras as NullServiceExtras
            )
        }
        // Volatile read of the cached constructor; concurrent first calls may each look it up, and
        // whichever stores last is kept.
        val localConstructor: Constructor<AccountServiceConfiguration>? = this.constructorRef
        val constructor: Constructor<AccountServiceConfiguration> =
            localConstructor ?: AccountServiceConfiguration::class.java.getDeclaredConstructor(
                DefaultServiceClientDefinition::class.java,
                NullServiceExtras::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace by their declared defaults:
        // for -2, bit 1 is set, so extras becomes NullServiceExtras() while the parsed client is
        // kept. The final null fills the marker parameter.
        return constructor.newInstance(
            client,
            extras,
            mask0,
            null

        )
    }

    override fun toJson(writer: JsonWriter, value: AccountServiceConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client")
        defaultServiceClientDefinitionAdapter.toJson(writer, value.client)
        writer.name("extras")
        nullServiceExtrasAdapter.toJson(writer, value.extras)
        writer.endObject()
    }
}
