/*
 * Converts a ContentServiceConfiguration to and from a JSON object with the keys "client" and
 * "extras", and hands each value to the adapter Moshi supplies for that field's type. Reading
 * walks the object once and records in a bit mask which keys appeared. It then calls either the
 * two-argument constructor or, when a key was missing, a reflective constructor whose lookup is
 * cached in constructorRef. Writing always emits both keys in the same order.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter that reads and writes a [ContentServiceConfiguration] with its client definition and extras.
 */
internal class ContentServiceConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentServiceConfiguration>() {
    /**
     * The key order fixes the indices selectName returns: 0 for "client", 1 for "extras", and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client", "extras")

    private val contentServiceClientDefinitionAdapter: JsonAdapter<ContentServiceClientDefinition> = moshi.adapter(
        ContentServiceClientDefinition::class.java, emptySet(), "client")

    private val contentExtrasAdapter: JsonAdapter<ContentExtras> = moshi.adapter(
        ContentExtras::class.java, emptySet(), "extras")

    /**
     * Found by reflection on the first read that lacks a key and reused after that; volatile so
     * other threads see the stored value, though two concurrent first calls may each do the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ContentServiceConfiguration>? = null

    /**
     * The capacity 49 equals the length of the finished string: 21 + 27 + 1 characters.
     */
    override fun toString(): String =
        StringBuilder(49)
            .append("GeneratedJsonAdapter(")
            .append("ContentServiceConfiguration")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): ContentServiceConfiguration {
        val _reader = reader

        _reader.beginObject()
        var client: ContentServiceClientDefinition? = null
        var extras: ContentExtras? = null
        // Starts with every bit set; bit 0 is cleared once client is read and bit 1 once extras is
        // read, so a bit still set marks a missing key.
        var mask: Int = -1
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values rather than rejected.
                    _reader.skipName()
                    _reader.skipValue()
                }
                0 -> {
                    // If a key repeats, it is read again and the later value replaces the earlier
                    // one.
                    client = contentServiceClientDefinitionAdapter.fromJson(_reader)
                    if (client == null) {
                        // An explicit JSON null is rejected here, so a key that is present always
                        // yields a non-null value.
                        throw Util.unexpectedNull("client", "client", _reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    extras = contentExtrasAdapter.fromJson(_reader)
                    if (extras == null) {
                        throw Util.unexpectedNull("extras", "extras", _reader)
                    }
                    mask = mask and 2.inv()
                }
            }
        }

        _reader.endObject()

        // All fields were read: use the primary constructor; otherwise the synthetic default constructor fills in the missing ones
        if (mask == -4) {
            // Reached only when -1 & ~1 & ~2 gives -4, meaning both keys were read, so both casts
            // succeed.
            return ContentServiceConfiguration(
                client as ContentServiceClientDefinition,
                extras as ContentExtras
            )
        }

        val localConstructor: Constructor<ContentServiceConfiguration> = this.constructorRef
            ?: ContentServiceConfiguration::class.java.getDeclaredConstructor(
                ContentServiceClientDefinition::class.java,
                ContentExtras::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With only client read the mask is -2, so bit 1 stays set and the constructor fills in
        // extras; the trailing null fills the marker parameter.
        return localConstructor.newInstance(client, extras, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ContentServiceConfiguration?) {
        // A null value is refused rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client")
        contentServiceClientDefinitionAdapter.toJson(writer, value_.client)
        writer.name("extras")
        contentExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
