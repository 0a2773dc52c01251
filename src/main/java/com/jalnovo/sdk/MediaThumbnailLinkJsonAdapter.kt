/*
 * Converts a MediaThumbnailLink to and from a JSON object with Moshi, reading the three names in
 * options by index and skipping any others. href and headers may be null or absent. method may be
 * absent but not null, and an absent method falls back to the constructor's default.
 */
package com.jalnovo.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MediaThumbnailLinkJsonAdapter(moshi: Moshi) : JsonAdapter<MediaThumbnailLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href", "method", "headers")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "href")

    /**
     * Both string adapters come from the same lookup for String. The non-null rule for method is
     * kept by the caller's ?: throw, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "method")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "headers")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MediaThumbnailLink").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaThumbnailLink {
        var href: String? = null
        var method: String? = null
        var headers: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> href = nullableStringAdapter.fromJson(reader)
                // An explicit "method": null throws here, unlike an absent method, which reaches
                // the default below.
                1 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method", reader)
                // headers accepts null, so "headers": null and an absent headers both leave it
                // null.
                2 -> headers = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent method means GET, the constructor's default.
        return if (method == null) {
            // For {"href":"u"} this gives href u, method GET and null headers.
            MediaThumbnailLink(href = href, headers = headers)
        } else {
            MediaThumbnailLink(href = href, method = method, headers = headers)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaThumbnailLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        nullableStringAdapter.toJson(writer, value_.href)
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("headers")
        nullableMapOfStringStringAdapter.toJson(writer, value_.headers)
        writer.endObject()
    }
}
