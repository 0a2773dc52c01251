/*
 * Converts Attributes to and from a five-key JSON object through Moshi. fromJson reads keys in any
 * order into locals, skipping unknown names, and builds Attributes from them. mask0 records which
 * of flags and orientation were seen. When either is absent, the object is built through a
 * reflected constructor that lets those parameters take their defaults, and that constructor is
 * cached in constructorRef for later calls. toJson writes all five keys in a fixed order with the
 * same child adapters.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Attributes>() {
    /**
     * The order of these names fixes the indices selectName returns, which the when branches in
     * fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("decoration", "flags", "layout",
            "visibility", "orientation")

    /**
     * One String adapter serves all four string fields; the last argument only labels lookup
     * errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "decoration")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "flags")

    @Volatile
    private var constructorRef: Constructor<Attributes>? = null

    override fun toString(): String {
        // Capacity 32 is the exact text length: 21 prefix characters, 10 for Attributes, one
        // parenthesis.
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("Attributes").append(')') 
        }
    }

    override fun fromJson(reader: JsonReader): Attributes? {
        return try {
            reader.beginObject()
            var decoration: String? = null
            var flags: List<String>? = null
            var layout: String? = null
            var visibility: String? = null
            var orientation: String? = null
            // Starts with all bits set; clearing a bit marks a parameter as supplied, with bit
            // value 2 for flags and 16 for orientation.
            var mask0 = -1
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown names are skipped with their values; a repeated known name
                        // overwrites the earlier value.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> decoration = nullableStringAdapter.fromJson(reader)
                    1 -> {
                        // An explicit JSON null for flags throws JsonDataException, so a cleared
                        // flags bit guarantees a non-null list for the flags!! below.
                        flags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flags", "flags", reader)
                        mask0 = mask0 and 2.inv()
                    }
                    2 -> layout = nullableStringAdapter.fromJson(reader)
                    3 -> visibility = nullableStringAdapter.fromJson(reader)
                    4 -> {
                        orientation = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 16.inv()
                    }
                }
            }
            reader.endObject()
            // 0xffffffed is -1 with bits 2 and 16 cleared, so this branch runs only when both
            // flags and orientation were present. Example: only flags present gives 0xfffffffd,
            // which takes the reflected path and leaves orientation to its default.
            if (mask0 == 0xffffffed.toInt()) {
                Attributes(
                    decoration = decoration,
                    flags = flags!!,
                    layout = layout,
                    visibility = visibility,
                    orientation = orientation
                )
            } else {
                @Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<Attributes> = constructorRef ?:
                        Attributes::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@AttributesJsonAdapter.constructorRef =
                        it }
                // The trailing mask and null marker fill the extra constructor parameters; set
                // bits make it substitute defaults, so a missing flags passed as null is replaced
                // rather than kept.
                localConstructor.newInstance(
                    decoration,
                    flags,
                    layout,
                    visibility,
                    orientation,
                    mask0,
                    null
                )
            }
        } catch (thrown: Throwable) {
            throw thrown
        }
    }

    override fun toJson(writer: JsonWriter, value_: Attributes?) {
        if (value_ == null) {
            // Null input fails fast; nullSafe() wraps this adapter to write JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties go through writer.nullValue, which Moshi drops along with the name
        // unless serializeNulls is enabled.
        writer.name("decoration")
        nullableStringAdapter.toJson(writer, value_.decoration)
        writer.name("flags")
        listOfStringAdapter.toJson(writer, value_.flags)
        writer.name("layout")
        nullableStringAdapter.toJson(writer, value_.layout)
        writer.name("visibility")
        nullableStringAdapter.toJson(writer, value_.visibility)
        writer.name("orientation")
        nullableStringAdapter.toJson(writer, value_.orientation)
        writer.endObject()
    }
}
