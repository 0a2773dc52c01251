/*
 * Converts ProgressBody to and from JSON with Moshi by walking the reader and writer directly.
 * fromJson matches each key against a fixed name table and decodes its value with one of three
 * shared nullable adapters. It builds the object only after the closing brace. toJson writes the
 * same nine keys in the same order, so the name table and the when branches must stay in step.
 */
package com.solrotix.watchespn.sdk.progress.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgressBodyJsonAdapter constructor(
    moshi: Moshi
) : JsonAdapter<ProgressBody>() {
    /**
     * selectName returns a key's position in this list, so index 0 is id (the swid property) and
     * index 8 is hidden. Reordering this list without also changing the when branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "bu",
        "contentId",
        "seriesId",
        "contentSource",
        "progress",
        "complete",
        "source",
        "hidden"
    )

    /**
     * Each value type gets one adapter, shared by every field of that type. For example, this one
     * serves swid, contentId, seriesId, progress and source.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        kotlin.collections.emptySet(),
        "swid"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        kotlin.collections.emptySet(),
        "bu"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        kotlin.collections.emptySet(),
        "complete"
    )

    /**
     * The capacity 34 is exactly the output length: 21 characters for the prefix and its opening
     * parenthesis, 12 for ProgressBody and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ProgressBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ProgressBody {
        // Each local starts as null, so a key missing from the JSON leaves its field null instead
        // of failing.
        var swid: String? = null
        var bu: Int? = null
        var contentId: String? = null
        var seriesId: String? = null
        var contentSource: Int? = null
        var progress: String? = null
        var complete: Boolean? = null
        var source: String? = null
        var hidden: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is assigned twice, so the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    swid = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    bu = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    contentId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    seriesId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    contentSource = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    progress = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    complete = nullableBooleanAdapter.fromJson(reader)
                }
                7 -> {
                    source = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    hidden = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Both the name and the value of an unknown key must be consumed. Otherwise
                    // the next hasNext and selectName calls would read out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProgressBody(
            swid = swid,
            bu = bu,
            contentId = contentId,
            seriesId = seriesId,
            contentSource = contentSource,
            progress = progress,
            complete = complete,
            source = source,
            hidden = hidden
        )
    }

    /**
     * Writes all nine names, null or not. Whether a null field appears in the output depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ProgressBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.swid)
        writer.name("bu")
        nullableIntAdapter.toJson(writer, value_.bu)
        writer.name("contentId")
        nullableStringAdapter.toJson(writer, value_.contentId)
        writer.name("seriesId")
        nullableStringAdapter.toJson(writer, value_.seriesId)
        writer.name("contentSource")
        nullableIntAdapter.toJson(writer, value_.contentSource)
        writer.name("progress")
        nullableStringAdapter.toJson(writer, value_.progress)
        writer.name("complete")
        nullableBooleanAdapter.toJson(writer, value_.complete)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("hidden")
        nullableBooleanAdapter.toJson(writer, value_.hidden)
        writer.endObject()
    }
}
