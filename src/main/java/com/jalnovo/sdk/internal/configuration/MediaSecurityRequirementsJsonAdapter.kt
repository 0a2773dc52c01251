/*
 * Converts between JSON and MediaSecurityRequirements for Moshi, passing the widevine value to a
 * delegate adapter that it looks up at construction. Reading records whether widevine appeared in
 * bit 0 of a mask. If it did, the object is built directly; if not, the cached reflective Kotlin
 * defaults constructor is called so the declared default applies. Writing always emits the
 * widevine key.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaSecurityRequirementsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaSecurityRequirements>() {
    private val options: JsonReader.Options = JsonReader.Options.of("widevine")

    private val widevineSecurityRequirementsAdapter: JsonAdapter<WidevineSecurityRequirements> =
        moshi.adapter(WidevineSecurityRequirements::class.java, emptySet(), "widevine")

    @Volatile
    private var constructorRef: Constructor<MediaSecurityRequirements>? = null

    /**
     * Capacity 47 equals the length of GeneratedJsonAdapter(MediaSecurityRequirements): 21 + 25 +
     * 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("MediaSecurityRequirements").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaSecurityRequirements {
        var widevine: WidevineSecurityRequirements? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    widevine = widevineSecurityRequirementsAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here; leaving the key out is the way to
                    // get the default.
                    if (widevine == null) {
                        throw Util.unexpectedNull("widevine", "widevine", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The mask stays -1 when widevine was absent; after one read it is 0xfffffffe, with bit 0
        // cleared, and construction is direct.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return MediaSecurityRequirements(
                widevine!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then copy in all values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MediaSecurityRequirements> =
                this@MediaSecurityRequirementsJsonAdapter.constructorRef ?:
                MediaSecurityRequirements::class.java.getDeclaredConstructor(
                        WidevineSecurityRequirements::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            // The constructor is cached so getDeclaredConstructor normally runs
                            // once per adapter; the Int and marker parameters are the mask slot
                            // and marker slot of the Kotlin defaults constructor.
                            this@MediaSecurityRequirementsJsonAdapter.constructorRef = it
                        }
            // With mask -1 the null widevine is ignored and the constructor builds the default
            // WidevineSecurityRequirements() itself.
            return localConstructor.newInstance(
                widevine,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MediaSecurityRequirements?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("widevine")
        widevineSecurityRequirementsAdapter.toJson(writer, value.widevine)
        writer.endObject()
    }
}
