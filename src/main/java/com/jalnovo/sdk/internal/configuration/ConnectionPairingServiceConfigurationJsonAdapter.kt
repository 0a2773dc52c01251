/*
 * Reads and writes ConnectionPairingServiceConfiguration as a JSON object with client and extras.
 * The nested values are handled by ConnectionPairingClientDefinition and NullServiceExtras
 * adapters obtained from Moshi. fromJson clears one mask bit for each property it reads. It uses
 * the primary constructor when both properties were present, and otherwise a defaults constructor
 * found by reflection and cached in a volatile field. toJson writes both properties every time, so
 * the output always carries both nested objects, even for default values.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ConnectionPairingServiceConfiguration].
 * */
internal class ConnectionPairingServiceConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConnectionPairingServiceConfiguration>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "client",
        "extras"
    )

    /**
     * Parsing of the nested client object, including its own properties and defaults, is left
     * entirely to the adapter Moshi returns here.
     */
    private val connectionPairingClientDefinitionAdapter: JsonAdapter<ConnectionPairingClientDefinition> =
        moshi.adapter(
            ConnectionPairingClientDefinition::class.java,
            emptySet(),
            "client"
        )
    private val nullServiceExtrasAdapter: JsonAdapter<NullServiceExtras> =
        moshi.adapter(
            NullServiceExtras::class.java,
            emptySet(),
            "extras"
        )

    @Volatile
    private var constructorRef: Constructor<ConnectionPairingServiceConfiguration>? = null

    override fun toString(): String {
        return StringBuilder(59)
            .append("GeneratedJsonAdapter(")
            .append("ConnectionPairingServiceConfiguration")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ConnectionPairingServiceConfiguration {
        var client: ConnectionPairingClientDefinition? = null
        var extras: NullServiceExtras? = null
        // client is bit 0 of mask0 and extras is bit 1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for client or extras throws. A missing one falls back to
                    // its constructor default.
                    client = connectionPairingClientDefinitionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "client",
                            "client",
                            reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    extras = nullServiceExtrasAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "extras",
                            "extras",
                            reader
                        )
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. For example, {"client":{}} with no extras
        // leaves mask0 at 0xfffffffe, so the defaults constructor supplies NullServiceExtras().
        return if (mask0 == 0xfffffffc.toInt()) {
            ConnectionPairingServiceConfiguration(
                client = client!!,
                extras = extras!!
            )
        } else {
            // The parameter types must match the class's defaults constructor: both properties,
            // then the Int mask, then the marker. A mismatch throws NoSuchMethodException on the
            // first incomplete input.
            val localConstructorRef = this.constructorRef
                ?: ConnectionPairingServiceConfiguration::class.java.getDeclaredConstructor(
                    ConnectionPairingClientDefinition::class.java,
                    NullServiceExtras::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            localConstructorRef.newInstance(
                client,
                extras,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ConnectionPairingServiceConfiguration?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // The nested values are written by the same delegate adapters used for reading, so a value
        // written here reads back through matching code.
        writer.beginObject()
        writer.name("client")
        connectionPairingClientDefinitionAdapter.toJson(writer, value_.client)
        writer.name("extras")
        nullServiceExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
