/*
 * Converts SocketsClientExtras to and from a JSON object holding three string-to-string maps and
 * one string list. fromJson records in a bitmask which keys appeared. When all four did, it calls
 * the primary constructor; otherwise it calls Kotlin's default-argument constructor, looked up by
 * reflection once and cached, so absent properties take their declared defaults. toJson always
 * writes all four keys.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SocketsClientExtrasJsonAdapter(moshi: Moshi) : JsonAdapter<SocketsClientExtras>() {

    /** Cached synthetic constructor that fills in defaults for absent properties. */
    @Volatile
    private var constructorRef: Constructor<SocketsClientExtras>? = null

    /**
     * selectName returns the position of the matched name in this list, so this order must match
     * the indices handled in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "protocolHeaders",
        "regionalEndpointMapping",
        "supportedProtocols",
        "pairedConnectionEndpointMapping"
    )

    /**
     * One adapter serves all three map properties; the trailing name only labels the field in
     * Moshi's error messages.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        ),
        emptySet(),
        "protocolHeaders"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "supportedProtocols"
    )

    override fun fromJson(reader: JsonReader): SocketsClientExtras? {
        var mostSpecificMap: Map<String, String>? = null
        var regionalEndpointMapping: Map<String, String>? = null
        var supportedProtocols: List<String>? = null
        var pairedConnectionMapping: Map<String, String>? = null

        // Bits 0 to 3 each mark one property as still absent and are cleared as keys are read, so
        // reading all four leaves -16. Example: a body with only protocolHeaders and
        // supportedProtocols leaves -6, with bits 1 and 3 still set.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key is read again, and its later value replaces the earlier one.
                    mostSpecificMap = mapOfStringStringAdapter!!.fromJson(reader)
                    if (mostSpecificMap == null) {
                        // A JSON null is rejected rather than treated as absent; only a missing
                        // key falls back to a default.
                        throw Util.unexpectedNull("protocolHeaders", "protocolHeaders", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    regionalEndpointMapping = mapOfStringStringAdapter!!.fromJson(reader)
                    if (regionalEndpointMapping == null) {
                        throw Util.unexpectedNull("regionalEndpointMapping", "regionalEndpointMapping", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    supportedProtocols = listOfStringAdapter!!.fromJson(reader)
                    if (supportedProtocols == null) {
                        throw Util.unexpectedNull("supportedProtocols", "supportedProtocols", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    pairedConnectionMapping = mapOfStringStringAdapter!!.fromJson(reader)
                    if (pairedConnectionMapping == null) {
                        throw Util.unexpectedNull("pairedConnectionEndpointMapping", "pairedConnectionEndpointMapping", reader)
                    }
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values instead of causing a
                    // failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        if (mask == -16) {
            // All properties were present
            @Suppress("UNCHECKED_CAST")
            return SocketsClientExtras(
                mostSpecificMap!!,
                regionalEndpointMapping!!,
                supportedProtocols!!,
                pairedConnectionMapping!!
            )
        } else {
            // The synthetic constructor takes the four properties, the mask and a
            // DefaultConstructorMarker; a set bit makes it use the default instead of the null
            // passed in. Concurrent first calls may each look it up, and each stores the same
            // constructor.
            val localConstructor: Constructor<SocketsClientExtras> = this.constructorRef
                ?: SocketsClientExtras::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Map::class.java,
                    List::class.java,
                    Map::class.java,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )!!.also { this.constructorRef = it }
            // With mask -6, regionalEndpointMapping and pairedConnectionEndpointMapping get their
            // defaults while the other two keep the parsed values; the final null fills the marker
            // slot.
            return localConstructor.newInstance(
                mostSpecificMap,
                regionalEndpointMapping,
                supportedProtocols,
                pairedConnectionMapping,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SocketsClientExtras?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written, so output from this method reads back through the all-present
            // branch.
            writer.beginObject()
            writer.name("protocolHeaders")
            mapOfStringStringAdapter!!.toJson(writer, value_.protocolHeaders)
            writer.name("regionalEndpointMapping")
            mapOfStringStringAdapter!!.toJson(writer, value_.regionalEndpointMapping)
            writer.name("supportedProtocols")
            listOfStringAdapter!!.toJson(writer, value_.supportedProtocols)
            writer.name("pairedConnectionEndpointMapping")
            mapOfStringStringAdapter!!.toJson(writer, value_.pairedConnectionEndpointMapping)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SocketsClientExtras)".toString()
    }
}
