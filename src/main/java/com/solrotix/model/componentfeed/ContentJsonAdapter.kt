/*
 * Converts Content objects to and from JSON objects for Moshi. fromJson reads keys in any order,
 * fails if items is absent or null, and tracks the other five keys in a bit mask. If all five
 * appeared, it calls the constructor directly; otherwise it calls the cached default-argument
 * constructor so absent fields become null. toJson writes all six keys in a fixed order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Content>() {
    /**
     * Each name's position is the selectName index used by the when branches in fromJson and
     * matches the bit it clears, so "publishedDate" at index 4 clears 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "footer", "header", "id", "items",
        "publishedDate", "type"
    )
    private val nullableFooterAdapter: JsonAdapter<Footer?> = moshi.adapter(Footer::class.java,
        emptySet(), "footer")

    private val nullableHeaderAdapter: JsonAdapter<Header?> = moshi.adapter(Header::class.java,
        emptySet(), "header")

    /**
     * Shared by id, publishedDate and type, all nullable strings; the "id" argument names only the
     * first.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Non-null list adapter for the one required property; its null result is rejected in
     * fromJson.
     */
    private val listOfItemAdapter: JsonAdapter<List<Item>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Item::class.java),
        emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<Content>? = null

    /**
     * Capacity 29 is exact: 21 characters of "GeneratedJsonAdapter(", 7 of "Content" and 1 of ")".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Content").append(')')
    }

    override fun fromJson(reader: JsonReader): Content {
        var footer: Footer? = null
        var header: Header? = null
        var id: String? = null
        var items: List<Item>? = null
        var publishedDate: String? = null
        var type: String? = null
        // Each cleared bit marks an optional parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    footer = nullableFooterAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    header = nullableHeaderAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // items clears no bit, so bit 3 stays set; a JSON null fails here, and an
                    // absent key fails at construction through missingProperty.
                    items = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "items", "items",
                        reader
                    )
                }
                4 -> {
                    publishedDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // All optional parameters were present: no defaults needed
        if (mask0 == 0xffffffc8.toInt()) {
            // 0xffffffc8 is -1 with bits 0, 1, 2, 4 and 5 cleared for the five optional keys.
            // Example: omitting "type" leaves 0x20 set, giving 0xffffffe8, so the reflective path
            // supplies its default.
            return Content(
                footer = footer,
                header = header,
                id = id,
                items = items ?: throw Util.missingProperty("items", "items", reader),
                publishedDate = publishedDate,
                type = type
            )
        } else {
            // Finds the constructor taking the six property types, then the Int mask and the
            // marker; the first call stores it in constructorRef for reuse.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Content> = this.constructorRef
                    ?: Content::class.java.getDeclaredConstructor(
                Footer::class.java, Header::class.java, String::class.java,
                List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
             // mask0 marks which fields take their default of null; items is checked here as well
             // because this path also requires it.
             return localConstructor.newInstance(
                    footer, header, id, items ?: throw Util.missingProperty(
                        "items", "items", reader
                    ),
                    publishedDate, type, mask0, null
                )
        }
    }

    /**
     * Writes the six keys in a fixed order, with items written through its non-null list adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Content?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("footer")
        nullableFooterAdapter.toJson(writer, value_.footer)
        writer.name("header")
        nullableHeaderAdapter.toJson(writer, value_.header)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("items")
        listOfItemAdapter.toJson(writer, value_.items)
        writer.name("publishedDate")
        nullableStringAdapter.toJson(writer, value_.publishedDate)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
