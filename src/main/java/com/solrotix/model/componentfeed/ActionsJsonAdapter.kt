/*
 * Reads and writes Actions as a JSON object whose "inline", "swipe" and "tap" keys map to
 * inlineAction, swipe and tap, handing each value to a Moshi adapter for its type. This adapter
 * needs no mask or reflective constructor because Actions declares no parameter defaults, so a
 * missing key simply leaves that property null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActionsJsonAdapter(moshi: Moshi) : JsonAdapter<Actions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("inline",
        "swipe",
        "tap")

    /**
     * List adapters are built from a parameterized List type, so Moshi resolves the element
     * adapter for Inline or Swipe.
     */
    private val nullableListOfInlineAdapter: JsonAdapter<List<Inline>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Inline::class.java), emptySet(),
            "inlineAction")

    private val nullableListOfSwipeAdapter: JsonAdapter<List<Swipe>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Swipe::class.java), emptySet(),
            "swipe")

    private val nullableTapAdapter: JsonAdapter<Tap?> = moshi.adapter(Tap::class.java, emptySet(),
        "tap")

    override fun toString(): String {
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("Actions").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): Actions {
        reader.beginObject()
        var inlineAction: List<Inline>? = null
        var swipe: List<Swipe>? = null
        var tap: Tap? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values, and a key given twice keeps the
            // value read last.
            when (reader.selectName(options)) {
                0 -> {
                    inlineAction = nullableListOfInlineAdapter.fromJson(reader)
                }
                1 -> {
                    swipe = nullableListOfSwipeAdapter.fromJson(reader)
                }
                2 -> {
                    tap = nullableTapAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Actions(
            inlineAction = inlineAction,
            swipe = swipe,
            tap = tap
        )
    }

    /**
     * Each field is written under its JSON name, so "inline" comes from inlineAction; how null
     * values appear depends on the writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value_: Actions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inline")
        nullableListOfInlineAdapter.toJson(writer, value_.inlineAction)
        writer.name("swipe")
        nullableListOfSwipeAdapter.toJson(writer, value_.swipe)
        writer.name("tap")
        nullableTapAdapter.toJson(writer, value_.tap)
        writer.endObject()
    }
}
