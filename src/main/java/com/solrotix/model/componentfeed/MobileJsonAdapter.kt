/*
 * Converts Mobile to and from a JSON object with "progressiveDownload" and "source" keys,
 * delegating each value to its own nullable adapter from Moshi. While reading, fromJson stores
 * values in locals and clears one bit of mask0 per key seen. After the object ends, a full set of
 * keys leads to a direct constructor call. A partial set leads to a reflective constructor that
 * applies the declared defaults and is remembered in constructorRef. toJson writes both names in
 * declaration order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MobileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Mobile>() {
    /**
     * The index of each name here is the branch number used in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("progressiveDownload", "source")

    private val nullableProgressiveDownloadAdapter: JsonAdapter<ProgressiveDownload?> = moshi.adapter<ProgressiveDownload?>(ProgressiveDownload::class.java,
        emptySet(), "progressiveDownload")

    private val nullableSourceAdapter: JsonAdapter<Source?> = moshi.adapter<Source?>(Source::class.java,
        emptySet(), "source")

    /**
     * Null until a read first misses a key; once stored, later reads skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Mobile>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Mobile").append(')')
    }

    override fun fromJson(reader: JsonReader): Mobile {
        var progressiveDownload: ProgressiveDownload? = null
        var source: Source? = null
        // All bits start set; bit 0 tracks progressiveDownload and bit 1 tracks source.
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
                    progressiveDownload = nullableProgressiveDownloadAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    source = nullableSourceAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 0 and 1 were both cleared by reading both keys.
        if (mask0 == 0xffff_fffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Mobile(
                progressiveDownload = progressiveDownload,
                source = source
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Mobile> = this.constructorRef ?:
            Mobile::class.java.getDeclaredConstructor(ProgressiveDownload::class.java, Source::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
		       .also { this.constructorRef = it }
        // Example: an empty object {} leaves mask0 = -1, so both parameters take their defaults;
        // the last argument is the null marker the defaults constructor expects.
        return localConstructor.newInstance(
            progressiveDownload,
            source,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Mobile?) {
        // Writing a null Mobile throws; nullSafe must wrap this adapter for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is always written; whether a null value stays in the output depends on the
        // writer's serializeNulls setting.
        writer.name("progressiveDownload")
        nullableProgressiveDownloadAdapter.toJson(writer, value_.progressiveDownload)
        writer.name("source")
        nullableSourceAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
