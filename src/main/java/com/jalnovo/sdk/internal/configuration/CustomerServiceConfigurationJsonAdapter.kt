/*
 * Converts a CustomerServiceConfiguration to and from a JSON object keyed "client" and "extras",
 * and delegates each value to the Moshi adapter for its declared type. A single pass over the
 * object fills local variables and a bit mask of the keys seen. The mask then picks between the
 * plain constructor and a reflectively found constructor that takes the mask, cached in
 * constructorRef. Output always contains both keys, client first.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter that reads and writes a [CustomerServiceConfiguration] with its client definition and extras.
 */
internal class CustomerServiceConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerServiceConfiguration>() {
    /**
     * Positions here are the indices selectName returns: 0 means "client", 1 means "extras", and
     * -1 means an unrecognised name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client", "extras")

    private val defaultServiceClientDefinitionAdapter: JsonAdapter<DefaultServiceClientDefinition> = moshi.adapter(
        DefaultServiceClientDefinition::class.java, emptySet(), "client")

    private val nullServiceExtrasAdapter: JsonAdapter<NullServiceExtras> = moshi.adapter(
        NullServiceExtras::class.java, emptySet(), "extras")

    /**
     * Looked up by reflection the first time a key is absent and kept for later reads; volatile
     * makes the stored reference visible across threads, though racing first reads may each
     * perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CustomerServiceConfiguration>? = null

    /**
     * The capacity 50 matches the finished string: 21 + 28 + 1 characters.
     */
    override fun toString(): String =
        StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("CustomerServiceConfiguration")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): CustomerServiceConfiguration {
        val _reader = reader

        _reader.beginObject()
        var client: DefaultServiceClientDefinition? = null
        var extras: NullServiceExtras? = null
        // All bits begin set; reading client clears bit 0 and reading extras clears bit 1, so any
        // bit still set names a field that was absent.
        var mask: Int = -1
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                -1 -> {
                    // A name outside the options is dropped along with its value, so extra keys do
                    // not cause an error.
                    _reader.skipName()
                    _reader.skipValue()
                }
                0 -> {
                    // A duplicate key is parsed again and overwrites the value read before.
                    client = defaultServiceClientDefinitionAdapter.fromJson(_reader)
                    if (client == null) {
                        // A present key with a JSON null value throws here instead of producing a
                        // null field.
                        throw Util.unexpectedNull("client", "client", _reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    extras = nullServiceExtrasAdapter.fromJson(_reader)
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
            // Only when -1 & ~1 & ~2 equals -4 are both locals assigned, so the casts cannot fail.
            return CustomerServiceConfiguration(
                client as DefaultServiceClientDefinition,
                extras as NullServiceExtras
            )
        }

        val localConstructor: Constructor<CustomerServiceConfiguration> = this.constructorRef
            ?: CustomerServiceConfiguration::class.java.getDeclaredConstructor(
                DefaultServiceClientDefinition::class.java,
                NullServiceExtras::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // If only extras was read the mask is -3, so bit 0 stays set and the constructor supplies
        // the client; the final null fills the marker argument.
        return localConstructor.newInstance(client, extras, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CustomerServiceConfiguration?) {
        // A null value is refused here and not written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client")
        defaultServiceClientDefinitionAdapter.toJson(writer, value_.client)
        writer.name("extras")
        nullServiceExtrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }
}
