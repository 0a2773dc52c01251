/*
 * Reads and writes Links as a JSON object with "mobile" and "web" keys, handing each value to a
 * nullable adapter resolved from Moshi when the adapter is built. fromJson clears one mask bit per
 * key it reads, then picks between a plain constructor call and a reflective call that lets Links
 * apply its own defaults. The reflective constructor is looked up once and kept in constructorRef
 * for later reads.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Links>() {
    /**
     * selectName returns the index of the matching name here, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "web")

    private val nullableMobileAdapter: JsonAdapter<Mobile?> = moshi.adapter<Mobile?>(Mobile::class.java,
        emptySet(), "mobile")

    private val nullableWebAdapter: JsonAdapter<Web?> = moshi.adapter<Web?>(Web::class.java,
        emptySet(), "web")

    @Volatile
    private var constructorRef: Constructor<Links>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Links").append(')')
    }

    override fun fromJson(reader: JsonReader): Links {
        var mobile: Mobile? = null
        var web: Web? = null
        // -1 sets all bits; bit 0 stands for mobile and bit 1 for web, and a cleared bit means the
        // key was seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value lets unknown fields pass without
                    // failing the read.
                    reader.skipValue()
                }
                0 -> {
                    mobile = nullableMobileAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    web = nullableWebAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // Matches only when bits 0 and 1 are both cleared, meaning no default is needed.
        if (mask0 == 0xffff_fffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Links(
                mobile = mobile,
                web = web
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Links> = this.constructorRef ?:
            Links::class.java.getDeclaredConstructor(Mobile::class.java, Web::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
		       .also { this.constructorRef = it }
        // Example: {"mobile":{}} leaves mask0 = -2; bit 1 stays set, so web takes the default from
        // Links.
        return localConstructor.newInstance(
            mobile,
            web,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Links?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobile")
        nullableMobileAdapter.toJson(writer, value_.mobile)
        writer.name("web")
        nullableWebAdapter.toJson(writer, value_.web)
        writer.endObject()
    }
}
