/*
 * A Moshi adapter for Content. It reads the id, the type and the nested Cover, and passes the
 * cover to Cover's own adapter. The bitmask tracks whether id was present. When id was present,
 * Content is built directly. When it was missing, a cached reflective constructor is used so that
 * the id default applies. Writing always puts out all three keys in a fixed order.
 */
package com.evtetec.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Content>() {
    /**
     * The cached synthetic constructor. Volatile lets other threads see a lookup that has already
     * been done; if two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<Content>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "cover")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val nullableCoverAdapter: JsonAdapter<Cover?> = moshi.adapter(Cover::class.java, emptySet(),
        "cover")

    /**
     * The capacity 29 is the length of "GeneratedJsonAdapter(Content)": 21 plus 7 plus 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Content").append(')')
    }

    override fun fromJson(reader: JsonReader): Content {
        var id: String? = null
        var type: String? = null
        var cover: Cover? = null
        // Bit 0 is cleared once "id" has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for id fails at once, whereas a missing id falls back
                    // to the default.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> type = this.nullableStringAdapter.fromJson(reader)
                2 -> cover = this.nullableCoverAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 0 of -1 gives -2, so this branch runs only when id was read.
        if (mask == -2) {
            return Content(
                id = id as String,
                type = type,
                cover = cover
            )
        }
        // A missing "id" goes through the synthetic constructor so its default value is used
        val constructor = this.constructorRef ?: Content::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Cover::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Here the mask is still -1; its set bit 0 marks id as absent so the empty default is
        // used, and the last null fills the marker slot. For example, {"type":"a"} gives
        // Content("", "a", null).
        return constructor.newInstance(id, type, cover, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Content?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // id cannot be null in Content, so this key never holds a JSON null.
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("cover")
        this.nullableCoverAdapter.toJson(writer, value_.cover)
        writer.endObject()
    }
}
