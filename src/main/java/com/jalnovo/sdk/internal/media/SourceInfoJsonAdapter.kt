/*
 * Converts SourceInfo to and from JSON objects with Moshi. fromJson matches each key to an index
 * in a fixed option list and skips unknown keys. It records in a bitmask which of the four fields
 * were seen, then calls the plain constructor if all four appeared, or otherwise the Kotlin
 * defaults constructor through reflection, cached in a shared field. toJson writes the four keys
 * in a fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SourceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SourceInfo>() {
    /**
     * selectName returns indices 0 to 3 in this order, and the when branches in fromJson depend on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "priority",
        "slide",
        "complete",
        "insertion"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "priority")

    /**
     * One adapter serves slide, complete and insertion because all three have the same nullable
     * type.
     */
    private val nullableUrlInfoAdapter: JsonAdapter<UrlInfo?> =
        moshi.adapter<UrlInfo?>(UrlInfo::class.java, emptySet(), "slide")

    @Volatile
    private var constructorRef: Constructor<SourceInfo>? = null

    override fun toString(): String {
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("SourceInfo").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): SourceInfo {
        // These locals keep the declared defaults whenever their key is absent from the JSON.
        var __priority: Int? = 0
        var __slide: UrlInfo? = null
        var __complete: UrlInfo? = null
        var __insertion: UrlInfo? = null
        // All bits start set, and bit n (0x01, 0x02, 0x04, 0x08) is cleared when option n is read.
        // For example, JSON with only priority and slide leaves 0xfffffffc (-4), so bits 2 and 3
        // still mark complete and insertion as missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val __value = intAdapter.fromJson(reader)
                    // A JSON null for priority is an error rather than a fallback to 0.
                    if (__value == null) {
                        throw Util.unexpectedNull("priority", "priority", reader)
                    } else {
                        __priority = __value
                    }
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    // A JSON null is accepted here and still counts as present, so the bit is
                    // cleared.
                    __slide = nullableUrlInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    __complete = nullableUrlInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    __insertion = nullableUrlInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when all four low bits were cleared. A repeated key clears the same bit
        // again, and its last value wins.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with reflection defaults are present.
            return SourceInfo(
                priority = __priority!!,
                slide = __slide,
             complete = __complete,
                insertion = __insertion
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<SourceInfo> = this.constructorRef ?:
                SourceInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    UrlInfo::class.java, UrlInfo::class.java, UrlInfo::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The Kotlin defaults constructor uses the declared default for each parameter whose
            // mask bit is set and ignores the value passed for it.
            return localConstructor.newInstance(
                __priority, // p0: priority
                __slide, // p1: slide
              __complete, // p2: complete
                __insertion, // p3: insertion
                mask0, // bitmask of missing parameters
                null // default constructor marker
            )!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: SourceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, the same order as in options.
        writer.beginObject()
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("slide")
        nullableUrlInfoAdapter.toJson(writer, value_.slide)
        writer.name("complete")
        nullableUrlInfoAdapter.toJson(writer, value_.complete)
        writer.name("insertion")
        nullableUrlInfoAdapter.toJson(writer, value_.insertion)
        writer.endObject()
    }
}
