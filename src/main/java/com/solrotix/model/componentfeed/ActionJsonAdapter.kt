/*
 * Reads and writes Action as a JSON object with three nullable string fields, "fullURL", "type"
 * and "url". fromJson records in a bit mask which keys were present. When all three appeared it
 * calls the constructor directly; otherwise it calls the synthetic defaults constructor, so
 * Kotlin's parameter defaults fill the missing ones. toJson writes the three fields in a fixed
 * order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Action>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fullURL",
        "type",
        "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fullURL")

    @Volatile
    private var constructorRef: Constructor<Action>? = null

    override fun toString(): String {
        return StringBuilder(28).append("GeneratedJsonAdapter(").append("Action").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): Action {
        reader.beginObject()
        // Every bit starts set, and reading key index n clears bit n, so a set bit means that
        // parameter was absent; for example, with only "url" present, -1 and 4.inv() gives -5.
        var mask0 = -1
        var fullURL: String? = null
        var type: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fullURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -8 has the low three bits clear, meaning all three keys were seen, so no defaults are
        // needed.
        return if (mask0 == -8) {
            Action(  
                fullURL = fullURL,
                type = type,
                url = url
            )
        } else {
            // The reflective constructor lookup runs once and is cached in the volatile field; the
            // constructor takes the three values, the mask and a marker argument, passed here as
            // null.
            val localConstructor: Constructor<Action> = this.constructorRef ?:
            Action::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                fullURL, type, url,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Action?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fullURL")
        nullableStringAdapter.toJson(writer, value_.fullURL)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
