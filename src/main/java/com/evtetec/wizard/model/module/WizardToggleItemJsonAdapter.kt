package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Parses and writes WizardToggleItem as JSON. It requires identifier, title and sku, and treats
 * subtitle and promo as optional with defaults. While parsing, a bit mask records which optional
 * keys appeared. That mask decides whether the normal constructor or Kotlin's synthetic defaults
 * constructor is called.
 */
class WizardToggleItemJsonAdapter(moshi: Moshi) : JsonAdapter<WizardToggleItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identifier", "title", "sku",
            "subtitle", "promo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "identifier")

    /**
     * Subtitle and promo share this nullable adapter, so an explicit JSON null is accepted for
     * them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "subtitle")

    /**
     * The cached reflective constructor is volatile so that other threads see it once it is set.
     * If two threads race, both just look it up.
     */
    @Volatile
    private var constructorRef: Constructor<WizardToggleItem>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WizardToggleItem").append(')')
    }

    override fun fromJson(reader: JsonReader): WizardToggleItem {
        var identifier: String? = null
        var title: String? = null
        var sku: String? = null
        var subtitle: String? = null
        var promo: String? = null
        // All bits start set. Bit n stands for constructor parameter n, so subtitle is bit 3 (0x8)
        // and promo is bit 4 (0x10).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier",
                        "identifier", reader)

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)

                2 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku",
                        "sku", reader)

                3 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    // The key appeared, even if its value was null, so its bit is cleared and the
                    // parsed value is used instead of the default.
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    promo = nullableStringAdapter.fromJson(reader)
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
        // -1 with bits 3 and 4 cleared equals 0xffffffe7, which means both optional keys were
        // present. For example, with only subtitle present the mask is 0xffffffef, so control
        // falls through to the else branch.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WizardToggleItem(
                identifier = identifier ?: throw Util.missingProperty("identifier", "identifier",
                    reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                subtitle = subtitle,
                promo = promo
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WizardToggleItem> = constructorRef ?:
            WizardToggleItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The constructor is cached after the first reflective lookup, so later parses
                // that lack an optional key skip that lookup.
                constructorRef = it
            }
            // Required fields are checked before the call. The mask's set bits make the
            // constructor use defaults for the absent optional keys, and the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(
                identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                sku ?: throw Util.missingProperty("sku", "sku", reader),
            subtitle,
            promo,
            mask0,
            null
            )
        }
    }

    /**
     * Null values are refused. Otherwise all five keys are always written, and absent optional
     * values are written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: WizardToggleItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        stringAdapter.toJson(writer, value_.identifier)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("promo")
        nullableStringAdapter.toJson(writer, value_.promo)
        writer.endObject()
    }
}
