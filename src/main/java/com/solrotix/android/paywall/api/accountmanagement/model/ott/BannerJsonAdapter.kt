/*
 * Converts Banner to and from a JSON object with a single text key. fromJson skips any other key
 * and requires text to be present and non-null, throwing otherwise. toJson writes only text.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.ott

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Banner>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "text")

    /**
     * 28 equals the length of the result: a 21-character prefix, 6 for Banner and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Banner").append(')')
    }

    override fun fromJson(reader: JsonReader): Banner {
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for text throws here with the reader's path rather than
                // being stored.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Text is still null here only when the key never appeared, as in an empty object, and
        // that case throws.
        return Banner(
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Banner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
