/*
 * Converts PrioritizedUrl to and from a JSON object with the keys priority, url and tracking,
 * using delegate adapters taken from the Moshi instance at construction. Reading fills three
 * locals and a presence mask, then uses the primary constructor when all keys were seen, or else a
 * reflective constructor that takes the mask and is cached in constructorRef. Writing always emits
 * all three keys in a fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PrioritizedUrlJsonAdapter(moshi: Moshi) : JsonAdapter<PrioritizedUrl>() {
    /**
     * The order of these names fixes the indexes that selectName returns, so reordering them means
     * renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("priority", "url", "tracking")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "priority")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val mapOfStringMapOfStringAnyAdapter: JsonAdapter<Map<String, Map<String, Any>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            ),
            emptySet(),
            "tracking"
        )

    /**
     * Filled on the first read that lacks a key; concurrent first reads may each look it up, which
     * only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<PrioritizedUrl>? = null

    override fun toString() = "GeneratedJsonAdapter(PrioritizedUrl)"

    override fun fromJson(reader: JsonReader): PrioritizedUrl {
        // The 0 only fills the primitive slot when the key is absent; the set mask bit makes the
        // constructor ignore it.
        var priority: Int? = 0
        var url: String? = null
        var tracking: Map<String, Map<String, Any>>? = null
        // One bit per property is cleared when it is read; -8 means all three were present.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName(); reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws a JsonDataException, and a repeated key
                    // overwrites the earlier value.
                    priority = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priority", "priority", reader)
                    mask = mask and -2
                }
                1 -> {
                    url = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and -3
                }
                2 -> {
                    tracking = this.mapOfStringMapOfStringAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tracking", "tracking", reader)
                    mask = mask and -5
                }
            }
        }
        reader.endObject()
        if (mask == -8) return PrioritizedUrl(priority!!, url!!, tracking!!)
        // Example: with url and tracking but no priority, mask is -1 and -3 and -5 = -7, whose
        // lowest bit is still set, so this path runs with priority as 0.
        val ctor = constructorRef ?: PrioritizedUrl::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter that distinguishes this constructor's
        // signature.
        return ctor.newInstance(priority, url, tracking, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PrioritizedUrl?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("priority"); this.intAdapter.toJson(writer, value_.priority)
        writer.name("url"); this.stringAdapter.toJson(writer, value_.url)
        writer.name("tracking"); this.mapOfStringMapOfStringAnyAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }
}
