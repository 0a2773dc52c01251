/*
 * Converts Link to and from a JSON object keyed "action" and "text", handing each value to a
 * nullable adapter taken from the Moshi instance. fromJson gathers values into locals and records
 * in a bit mask which keys appeared. With both keys present it calls the Link constructor
 * directly; otherwise it uses a reflective defaults constructor cached in constructorRef. toJson
 * writes both names in a fixed order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Link>() {
    /**
     * Positions in this list are the indexes selectName returns, so branches 0 and 1 below depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "text")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter<Action?>(Action::class.java,
        emptySet(), "action")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "text")

    @Volatile
    private var constructorRef: Constructor<Link>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Link").append(')')
    }

    override fun fromJson(reader: JsonReader): Link {
        var action: Action? = null
        var text: String? = null
        // Starts with every bit set; each key that is read clears its bit, even when its JSON
        // value is null.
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
                    action = nullableActionAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is every bit except the two lowest, so this holds only when both keys were
        // read.
        if (mask0 == 0xffff_fffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Link(
                action = action,
                text = text
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Link> = this.constructorRef ?:
            Link::class.java.getDeclaredConstructor(Action::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
		       .also { this.constructorRef = it }
        // Example: JSON with only "text" leaves mask0 = -3, with bit 0 still set, so the
        // constructor gives action its default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            action,
            text,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Link?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
