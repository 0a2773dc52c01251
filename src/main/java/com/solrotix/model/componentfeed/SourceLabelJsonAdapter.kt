/*
 * Reads and writes a SourceLabel as a JSON object with label, textColor and background, all
 * through one nullable String adapter from Moshi. fromJson accepts keys in any order, skips
 * unknown ones and clears one mask bit for each key it sees. If all three keys appear, it calls
 * the constructor directly. Otherwise it uses a constructor found by reflection and cached in
 * constructorRef, which takes the values, the mask and a null marker and gives each missing
 * parameter its declared default of null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_VALUE", "UNUSED_PARAMETER", "UNUSED_EXPRESSION")
public class SourceLabelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SourceLabel>() {
    /**
     * Positions 0, 1 and 2 are the selectName results handled in fromJson and map to bits 0x1, 0x2
     * and 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label",
            "textColor",
            "background")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "label")

    @Volatile
    private var constructorRef: Constructor<SourceLabel>? = null

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("SourceLabel").append(')') }

    override fun fromJson(reader: JsonReader): SourceLabel? {
        var label: String? = null
        var textColor: String? = null
        var background: String? = null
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
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1 .inv())
                }
                1 -> {
                    textColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2 .inv())
                }
                2 -> {
                    background = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4 .inv())
                }
            }
        }
        reader.endObject()
        // For example, a JSON object with only label gives mask0 0xFFFFFFFE rather than 0xFFFFFFF8
        // (-8), so the textColor and background bits stay set and the reflective path gives them
        // their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return SourceLabel(
                label = label,
                textColor = textColor,
                background = background
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: SourceLabel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return constructor.newInstance(
                label,
                textColor,
                background,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SourceLabel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("background")
        nullableStringAdapter.toJson(writer, value_.background)
        writer.endObject()
    }
}
