/*
 * Converts `Footer` to and from a JSON object with the keys title and links. A JSON null for
 * either key throws. A missing key falls back to the `Footer` default instead. While reading, a
 * bit mask records which keys were seen. When both were seen, the plain constructor is called;
 * otherwise the adapter calls the Kotlin defaults constructor through reflection, found once and
 * then cached, and passes the mask so that the missing values are filled in. Writing handles title
 * first, then links.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FooterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Footer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * The `List<Button>` type makes Moshi supply a list adapter that parses each element with
     * whatever adapter it has for `Button`.
     */
    private val listOfButtonAdapter: JsonAdapter<List<Button>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Button::class.java),
            emptySet(), "links")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Footer").append(')') }

    @Volatile
    private var constructorRef: Constructor<Footer>? = null

    override fun fromJson(reader: JsonReader): Footer {
        var title: String? = null
        var links: List<Button>? = null
        // The mask starts with all bits set. Reading title clears bit 0 and reading links clears
        // bit 1. Any bit still set tells the defaults constructor to use the default for that
        // parameter.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    links = listOfButtonAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("links", "links", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read. For example, if
        // only title was read, the mask is 0xfffffffe, so the reflective path supplies the default
        // empty links list.
        if (mask == 0xfffffffc.toInt()) {
            // Both `title` and `links` were read, so the primary constructor can be used
            // without default values.
            return Footer(title!!, links!!)
        }
        else {
            // Reflection constructor using a bit mask for non-nullable properties with default values
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    Footer::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                    }
            // The trailing null fills the constructor's marker parameter. A null title or links
            // passed here is replaced by its default, because its mask bit is still set.
            return localConstructor.newInstance(
                title,
                links,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Footer?) {
        // Null input is rejected instead of being written as JSON null; `nullSafe()` is needed for
        // nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("links")
        listOfButtonAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
