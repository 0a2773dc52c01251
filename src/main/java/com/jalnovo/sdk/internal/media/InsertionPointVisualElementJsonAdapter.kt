/*
 * Reads and writes InsertionPointVisualElement as a JSON object with type, dictionaryKey and
 * resourceKey. fromJson fills one local per key, then constructs the element and puts UNKNOWN in
 * place of an absent type. toJson writes the three keys in that order through the same adapters.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated-style Moshi adapter for [InsertionPointVisualElement]; absent keys keep the defaults. */
class InsertionPointVisualElementJsonAdapter(moshi: Moshi) : JsonAdapter<InsertionPointVisualElement>() {
    /**
     * The positions map to the when branches: 0 is type, 1 is dictionaryKey, 2 is resourceKey.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "dictionaryKey", "resourceKey")

    /**
     * Which enum value an unrecognised string reads as is decided by this adapter from the Moshi
     * instance, not by this class.
     */
    private val typeAdapter: JsonAdapter<InsertionPointVisualElementType> =
        moshi.adapter(InsertionPointVisualElementType::class.java, emptySet(), "type")

    /**
     * Shared by both string keys; it accepts a JSON null and returns null for it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dictionaryKey")

    override fun toString(): String = "GeneratedJsonAdapter(InsertionPointVisualElement)"

    override fun fromJson(reader: JsonReader): InsertionPointVisualElement {
        var type: InsertionPointVisualElementType? = null
        var dictionaryKey: String? = null
        var resourceKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for type throws, while an absent type falls back to
                // UNKNOWN. So {} yields UNKNOWN, but {"type":null} fails.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> dictionaryKey = nullableStringAdapter.fromJson(reader)
                2 -> resourceKey = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null local can only mean the key was absent. The elvis supplies the one default that
        // the nullable type local cannot carry itself.
        return InsertionPointVisualElement(
            type = type ?: InsertionPointVisualElementType.UNKNOWN,
            dictionaryKey = dictionaryKey,
            resourceKey = resourceKey
        )
    }

    override fun toJson(writer: JsonWriter, value_: InsertionPointVisualElement?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type"); typeAdapter.toJson(writer, value_.type)
        writer.name("dictionaryKey"); nullableStringAdapter.toJson(writer, value_.dictionaryKey)
        writer.name("resourceKey"); nullableStringAdapter.toJson(writer, value_.resourceKey)
        writer.endObject()
    }
}
