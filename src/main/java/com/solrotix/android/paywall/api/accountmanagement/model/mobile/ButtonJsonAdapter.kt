/*
 * Converts `Button` objects to and from JSON objects with the keys ctaText, ctaAction, ctaType and
 * ctaAnalytics, using adapters from the given Moshi instance. A single nullable String adapter
 * handles all three text fields, and a nullable `CtaAnalytics` adapter handles the nested object.
 * Reading accepts the keys in any order, skips unknown keys, and leaves any absent key null.
 * Writing always handles the four fields in the same fixed order.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Button>() {
    /**
     * `selectName` returns the index of a name in this list, so the `when` branches 0–3 must keep
     * this order; it returns -1 for any name that is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ctaText", "ctaAction", "ctaType",
        "ctaAnalytics")

    /**
     * The "ctaText" argument only labels the property in Moshi's error messages, even though this
     * adapter also reads ctaAction and ctaType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "ctaText")

    private val nullableCtaAnalyticsAdapter: JsonAdapter<CtaAnalytics?> =
            moshi.adapter(CtaAnalytics::class.java, emptySet(), "ctaAnalytics")

    /**
     * A capacity of 28 fits the result exactly: "GeneratedJsonAdapter(" has 21 characters,
     * "Button" has 6, and ")" has 1.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Button").append(')') }

    override fun fromJson(reader: JsonReader): Button {
        var ctaText: String? = null
        var ctaAction: String? = null
        var ctaType: String? = null
        var ctaAnalytics: CtaAnalytics? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because each
            // branch just assigns its variable.
            when (reader.selectName(options)) {
                0 -> ctaText = nullableStringAdapter.fromJson(reader)
                1 -> ctaAction = nullableStringAdapter.fromJson(reader)
                2 -> ctaType = nullableStringAdapter.fromJson(reader)
                3 -> ctaAnalytics = nullableCtaAnalyticsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Button(
            ctaText = ctaText,
            ctaAction = ctaAction,
            ctaType = ctaType,
            ctaAnalytics = ctaAnalytics
        )
    }

    override fun toJson(writer: JsonWriter, value: Button?) {
        // A null `Button` is rejected instead of being written as JSON null, so a nullable slot
        // holding a `Button` needs the `nullSafe()` wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ctaText")
        nullableStringAdapter.toJson(writer, value.ctaText)
        writer.name("ctaAction")
        nullableStringAdapter.toJson(writer, value.ctaAction)
        writer.name("ctaType")
        nullableStringAdapter.toJson(writer, value.ctaType)
        writer.name("ctaAnalytics")
        nullableCtaAnalyticsAdapter.toJson(writer, value.ctaAnalytics)
        writer.endObject()
    }
}
