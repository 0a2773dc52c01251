/*
 * Converts a Share to and from a JSON object with the keys description, headline and link, using a
 * shared nullable String adapter and a nullable Link adapter from the Moshi instance. fromJson
 * accepts keys in any order, skips unknown ones and clears one bit in a mask for each known key
 * seen. When all three keys appear it builds Share directly; otherwise it goes through a cached
 * reflective constructor that receives the mask.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_VALUE", "UNUSED_PARAMETER", "UNUSED_EXPRESSION")
public class ShareJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Share>() {
    /**
     * The index order here fixes the selectName results 0, 1 and 2 handled in fromJson, so adding
     * or reordering a name needs matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description",
            "headline",
            "link")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
            emptySet(), "link")

    @Volatile
    private var constructorRef: Constructor<Share>? = null

    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Share").append(')') }

    override fun fromJson(reader: JsonReader): Share? {
        var result0: String? = null
        var result1: String? = null
        var result2: Link? = null
        // Starts with every bit set, and bits 0x1, 0x2 and 0x4 are cleared when description,
        // headline and link are read; an explicit JSON null still clears its bit.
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
                    result0 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1 .inv())
                }
                1 -> {
                    result1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2 .inv())
                }
                2 -> {
                    result2 = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4 .inv())
                }
            }
        }
        reader.endObject()
        // With all three keys read, mask0 is 0xFFFFFFF8 (-8). If only headline and link arrive,
        // mask0 is 0xFFFFFFF9, and the set bit 0x1 tells the constructor, by Kotlin's
        // default-argument convention, to fill description from its default.
        if (mask0 == 0xfffffff8.toInt()) {
            return Share(
                description = result0,
                headline = result1,
                link = result2
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: Share::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Link::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return constructor.newInstance(
                result0,
                result1,
                result2,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Share?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value_.headline)
        writer.name("link")
        nullableLinkAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
