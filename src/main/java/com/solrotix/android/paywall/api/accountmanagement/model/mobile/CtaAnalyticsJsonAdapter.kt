/*
 * Converts `CtaAnalytics` to and from a JSON object with the keys action and event, passing both
 * through one nullable String adapter obtained from Moshi. Reading accepts the keys in any order
 * and skips unknown keys. A missing key stays null, and a repeated key keeps its last value.
 * Writing handles action first, then event.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CtaAnalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CtaAnalytics>() {
    /**
     * The order of this list sets the indexes that `selectName` returns: "action" is 0 and "event"
     * is 1. These must match the `when` branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "event")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "action")

    /**
     * A capacity of 34 is exactly 21 characters for "GeneratedJsonAdapter(", plus 12 for
     * "CtaAnalytics", plus 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CtaAnalytics").append(')') }

    override fun fromJson(reader: JsonReader): CtaAnalytics {
        var action: String? = null
        var event: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action = nullableStringAdapter.fromJson(reader)
                1 -> event = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CtaAnalytics(
            action = action,
            event = event
        )
    }

    override fun toJson(writer: JsonWriter, value: CtaAnalytics?) {
        // Null input throws instead of producing JSON null; wrapping the adapter with `nullSafe()`
        // handles nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value.event)
        writer.endObject()
    }
}
