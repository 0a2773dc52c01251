package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [com.squareup.moshi.JsonAdapter] for [UrlInfo].
 */
class UrlInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UrlInfo>() {
    /**
     * Positions must match the when indices and the mask bits in fromJson, since key n clears bit
     * n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "base",
        "path",
        "queryParams",
        "url",
        "tracking",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "base",
    )

    /**
     * Any values come back as Moshi's standard types, so JSON numbers inside tracking arrive as
     * Double.
     */
    private val nullableMapOfStringMapOfStringAnyAdapter: JsonAdapter<Map<String, Map<String, Any?>>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
        ),
        emptySet(),
        "tracking",
    )

    @Volatile
    private var constructorRef: Constructor<UrlInfo>? = null
    /**
     * 29 is the exact length of "GeneratedJsonAdapter(UrlInfo)".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UrlInfo")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): UrlInfo {
        reader.beginObject()
        // Every parameter has a null default. A set bit means that key was absent and its default
        // applies.
        var mask0 = -1
        var base: String? = null
        var path: String? = null
        var queryParams: String? = null
        var url: String? = null
        var tracking: Map<String, Map<String, Any?>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    base = nullableStringAdapter.fromJson(reader)
                    // Clear bit 0 so the parsed value is used instead of the default.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    // Clear bit 1 so the parsed value is used instead of the default.
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    queryParams = nullableStringAdapter.fromJson(reader)
                    // Clear bit 2 so the parsed value is used instead of the default.
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    // Clear bit 3 so the parsed value is used instead of the default.
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    tracking = nullableMapOfStringMapOfStringAnyAdapter.fromJson(reader)
                    // Clear bit 4 so the parsed value is used instead of the default.
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 has the low five bits cleared, so every key was present, even if its value was null.
        // For example, if only url is present the mask is -1 and 8.inv() = -9, which takes the
        // reflective path. Since every default is null, both paths yield the same values.
        if (mask0 == -32) {
            // All parameters will be set, invoke the primary constructor directly.
            return UrlInfo(
                base = base,
                path = path,
                queryParams = queryParams,
                url = url,
                tracking = tracking,
            )
        }
        // There are default parameters, fetch the constructor marked with [DefaultConstructorMarker].
        var localConstructor: Constructor<UrlInfo>? = this.constructorRef
        // The signature is the five parameters plus the Int mask and the DefaultConstructorMarker
        // that Kotlin adds for default arguments. It must change whenever UrlInfo's parameters
        // change.
        if (localConstructor == null) {
            localConstructor = UrlInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        // Invoke the synthetic constructor with the parameter mask; the marker argument is null.
        val result = localConstructor.newInstance(
            base, // 0
            path, // 1
            queryParams, // 2
            url, // 3
            tracking, // 4
            mask0, // 5
            null, // 6
        )
        return result
    }

    /**
     * Every key is written even when its value is null. Whether null entries appear depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UrlInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableStringAdapter.toJson(writer, value_.base)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.name("queryParams")
        nullableStringAdapter.toJson(writer, value_.queryParams)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("tracking")
        nullableMapOfStringMapOfStringAnyAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }
}
