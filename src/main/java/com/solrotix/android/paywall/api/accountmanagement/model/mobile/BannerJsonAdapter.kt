/*
 * Converts Banner to and from JSON with Moshi. Reading collects each field into a nullable local,
 * matched by index against a prebuilt name table, and builds Banner only once the object is
 * closed. Writing emits the three fields in a fixed order. The String and Boolean adapters come
 * from the given Moshi once, at construction, and are reused on every call.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [Banner], written in the shape of Moshi's generated adapters.
 */
class BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
    /**
     * The order of these names fixes the indexes 0, 1 and 2 that selectName returns in fromJson,
     * so reordering them means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "dismissible", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "dismissible")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Banner").append(')')
    }

    override fun fromJson(reader: JsonReader): Banner {
        var text: String? = null
        var dismissible: Boolean? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws unexpectedNull instead of being stored, and a
                // repeated key overwrites the earlier value.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> dismissible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dismissible", "dismissible", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null and throws missingProperty, so
        // {"text":"Hi","type":"info"} fails on dismissible.
        return Banner(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            dismissible = dismissible ?: throw Util.missingProperty("dismissible", "dismissible", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Banner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("dismissible")
        booleanAdapter.toJson(writer, value_.dismissible)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
