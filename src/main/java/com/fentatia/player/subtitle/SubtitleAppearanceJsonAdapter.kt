/*
 * Converts SubtitleAppearance to and from a JSON object with Moshi, reading fields by name in any
 * order and skipping unknown names. The four plain string fields must be present and non-null,
 * while font, size and fontMappingOverride may be absent. fromJson records in a bit mask which
 * optional fields appeared; when any is missing, it calls the class's synthetic defaults
 * constructor by reflection and caches that constructor after the first lookup. toJson writes all
 * seven names in declaration order.
 */
package com.fentatia.player.subtitle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [SubtitleAppearance] with Moshi.
 */
@Suppress("ArrayReturn", "DEPRECATION", "unused")
class SubtitleAppearanceJsonAdapter(moshi: Moshi) : JsonAdapter<SubtitleAppearance>() {
    /**
     * The index of each name here is what selectName returns in fromJson, so this order must match
     * the when branches (0 = backgroundColor through 6 = fontMappingOverride).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "windowColor", "textColor",
        "font", "size", "textEdge", "fontMappingOverride")

    /**
     * One non-null adapter is shared by all four required string fields: backgroundColor,
     * windowColor, textColor and textEdge.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "backgroundColor")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "font")

    /**
     * MutableMap's Java class is java.util.Map, so this parameterized type matches the property's
     * Map<String, FontMapper>.
     */
    private val nullableMapOfStringFontMapperAdapter:
            JsonAdapter<Map<String, FontMapper>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            FontMapper::class.java), emptySet(), "fontMappingOverride")

    @Volatile
    private var constructorRef: Constructor<SubtitleAppearance>? = null

    /**
     * 40 is only the initial capacity of the builder for this fixed text.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SubtitleAppearance").append(')')
    }

    override fun fromJson(reader: JsonReader): SubtitleAppearance {
        var backgroundColor: String? = null
        var windowColor: String? = null
        var textColor: String? = null
        var font: String? = null
        var size: String? = null
        var textEdge: String? = null
        var fontMappingOverride: Map<String, FontMapper>? = null
        reader.beginObject()
        // Starts with every bit set. Bit i stands for constructor parameter i, and reading font,
        // size or fontMappingOverride clears bit 3, 4 or 6. A bit still set tells the defaults
        // constructor to use that parameter's default.
        var mask = 0xffffffff.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required value that is present but null fails here with unexpectedNull; a
                // required name that is absent fails after the loop with missingProperty.
                0 -> backgroundColor = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                1 -> windowColor = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("windowColor", "windowColor", reader)
                2 -> textColor = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("textColor", "textColor", reader)
                3 -> {
                    // An explicit JSON null still clears the bit, so "font": null yields null
                    // rather than the default font name.
                    font = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    size = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> textEdge = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("textEdge", "textEdge", reader)
                6 -> {
                    fontMappingOverride = nullableMapOfStringFontMapperAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffa7 is the start mask with bits 3, 4 and 6 cleared (8 + 16 + 64 = 88 = 0x58),
        // which means every optional field was read. Example: JSON without size leaves bit 4 set,
        // giving 0xffffffb7, so the reflective branch runs and size gets its default of null.
        return if (mask == 0xffffffa7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SubtitleAppearance(
                backgroundColor = backgroundColor ?:
                        throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
                windowColor = windowColor ?:
                        throw Util.missingProperty("windowColor", "windowColor", reader),
                textColor = textColor ?:
                        throw Util.missingProperty("textColor", "textColor", reader),
                font = font,
                size = size,
                textEdge = textEdge ?:
                        throw Util.missingProperty("textEdge", "textEdge", reader),
                fontMappingOverride = fontMappingOverride
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (!= primary constructor)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                SubtitleAppearance::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Map::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Stored so that later calls skip getDeclaredConstructor. The looked-up
                        // signature is the seven properties followed by the Int mask and the
                        // marker type.
                        constructorRef = it
                    }
            // The mask is passed as the trailing Int and null as the marker argument. Required
            // values are checked for absence before the call.
            return localConstructor.newInstance(
                backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor",
                    reader),
                windowColor ?: throw Util.missingProperty("windowColor", "windowColor", reader),
                textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
                font,
                size,
                textEdge ?: throw Util.missingProperty("textEdge", "textEdge", reader),
                fontMappingOverride,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubtitleAppearance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                "nullable values.")
        }
        // Every name is written, and null optional values go to the nullable adapters instead of
        // being skipped here.
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("windowColor")
        stringAdapter.toJson(writer, value_.windowColor)
        writer.name("textColor")
        stringAdapter.toJson(writer, value_.textColor)
        writer.name("font")
        nullableStringAdapter.toJson(writer, value_.font)
        writer.name("size")
        nullableStringAdapter.toJson(writer, value_.size)
        writer.name("textEdge")
        stringAdapter.toJson(writer, value_.textEdge)
        writer.name("fontMappingOverride")
        nullableMapOfStringFontMapperAdapter.toJson(writer, value_.fontMappingOverride)
        writer.endObject()
    }
}
