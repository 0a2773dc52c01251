/*
 * Converts PreferredMaturityRating to and from a JSON object with the keys impliedMaturityRating
 * and ratingSystem. Reading matches each key against a prebuilt options table and hands each value
 * to an Int or String adapter taken from the Moshi instance. The object is built only after the
 * closing brace. Writing emits both keys in a fixed order and rejects a null value.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreferredMaturityRatingJsonAdapter(moshi: Moshi) : JsonAdapter<PreferredMaturityRating>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is impliedMaturityRating and 1
     * is ratingSystem.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("impliedMaturityRating", "ratingSystem")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "impliedMaturityRating")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ratingSystem")

    override fun toString(): String {
        return "GeneratedJsonAdapter(PreferredMaturityRating)"
    }

    override fun fromJson(reader: JsonReader): PreferredMaturityRating {
        var impliedMaturityRating: Int? = null
        var ratingSystem: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, which is separate from
                    // an absent key, which fails only after the loop.
                    impliedMaturityRating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "impliedMaturityRating",
                        "impliedMaturityRating", reader)
                }
                1 -> {
                    ratingSystem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratingSystem",
                        "ratingSystem", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key such as "extra": [1, 2] is skipped along with its whole
                    // value, so extra fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required, so a missing key throws missingProperty. If a key repeats, the
        // last value read wins.
        return PreferredMaturityRating(
            impliedMaturityRating = impliedMaturityRating ?: throw Util.missingProperty("impliedMaturityRating",
                "impliedMaturityRating", reader),
            ratingSystem = ratingSystem ?: throw Util.missingProperty("ratingSystem", "ratingSystem", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PreferredMaturityRating?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options table, whatever order they had when
        // read.
        writer.name("impliedMaturityRating")
        intAdapter.toJson(writer, value_.impliedMaturityRating)
        writer.name("ratingSystem")
        stringAdapter.toJson(writer, value_.ratingSystem)
        writer.endObject()
    }
}
