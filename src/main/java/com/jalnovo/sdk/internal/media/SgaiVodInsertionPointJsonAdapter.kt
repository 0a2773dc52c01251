/*
 * Converts SgaiVodInsertionPoint objects to and from JSON objects with Moshi. It follows the same
 * pattern as the other generated adapter. fromJson tracks the four keys as bits 0 to 3 of a mask.
 * It uses the plain constructor when all four keys were read, and otherwise the cached reflective
 * defaults constructor, which fills in the data class's declared defaults. toJson writes the four
 * keys in a fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SgaiVodInsertionPointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SgaiVodInsertionPoint>() {
    /**
     * The index of each name here is the bit it clears in mask0, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "offset", "placement",
            "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offset")

    private val insertionPointPlacementAdapter: JsonAdapter<InsertionPointPlacement> =
            moshi.adapter(InsertionPointPlacement::class.java, emptySet(), "placement")

    private val listOfSgaiVodInsertionPointContentAdapter:
            JsonAdapter<List<SgaiVodInsertionPointContent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SgaiVodInsertionPointContent::class.java),
                    emptySet(),
                    "content")

    /**
     * Caches the reflective defaults constructor after its first lookup. Racing first calls may
     * each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SgaiVodInsertionPoint>? = null

    /**
     * 43 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 21 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SgaiVodInsertionPoint").append(')')
    }

    override fun fromJson(reader: JsonReader): SgaiVodInsertionPoint {
        var id: String? = null
        // This starts as 0 rather than null because it goes reflectively into a primitive int
        // parameter, where null would make newInstance throw. When the key is absent, the set bit
        // 1 makes the constructor use the default 0 instead.
        var offset: Int? = 0
        var placement: InsertionPointPlacement? = null
        var content: List<SgaiVodInsertionPointContent>? = null
        // Example: {"id":"a","offset":5} clears bits 0 and 1, leaving 0xfffffffc. Bits 2 and 3
        // stay set, so placement becomes MIDROLL and content becomes an empty list.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so they never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // All four properties are non-null. An explicit JSON null throws here instead
                    // of falling back to the default, which only a missing key receives.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    offset = intAdapter.fromJson(reader)
                    if (offset == null) {
                        throw Util.unexpectedNull("offset", "offset", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    placement = insertionPointPlacementAdapter.fromJson(reader)
                    if (placement == null) {
                        throw Util.unexpectedNull("placement", "placement", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    content = listOfSgaiVodInsertionPointContentAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // All four properties were present, so no defaults are needed
        if (mask0 == 0xfffffff0.toInt()) {
            // The casts and !! cannot fail here, because each bit is cleared only after its value
            // passed the null check.
            return SgaiVodInsertionPoint(
                    id = id as String,
                    offset = offset!!,
                    placement = placement as InsertionPointPlacement,
                    content = content as List<SgaiVodInsertionPointContent>
            )
        } else {
            // Trailing arguments: mask0 tells the constructor which of the four parameters to
            // replace with defaults, and the null fills the DefaultConstructorMarker parameter.
            // The lookup runs only on the first partial object, then comes from constructorRef.
            val localConstructor = constructorRef ?:
            SgaiVodInsertionPoint::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, InsertionPointPlacement::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                constructorRef = this
            }
            return localConstructor.newInstance(
                    id,
                    offset,
                    placement,
                    content,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value is rejected; wrap this adapter with nullSafe() to write nullable values. All
     * four properties are non-null, so every key is always written with a value.
     */
    override fun toJson(writer: JsonWriter, value_: SgaiVodInsertionPoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("placement")
        insertionPointPlacementAdapter.toJson(writer, value_.placement)
        writer.name("content")
        listOfSgaiVodInsertionPointContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
