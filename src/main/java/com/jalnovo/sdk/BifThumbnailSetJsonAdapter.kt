/*
 * Converts a BifThumbnailSet to and from a JSON object with Moshi. fromJson walks the object's
 * names and matches each against the four in options by index. It hands each value to the adapter
 * for that property's type, so the presentations array is read by whichever Presentation adapter
 * Moshi resolves. Only resolution may be null or absent; the other three must be present and
 * non-null. toJson writes all four names in a fixed order.
 */
package com.jalnovo.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BifThumbnailSetJsonAdapter(moshi: Moshi) : JsonAdapter<BifThumbnailSet>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("resolution", "thumbnailWidth", "thumbnailHeight", "presentations")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resolution")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "thumbnailWidth")

    private val listOfPresentationAdapter: JsonAdapter<List<Presentation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Presentation::class.java), emptySet(), "presentations")

    /**
     * The capacity of 37 is the exact length: 21 characters for "GeneratedJsonAdapter(", 15 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("BifThumbnailSet").append(')')
    }

    override fun fromJson(reader: JsonReader): BifThumbnailSet {
        var resolution: String? = null
        var thumbnailWidth: Double? = null
        var thumbnailHeight: Double? = null
        var presentations: List<Presentation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 to 3 in the order of options; if a name appears twice, the last
            // value read is kept.
            when (reader.selectName(options)) {
                0 -> resolution = nullableStringAdapter.fromJson(reader)
                // An explicit null fails here with unexpectedNull, while an absent width is caught
                // after the loop by missingProperty instead.
                1 -> thumbnailWidth = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("thumbnailWidth", "thumbnailWidth", reader)
                2 -> thumbnailHeight = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("thumbnailHeight", "thumbnailHeight", reader)
                3 -> presentations = listOfPresentationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("presentations", "presentations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null left after the loop means the name never appeared. For example,
        // {"resolution":"low"} fails on thumbnailWidth, the first required argument evaluated.
        return BifThumbnailSet(
            resolution = resolution,
            thumbnailWidth = thumbnailWidth
                ?: throw Util.missingProperty("thumbnailWidth", "thumbnailWidth", reader),
            thumbnailHeight = thumbnailHeight
                ?: throw Util.missingProperty("thumbnailHeight", "thumbnailHeight", reader),
            presentations = presentations
                ?: throw Util.missingProperty("presentations", "presentations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BifThumbnailSet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resolution")
        // Whether a null resolution is written as null or dropped along with its name depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.resolution)
        writer.name("thumbnailWidth")
        doubleAdapter.toJson(writer, value_.thumbnailWidth)
        writer.name("thumbnailHeight")
        doubleAdapter.toJson(writer, value_.thumbnailHeight)
        writer.name("presentations")
        listOfPresentationAdapter.toJson(writer, value_.presentations)
        writer.endObject()
    }
}
