/*
 * Converts SelectedStateStyleOverrides to and from JSON with Moshi. It sends each color field to
 * one shared nullable HexColor adapter and the flag to a Boolean adapter. Reading walks the
 * object's names, keeps each recognised field in a local variable and clears that field's bit in a
 * mask, and it skips names it does not recognise. When all four fields appeared, it calls the
 * primary constructor. Otherwise it passes the mask to Kotlin's synthetic defaults constructor,
 * which is found by reflection once and cached, so absent fields keep their declared defaults.
 * Writing always emits all four names in declaration order.
 */
package com.solrotix.model.configuration

import com.solrotix.model.common.HexColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SelectedStateStyleOverridesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectedStateStyleOverrides>() {
    /**
     * selectName returns a matched name's position in this list, or -1, so this order must match
     * the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "backgroundColor", "unselectedItemColor", "selectedItemColor", "colorizeTextOnly")
    private val nullableHexColorAdapter: JsonAdapter<HexColor?> =
        moshi.adapter(HexColor::class.java, emptySet(), "backgroundColor")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "colorizeTextOnly")
    /**
     * The constructor is looked up on the first read that lacks a field, then reused; volatile
     * makes the cached reference visible across threads.
     */
    @Volatile
    private var constructorRef:
        Constructor<SelectedStateStyleOverrides>? =
        null
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SelectedStateStyleOverrides").append(')') }
    override fun fromJson(reader: JsonReader): SelectedStateStyleOverrides {
        var backgroundColor: HexColor? = null
        var unselectedItemColor: HexColor? = null
        var selectedItemColor: HexColor? = null
        var colorizeTextOnly: Boolean? = false
        // Every bit starts set; bits 0 to 3 stand for the four fields in declaration order, and a
        // bit still set means that field was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    backgroundColor = nullableHexColorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    unselectedItemColor = nullableHexColorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    selectedItemColor = nullableHexColorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    // An explicit JSON null for this flag fails the read instead of falling back
                    // to false, while null colors are accepted.
                    colorizeTextOnly = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("colorizeTextOnly", "colorizeTextOnly", reader)
                    mask0 = mask0 and 0x08.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the low four bits being cleared means every field was read. For example, an object
        // holding only backgroundColor leaves mask0 at 0xfffffffe, so the else branch runs and the
        // other three fields get their defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SelectedStateStyleOverrides(
                backgroundColor,
                unselectedItemColor,
                selectedItemColor,
                colorizeTextOnly!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor so that unset parameters
            // take their default values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SelectedStateStyleOverrides> =
                constructorRef ?: SelectedStateStyleOverrides::class.java.getDeclaredConstructor(
                    HexColor::class.java,
                    HexColor::class.java,
                    HexColor::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter that only distinguishes this
            // constructor's signature.
            localConstructor.newInstance(
                backgroundColor,
                unselectedItemColor,
                selectedItemColor,
                colorizeTextOnly,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SelectedStateStyleOverrides?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        nullableHexColorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("unselectedItemColor")
        nullableHexColorAdapter.toJson(writer, value_.unselectedItemColor)
        writer.name("selectedItemColor")
        nullableHexColorAdapter.toJson(writer, value_.selectedItemColor)
        writer.name("colorizeTextOnly")
        booleanAdapter.toJson(writer, value_.colorizeTextOnly)
        writer.endObject()
    }
}
