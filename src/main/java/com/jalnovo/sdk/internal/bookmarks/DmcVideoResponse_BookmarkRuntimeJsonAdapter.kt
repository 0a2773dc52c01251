/*
 * Converts a BookmarkRuntime to and from a JSON object with the keys contentId and runtimeMillis,
 * where runtimeMillis maps to the runtime property. fromJson reads the keys in any order, each
 * through its own adapter, keeps the last value for a repeated key and skips unknown ones;
 * afterwards both fields must have been set. For example
 * {"runtimeMillis":5000,"contentId":"a","x":true} yields contentId "a" and runtime 5000, with x
 * ignored.
 */
package com.jalnovo.sdk.internal.bookmarks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DmcVideoResponse_BookmarkRuntimeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmcVideoResponse.BookmarkRuntime>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contentId", "runtimeMillis")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "contentId"
    )

    /**
     * Adapter for the primitive long type, matching the non-null Long runtime property; "runtime"
     * is the field name Moshi uses in its error messages for this adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "runtime"
    )

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("DmcVideoResponse.BookmarkRuntime").append(')')
    }

    override fun fromJson(reader: JsonReader): DmcVideoResponse.BookmarkRuntime {
        var contentId: String? = null
        var runtime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contentId = stringAdapter.fromJson(reader)
                    if (contentId == null) {
                        throw Util.unexpectedNull("contentId", "contentId", reader)
                    }
                }
                1 -> {
                    runtime = longAdapter.fromJson(reader)
                    if (runtime == null) {
                        throw Util.unexpectedNull("runtime", "runtimeMillis", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key is checked separately, contentId first, so an empty object reports
        // contentId even though runtimeMillis is missing too.
        if (contentId == null) {
            throw Util.missingProperty("contentId", "contentId", reader)
        }
        if (runtime == null) {
            throw Util.missingProperty("runtime", "runtimeMillis", reader)
        }
        return DmcVideoResponse.BookmarkRuntime(
            contentId = contentId,
            runtime = runtime
        )
    }

    /**
     * Writes contentId then runtimeMillis; a null value is rejected instead of being written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DmcVideoResponse.BookmarkRuntime?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentId")
        stringAdapter.toJson(writer, value.contentId)
        writer.name("runtimeMillis")
        longAdapter.toJson(writer, value.runtime)
        writer.endObject()
    }
}
