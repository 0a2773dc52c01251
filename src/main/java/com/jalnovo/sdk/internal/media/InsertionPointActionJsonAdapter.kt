/*
 * Moshi adapter that converts a JSON object with a single type field into InsertionPointAction and
 * back. fromJson reads type through the enum adapter and marks it read in a bitmask. When type was
 * present it calls the constructor directly; when it was absent it uses a cached reflective
 * default-argument constructor. toJson always writes the type name.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InsertionPointActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InsertionPointAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val insertionPointActionTypeAdapter: JsonAdapter<InsertionPointActionType> =
          moshi.adapter(InsertionPointActionType::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<InsertionPointAction>? = null

    override fun toString(): String = "GeneratedJsonAdapter(InsertionPointAction)"

    override fun fromJson(reader: JsonReader): InsertionPointAction {
        // Bit 0 is cleared when type is read, so a present type yields 0xfffffffe; an object
        // without type keeps -1 and takes the reflective path, where the class default SKIP
        // applies.
        var mask1 = -1
        var type: InsertionPointActionType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for type throws here instead of falling back to the default.
                    type = insertionPointActionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask1 = mask1 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask1 == 0xfffffffe.toInt()) {
            InsertionPointAction(
                    type = type!!
            )
        } else {
            // Cached after the first lookup; the trailing null passed below fills the marker
            // parameter of this synthetic constructor.
            val localConstructor: Constructor<InsertionPointAction> = this.constructorRef ?:
                    InsertionPointAction::class.java.getDeclaredConstructor(InsertionPointActionType::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    type,
                    mask1,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InsertionPointAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        insertionPointActionTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
