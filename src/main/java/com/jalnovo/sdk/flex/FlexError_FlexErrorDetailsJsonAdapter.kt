/*
 * Converts FlexError.FlexErrorDetails to and from JSON with Moshi, reading and writing its code
 * and issue strings. fromJson walks the object once and notes each known key in a bitmask. If both
 * keys were seen it calls the plain constructor. Otherwise it calls a default-argument constructor
 * found by reflection, which is looked up on first use and cached in constructorRef. toJson writes
 * both fields in a fixed order.
 */
package com.jalnovo.sdk.flex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@SuppressWarnings("Filename")
class FlexError_FlexErrorDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<FlexError.FlexErrorDetails>() {

    /**
     * Filled on first use. Volatile makes a stored constructor visible to other threads, and a
     * race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FlexError.FlexErrorDetails>? = null

    private val options = JsonReader.Options.of("code", "issue")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): FlexError.FlexErrorDetails? {
        var code: String? = null
        var issue: String? = null
        // Each bit that is still set marks a property absent from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name. A repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the field ends up null
                    // instead of taking its constructor default.
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    issue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both keys were seen: -1 with bits 0 and 1 cleared is -4. With only code present the mask
        // stays at -2, and the default path fills in issue.
        if (mask0 == -4) {
            return FlexError.FlexErrorDetails(code, issue)
        }
        // Missing properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<FlexError.FlexErrorDetails> = this.constructorRef
            ?: FlexError.FlexErrorDetails::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(code, issue, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FlexError.FlexErrorDetails?) {
        // Whether the null fields below are actually emitted depends on the writer's
        // serializeNulls setting.
        value_?:throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("issue")
        nullableStringAdapter.toJson(writer, value_.issue)
        writer.endObject()
    }

    override fun toString(): String {
        return (
            "GeneratedJsonAdapter(" + "FlexError.FlexErrorDetails" + ")"
            )
    }
}
