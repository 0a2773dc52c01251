/*
 * Converts TelemetryUrnCollection to and from a JSON object whose single key, urns, holds a list
 * of strings. fromJson uses a one-bit mask to record whether urns was present. If it was, the
 * constructor is called directly; if not, a cached reflective default-arguments constructor is
 * used, so an absent key yields the class default. toJson always writes the key.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TelemetryUrnCollectionJsonAdapter(
     moshi: Moshi,
) : JsonAdapter<TelemetryUrnCollection>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "urns",
    )

    /**
     * Built for MutableList<String> through Types.newParameterizedType, and typed here as
     * List<String>.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, String::class.java), kotlin.collections.emptySet(), "urns")

    @Volatile
    private var constructorRef: Constructor<TelemetryUrnCollection>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TelemetryUrnCollection").append(')')
    }

    override fun fromJson(reader: JsonReader): TelemetryUrnCollection {
        var urns: List<String>? = null
        // Bit cleared when "urns" is read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for urns throws instead of falling back to the default.
                    urns = listOfStringAdapter.fromJson(reader) ?:throw
                            Util.unexpectedNull("urns", "urns", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so urns was read and is non-null.
        if (mask0 == -2) {
            return TelemetryUrnCollection(
                urns  = urns as List<String>,
            )
        }
        // This point is reached only when urns was absent. Bit 0 is still set, so the synthetic
        // constructor (List, Int mask, marker) ignores the null urns argument and uses the
        // declared default. The constructor reference is cached after the first lookup.
        val localConstructor: Constructor<TelemetryUrnCollection> = this.constructorRef ?:
            TelemetryUrnCollection::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            urns ,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TelemetryUrnCollection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urns")
        listOfStringAdapter.toJson(writer, value_.urns)
        writer.endObject()
    }
}
