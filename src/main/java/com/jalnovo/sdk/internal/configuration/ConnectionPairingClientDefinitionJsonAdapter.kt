/*
 * Reads and writes ConnectionPairingClientDefinition as a JSON object with baseUrl, endpoints and
 * extras. Each value is handed to a delegate adapter that is fetched from Moshi once, when this
 * adapter is built. fromJson walks the object and records in a bit mask which properties it saw;
 * the return step uses that mask to choose a constructor. toJson writes every property in a fixed
 * order. The only state kept between calls is the cached constructor reference.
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

/**
 * [JsonAdapter] for [ConnectionPairingClientDefinition].
 *
 * When every property is present in the JSON body the primary constructor is used; otherwise the
 * synthetic defaults constructor is looked up once and called with the mask of missing properties.
 * */
internal class ConnectionPairingClientDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectionPairingClientDefinition>() {

    /*
     * Names of the JSON properties this adapter reads; any other property is skipped.
     * */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "baseUrl",
        "endpoints",
        "extras"
    )

    /**
     * Each delegate adapter is looked up once per adapter instance and reused by every fromJson
     * and toJson call.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "baseUrl"
    )
    private val mapOfStringLinkAdapter: JsonAdapter<Map<String, Link>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Link::class.java
        ),
        emptySet(),
        "endpoints"
    )
    private val connectionPairingClientExtrasAdapter: JsonAdapter<ConnectionPairingClientExtras> =
        moshi.adapter(
            ConnectionPairingClientExtras::class.java,
            emptySet(),
            "extras"
        )

    /**
     * Holds the defaults constructor after its first lookup. It is volatile so a reference stored
     * by one thread is seen by the others; concurrent first calls at worst each do their own
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConnectionPairingClientDefinition>? = null

    override fun toString(): String {
        return StringBuilder(55)
            .append("GeneratedJsonAdapter(")
            .append("ConnectionPairingClientDefinition")
            .append(')')
            .toString()
    }

    override fun fromJson(
        reader: JsonReader
    ): ConnectionPairingClientDefinition {
        // Each property starts null so that a missing one can be told apart. mask0 starts at -1
        // with all bits set, and reading a property clears its own bit: baseUrl is bit 0,
        // endpoints bit 1 and extras bit 2.
        var baseUrl: String? = null
        var endpoints: Map<String, Link>? = null
        var extras: ConnectionPairingClientExtras? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the property's index in options, or -1 for a name not listed
            // there. A repeated name overwrites the earlier value, and its bit is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull rather than falling
                    // back to a default, because only a property that is missing keeps its bit
                    // set.
                    baseUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "baseUrl",
                            "baseUrl",
                            reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    endpoints = mapOfStringLinkAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "endpoints",
                            "endpoints",
                            reader
                        )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    extras = connectionPairingClientExtrasAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "extras",
                            "extras",
                            reader
                        )
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, so all three properties were read and
        // the !! calls below cannot fail. For example, {"baseUrl":"x"} leaves mask0 at 0xfffffffe,
        // so the else branch runs.
        return if (mask0 == 0xfffffff8.toInt()) {
            ConnectionPairingClientDefinition(
                baseUrl = baseUrl!!,
                endpoints = endpoints!!,
                extras = extras!!
            )
        } else {
            // The defaults constructor receives the values that were read, null for the missing
            // ones, and mask0. The bits still set in mask0 tell it which parameters take their
            // declared defaults.
            val localConstructorRef = this.constructorRef
                ?: ConnectionPairingClientDefinition::class.java.getDeclaredConstructor(
                    String::class.java,
                    Map::class.java,
                    ConnectionPairingClientExtras::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            localConstructorRef.newInstance(
                baseUrl,
                endpoints,
                extras,
                null,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ConnectionPairingClientDefinition?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All three names are written every time, in the same order as options, each through its
        // delegate adapter.
        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.name("endpoints")
        mapOfStringLinkAdapter.toJson(writer, value_.endpoints)
        writer.name("extras")
        connectionPairingClientExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
