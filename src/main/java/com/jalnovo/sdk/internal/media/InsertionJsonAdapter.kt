/*
 * Moshi adapter that converts a JSON object into an Insertion and back. fromJson reads each known
 * name with a delegate adapter built once from the shared Moshi, and tracks in a bitmask which of
 * the three fields were read. If all three were read, it calls the Insertion constructor directly.
 * Otherwise it uses a cached reflective constructor that takes the bitmask. toJson writes the same
 * three names in fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InsertionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Insertion>() {
    /**
     * selectName returns 0, 1 and 2 for these names, matching the when branches in fromJson, so
     * the order here and there must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mode", "adSession", "points")

    private val insertionModeAdapter: JsonAdapter<InsertionMode> = moshi.adapter(InsertionMode::class.java, emptySet(),
            "mode")

    private val nullableAdSessionAdapter: JsonAdapter<AdSession?> = moshi.adapter(AdSession::class.java, emptySet(),
            "adSession")

    private val nullableListOfInsertionPointAdapter: JsonAdapter<List<InsertionPoint>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java, InsertionPoint::class.java), emptySet(),
            "points")

    /**
     * Looked up on the first partial object and reused afterwards; threads racing on that first
     * call may each look it up, but each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Insertion>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Insertion)"

    override fun fromJson(reader: JsonReader): Insertion {
        // Each bit starts set and is cleared when its field is read, even if the value is JSON
        // null; reading mode, adSession and points clears bits 0, 1 and 2, leaving 0xfffffff8.
        var mask1 = -1
        var mode: InsertionMode? = null
        var adSession: AdSession? = null
        var points: List<InsertionPoint>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for mode throws here, whereas a missing mode only
                    // leaves bit 0 set.
                    mode = insertionModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
                    mask1 = mask1 and 1.inv()
                }
                1 -> {
                    adSession = nullableAdSessionAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }
                2 -> {
                    points = nullableListOfInsertionPointAdapter.fromJson(reader)
                    mask1 = mask1 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with points absent the mask is 0xfffffffc and bit 2 stays set, so the
        // reflective path runs and Kotlin's default-argument constructor supplies the default for
        // points.
        @Suppress("UNCHECKED_CAST")
        return if (mask1 == 0xfffffff8.toInt()) {
            Insertion(
                    mode = mode!!,
                    adSession = adSession,
                    points = points
            )
        } else {
            val localConstructor: Constructor<Insertion> = this.constructorRef ?:
                    Insertion::class.java.getDeclaredConstructor(InsertionMode::class.java, AdSession::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    mode,
                    adSession,
                    points,
                    mask1,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Insertion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        insertionModeAdapter.toJson(writer, value_.mode)
        writer.name("adSession")
        nullableAdSessionAdapter.toJson(writer, value_.adSession)
        writer.name("points")
        nullableListOfInsertionPointAdapter.toJson(writer, value_.points)
        writer.endObject()
    }
}
