/*
 * Converts ToggleItem objects to and from JSON objects with the keys identifier, title, sku,
 * subtitle and promo. fromJson collects each key into a local and records in a bitmask which
 * optional keys appeared. It then builds the object either through the plain constructor or
 * through a reflectively found constructor that takes the mask. toJson writes all five keys in a
 * fixed order, and the only state kept across calls is the cached reflective constructor.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ToggleItemJsonAdapter(moshi: Moshi) : JsonAdapter<ToggleItem>() {
    /**
     * Positions in this list are the indexes that selectName returns in fromJson, so reordering
     * the names changes which branch handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "identifier", "title", "sku",
            "subtitle",
            "promo")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "identifier")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subtitle")
    /**
     * Cached after the first lookup; concurrent first calls may each look it up and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ToggleItem>? = null

    /**
     * Capacity 32 is the exact length of the result: 21 characters of prefix, 10 for the type name
     * and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ToggleItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ToggleItem {
        var identifier: String? = null
        var title: String? = null
        var sku: String? = null
        var subtitle: String? = null
        var promo: String? = null
        // Starts with all bits set; bit 3 is cleared when subtitle is read and bit 4 when promo is
        // read, even if the value read was JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails here, while an absent key is only
                // caught after endObject by missingProperty; a repeated key keeps its last value.
                0 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier", "identifier", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
                3 -> { subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> { promo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both optional properties were present, so the primary constructor can be used.
        if (mask0 == 0xffffffe7.toInt()) {
            return ToggleItem(
                identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                subtitle = subtitle,
                promo = promo
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ToggleItem> =
                this.constructorRef ?: ToggleItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The arguments follow the looked-up signature: five strings, the mask, and null for
            // the marker parameter.
            return localConstructor.newInstance(
                identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                sku ?: throw Util.missingProperty("sku", "sku", reader),
                subtitle, promo, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ToggleItem?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        stringAdapter.toJson(writer, value_.identifier)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("subtitle")
        // Nulls for subtitle and promo go to the nullable adapter, so writing never fails on them.
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("promo")
        nullableStringAdapter.toJson(writer, value_.promo)
        writer.endObject()
    }
}
