/*
 * Reads and writes DrmClientExtras as a JSON object with one key, licenseEndpoints, whose value is
 * a map from string to a string-to-string map. fromJson walks the object and records in a bit mask
 * whether that key was seen. It then builds the result with the plain constructor or with a cached
 * reflective constructor that takes the mask. toJson writes the single key back, and one
 * nested-map adapter from the Moshi instance does the work in both directions.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import kotlin.jvm.Volatile

class DrmClientExtrasJsonAdapter(moshi: Moshi) : JsonAdapter<DrmClientExtras>() {
    /**
     * Index 0 is licenseEndpoints; selectName returns -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("licenseEndpoints")

    private val mapOfStringMapOfStringStringAdapter: JsonAdapter<Map<String, Map<String, String>>> =
            moshi.adapter(Types.newParameterizedType(kotlin.collections.Map::class.java, String::class.java, Types.newParameterizedType(kotlin.collections.Map::class.java, String::class.java, String::class.java)), emptySet(), "licenseEndpoints")

    /**
     * Filled by the first fromJson that needs it; volatile makes the stored constructor visible to
     * other threads, and a concurrent first use only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DrmClientExtras>? = null
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DrmClientExtras").append(')')
    }

    override fun fromJson(reader: JsonReader): DrmClientExtras {
        reader.beginObject()
        var licenseEndpoints: Map<String, Map<String, String>>? = null
        // All bits are set to mean nothing has been read; reading licenseEndpoints clears bit 0.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    licenseEndpoints = mapOfStringMapOfStringStringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected, so a present key always yields a non-null
                    // map.
                    if (licenseEndpoints == null) {
                        throw Util.unexpectedNull("licenseEndpoints", "licenseEndpoints", reader)
                    }

                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
        }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning the key was seen and the plain constructor gets
    // the parsed map; otherwise the mask-taking constructor receives null with bit 0 still set.
    return if (mask0 == 0xfffffffe.toInt()) {
        DrmClientExtras(licenseEndpoints!!)
    } else {
        val localConstructor = this.constructorRef ?:
                DrmClientExtras::class.java.getDeclaredConstructor(Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        localConstructor.newInstance(
                licenseEndpoints,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DrmClientExtras?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("licenseEndpoints")
        mapOfStringMapOfStringStringAdapter.toJson(writer, value_.licenseEndpoints)
        writer.endObject()
    }
}
