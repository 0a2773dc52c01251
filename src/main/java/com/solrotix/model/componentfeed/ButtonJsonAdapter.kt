/*
 * Turns a JSON object into a Button and back with Moshi, covering eleven named properties.
 * fromJson matches each key against the options table and reads values through two shared
 * adapters. It records in a bit mask which properties were present. When all eleven arrive it
 * calls the Button constructor directly. Otherwise it looks up, once, Kotlin's defaults-applying
 * constructor, caches it in constructorRef, and passes the mask so absent properties keep their
 * declared defaults.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<Button>() {

    /**
     * Key order fixes the indexes selectName returns, so 0 is "action" and 10 is "isExternal".
     * Reordering or inserting a key means renumbering the matching branches and mask bits in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action",
        "backgroundColor",
        "backgroundHighlightedColor",
        "borderColor",
        "borderHighlightedColor",
        "imageURL",
        "labelColor",
        "labelHighlightedColor",
        "text",
        "type",
        "isExternal",
    )

    /**
     * One adapter serves all ten string properties and accepts JSON null as null; "action" is only
     * the name Moshi reports in errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "action",
    )

    /**
     * The boxed Boolean type lets JSON null map to null instead of failing as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isExternal",
    )

    /**
     * Filled by the first read that lacks some property. It is volatile so other threads see the
     * cached value; racing threads each resolve the same constructor, so either write serves.
     */
    @Volatile
    private var constructorRef: Constructor<Button>? = null

    /**
     * A capacity of 28 is exactly the length of the built text, so the builder never grows.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Button").append(')')
    }

    override fun fromJson(reader: JsonReader): Button = reader.run {
        beginObject()
        var action: String? = null
        var backgroundColor: String? = null
        var backgroundHighlightedColor: String? = null
        var borderColor: String? = null
        var borderHighlightedColor: String? = null
        var imageURL: String? = null
        var labelColor: String? = null
        var labelHighlightedColor: String? = null
        var text: String? = null
        var type: String? = null
        var isExternal: Boolean? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value and clears the same bit again.
                    // An explicit JSON null still counts as present and replaces the default with
                    // null.
                    action = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    backgroundColor = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    backgroundHighlightedColor = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    borderColor = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    borderHighlightedColor = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    imageURL = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    labelColor = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    labelHighlightedColor = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    text = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    type = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    isExternal = nullableBooleanAdapter.fromJson(this)
                    mask0 = mask0 and 1024.inv()
                }
            }
        }
        endObject()
        // 0xfffff800 is -1 with the low eleven bits cleared, so equality means every property was
        // read. For example, JSON holding only "text" leaves mask0 at 0xfffffeff. Bits 0–7, 9 and
        // 10 stay set, so the branch below applies defaults for those ten.
        return if (mask0 == 0xfffff800.toInt()) {
            Button(
                action = action,
                backgroundColor = backgroundColor,
                backgroundHighlightedColor = backgroundHighlightedColor,
                borderColor = borderColor,
                borderHighlightedColor = borderHighlightedColor,
                imageURL = imageURL,
                labelColor = labelColor,
                labelHighlightedColor = labelHighlightedColor,
                text = text,
                type = type,
                isExternal = isExternal,
            )
        } else {
            // The parameter list mirrors Button's eleven properties, then the int mask and the
            // marker type. It must track Button's constructor, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor = this@ButtonJsonAdapter.constructorRef
                ?: Button::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@ButtonJsonAdapter.constructorRef = it }
            // The trailing null fills the marker slot, and mask0 tells the constructor which
            // arguments to replace with defaults.
            localConstructor.newInstance(
                action,
                backgroundColor,
                backgroundHighlightedColor,
                borderColor,
                borderHighlightedColor,
                imageURL,
                labelColor,
                labelHighlightedColor,
                text,
                type,
                isExternal,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Button?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            // Every name is written even when its value is null. Moshi's JsonWriter drops a
            // null-valued pair unless serializeNulls is on, so null and default-null properties
            // look the same on output.
            name("action")
            nullableStringAdapter.toJson(this, value_.action)
            name("backgroundColor")
            nullableStringAdapter.toJson(this, value_.backgroundColor)
            name("backgroundHighlightedColor")
            nullableStringAdapter.toJson(this, value_.backgroundHighlightedColor)
            name("borderColor")
            nullableStringAdapter.toJson(this, value_.borderColor)
            name("borderHighlightedColor")
            nullableStringAdapter.toJson(this, value_.borderHighlightedColor)
            name("imageURL")
            nullableStringAdapter.toJson(this, value_.imageURL)
            name("labelColor")
            nullableStringAdapter.toJson(this, value_.labelColor)
            name("labelHighlightedColor")
            nullableStringAdapter.toJson(this, value_.labelHighlightedColor)
            name("text")
            nullableStringAdapter.toJson(this, value_.text)
            name("type")
            nullableStringAdapter.toJson(this, value_.type)
            name("isExternal")
            nullableBooleanAdapter.toJson(this, value_.isExternal)
            endObject()
        }
    }
}
