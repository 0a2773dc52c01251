/*
 * Converts ConnectionPairingClientExtras to and from a JSON object with one property,
 * regionalEndpointMapping. The map itself is handled by a Moshi String-to-String map adapter.
 * fromJson tracks in a one-bit mask whether the property appeared. It then builds the object
 * through the primary constructor when it did, or through a cached defaults constructor when it
 * did not.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ConnectionPairingClientExtras].
 * */
internal class ConnectionPairingClientExtrasJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConnectionPairingClientExtras>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "regionalEndpointMapping"
    )

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            String::class.java
        ),
        emptySet(),
        "regionalEndpointMapping"
    )

    /**
     * Caches the defaults constructor. Because the field is volatile, a stored reference is
     * visible to other threads, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConnectionPairingClientExtras>? = null

    override fun toString(): String {
        return StringBuilder(51)
            .append("GeneratedJsonAdapter(")
            .append("ConnectionPairingClientExtras")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ConnectionPairingClientExtras {
        var regionalEndpointMapping: Map<String, String>? = null
        // mask0 starts with all bits set, and reading the property clears bit 0.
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
                    // A JSON null for the map throws. Only an absent property gives the empty
                    // default.
                    regionalEndpointMapping = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "regionalEndpointMapping",
                            "regionalEndpointMapping",
                            reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared. Input such as {} or an object holding only unknown
        // names leaves mask0 at -1, so the defaults constructor runs with a null map and
        // emptyMap() is used.
        return if (mask0 == 0xfffffffe.toInt()) {
            ConnectionPairingClientExtras(
                regionalEndpointMapping = regionalEndpointMapping!!
            )
        } else {
            // The reflective lookup runs only until a constructor has been stored, and later calls
            // reuse it.
            val localConstructorRef = this.constructorRef
                ?: ConnectionPairingClientExtras::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            localConstructorRef.newInstance(
                regionalEndpointMapping,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConnectionPairingClientExtras?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // The map is always written, even when it is empty.
        writer.beginObject()
        writer.name("regionalEndpointMapping")
        mapOfStringStringAdapter.toJson(writer, value_.regionalEndpointMapping)
        writer.endObject()
    }
}
