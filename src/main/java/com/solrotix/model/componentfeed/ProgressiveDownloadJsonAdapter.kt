/*
 * Reads and writes ProgressiveDownload as a JSON object whose only recognized member is href,
 * parsed by Moshi's nullable String adapter. fromJson tracks in mask0 whether href was seen:
 * {"href":"a"} leaves mask0 at -2 and uses the ordinary constructor. An empty object {} leaves it
 * at -1 and goes through the cached default-argument constructor, so href takes its declared
 * default. toJson rejects a null value and writes href.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("unused")
class ProgressiveDownloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProgressiveDownload>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("href")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "href")

    @Volatile
    private var constructorRef: Constructor<ProgressiveDownload>? = null

    /**
     * Capacity 41 equals the length of GeneratedJsonAdapter(ProgressiveDownload): 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ProgressiveDownload").append(')')
    }

    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ProgressiveDownload {
        var mask0 = -1
        var href: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    0 -> {
                        href = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // skipName plus skipValue consumes both the unknown name and its whole
                        // value, including nested objects or arrays.
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return ProgressiveDownload(
                href = href
            )
        } else {
            val localConstructor: Constructor<ProgressiveDownload> = this.constructorRef ?: ProgressiveDownload::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The int argument is the default mask, and the trailing null fills the marker
            // parameter that distinguishes this constructor.
            return localConstructor.newInstance(
                href,
                mask0, /*MoshiDefaultConstructorMarker=*/null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ProgressiveDownload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        nullableStringAdapter.toJson(writer, value_.href)
        writer.endObject()
    }
}
