/*
 * Converts between a JSON object and a Badge whose only mapped key is "icon". Reading skips other
 * keys and builds the Badge after the object closes. Writing always emits exactly that one field.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A JsonAdapter for [Badge] with the same behaviour as a code-gen version.
 */
class BadgeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Badge>() {
    /**
     * Branch 0 of selectName below matches "icon", the only entry here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "icon"
    )

    override fun toString(): String = "GeneratedJsonAdapter(" + "Badge" + ")"

    override fun fromJson(reader: JsonReader): Badge {
        var icon: String? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null icon throws at once; a repeated "icon" keeps the last value
                // read.
                0 -> icon = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("icon", "icon", reader)
            }
        }
        reader.endObject()

        // Reaching here with icon null means the key was absent, e.g. {} throws a missing-property
        // error naming "icon".
        return Badge(
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Badge?) {
        // Null Badges are refused instead of written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }
}
