/*
 * Reads and writes a Source as a JSON object with one key, href, through a nullable String adapter
 * from Moshi. When href is present, fromJson calls the Source constructor directly. When href is
 * absent, it calls a constructor that is looked up by reflection once and cached, passing a bit
 * mask so that href takes its declared default of null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_VALUE", "UNUSED_PARAMETER", "UNUSED_EXPRESSION")
public class SourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Source>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "href")

    @Volatile
    private var constructorRef: Constructor<Source>? = null

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Source").append(')') }

    override fun fromJson(reader: JsonReader): Source? {
        var href: String? = null
        // Bit 0x1 is cleared when href is read, even when the value is JSON null; a value of -1
        // after the loop means href never appeared.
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
                    href = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1 .inv())
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE is -1 with only bit 0x1 cleared, which is the sole case in which every
        // parameter was supplied.
        if (mask0 == 0xfffffffe.toInt()) {
            return Source(
                href = href
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: Source::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return constructor.newInstance(
                href,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Source?) {
        // Rejects null; wrap this adapter with nullSafe() to write null Sources.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        nullableStringAdapter.toJson(writer, value_.href)
        writer.endObject()
    }
}
