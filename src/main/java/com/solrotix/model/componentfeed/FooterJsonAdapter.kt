/*
 * Converts Footer values to and from a JSON object with a single "buttons" field, whose list is
 * read and written by the Button list adapter obtained from Moshi. fromJson skips every other name
 * and tracks in a bit mask whether "buttons" appeared. If it did, Footer is built directly. If it
 * did not, the Kotlin default-argument constructor is found once by reflection and cached in
 * constructorRef.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FooterJsonAdapter(moshi: Moshi) : JsonAdapter<Footer>() {
    /**
     * Index 0 from selectName means "buttons"; that index also picks the mask bit the field
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("buttons")

    private val nullableListOfButtonAdapter: JsonAdapter<List<Button>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Button::class.java),
            emptySet(), "buttons")

    @Volatile
    private var constructorRef: Constructor<Footer>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Footer").append(')')
    }

    override fun fromJson(reader: JsonReader): Footer? {
        var buttons: List<Button>? = null
        // All bits start set, meaning "use the default". Reading the field clears bit 0, so an
        // explicit JSON null counts as present and yields null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    buttons = nullableListOfButtonAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when "buttons" was read. Otherwise mask0 is still -1, and the reflective call
        // passes bit 0 set so Footer supplies its default.
        if (mask0 == (0xfffffffe).toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Footer(buttons)
        } else {
            val localConstructor: Constructor<Footer> = this.constructorRef ?:
            Footer::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                buttons,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Footer?) {
        // A null Footer is refused; nullable callers must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buttons")
        nullableListOfButtonAdapter.toJson(writer, value.buttons)
        writer.endObject()
    }
}
