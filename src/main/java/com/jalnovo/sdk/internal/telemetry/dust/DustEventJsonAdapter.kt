/*
 * Reads and writes a DustEvent as a JSON object with two keys. The "client" key goes through an
 * adapter for DefaultDustClientData, parameterized by the one supplied type argument, and the
 * "server" key goes through the DustServerPayload adapter. While reading, fromJson records in a
 * bit mask whether "server" appeared. If it did, the two-argument constructor is called; otherwise
 * a reflected defaults constructor is looked up once, cached, and called with the mask so that the
 * declared default for server applies. toJson always writes both keys.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * Custom JsonAdapter for serializing a DustEvent, which is a generic type.
 */
class DustEventJsonAdapter<CLIENT>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<DustEvent<out CLIENT>>() {
    /**
     * Holds the cached reflection lookup; volatile so that a constructor found on one thread is
     * visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<DustEvent<CLIENT>>? = null
    private val options: JsonReader.Options
    private val clientAdapter: JsonAdapter<DefaultDustClientData<CLIENT>>
    private val serverPayloadAdapter: JsonAdapter<DustServerPayload>

    init {
        // Exactly one type argument is accepted because types[0] fills the CLIENT slot of the
        // client adapter, for example String gives DefaultDustClientData<String>.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [CLIENT], but received ${types.size}" }

        options = JsonReader.Options.of("client", "server")
        clientAdapter = moshi.adapter(
            Types.newParameterizedType(DefaultDustClientData::class.java, types[0]),
            emptySet(),
            "client",
        )
        serverPayloadAdapter = moshi.adapter(DustServerPayload::class.java, emptySet(), "server")
    }

    override fun fromJson(reader: JsonReader): DustEvent<CLIENT> {
        reader.beginObject()
        // Starts with all bits set. Bit 1 is cleared whenever "server" is read, even as an
        // explicit null, so -1 means absent and -3 means present.
        var intermediateResult = -1
        var client: DefaultDustClientData<CLIENT>? = null
        var server: DustServerPayload? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    client = clientAdapter.fromJson(reader)
                    // An explicit JSON null for client is rejected here; an absent client is
                    // caught after the loop by missingProperty.
                    if (client == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                }

                1 -> {
                    server = serverPayloadAdapter.fromJson(reader)
                    intermediateResult = intermediateResult and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Example: -1 and 0x2.inv() is 0xFFFFFFFF and 0xFFFFFFFD, which is -3, so server was seen
        // and the two-argument constructor runs.
        return if (intermediateResult == -3) {
            if (client == null) {
                throw Util.missingProperty("client", "client", reader)
            }
            DustEvent(client, server)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
                this.constructorRef ?: (DustEvent::class.java
                    .getDeclaredConstructor(
                        DefaultDustClientData::class.java,
                        DustServerPayload::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ) as Constructor<DustEvent<CLIENT>>).also { this.constructorRef = it }

            // The mask -1 and the null marker tell the defaults constructor to use the declared
            // default for server instead of the passed null.
            constructorRef.newInstance(
                client ?: throw Util.missingProperty("client", "client", reader),
                server,
                intermediateResult,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DustEvent<out CLIENT>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client")
        clientAdapter.toJson(writer, value_.client as DefaultDustClientData<CLIENT>)
        writer.name("server")
        serverPayloadAdapter.toJson(writer, value_.server)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"DustEvent"})"
}
