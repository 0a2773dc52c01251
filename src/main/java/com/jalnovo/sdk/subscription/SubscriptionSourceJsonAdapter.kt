/*
 * Reads and writes a SubscriptionSource as a JSON object with the keys sourceType, sourceProvider
 * and sourceRef, handing each value to an adapter looked up once from the Moshi instance when this
 * adapter is built. fromJson accepts the keys in any order and builds the object only after the
 * closing brace, so type and provider must both have appeared by then. toJson writes the three
 * keys in a fixed order.
 */
package com.jalnovo.sdk.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscriptionSourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionSource>() {
    /**
     * Each key's position here is the number selectName returns below: 0 for sourceType, 1 for
     * sourceProvider, 2 for sourceRef.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourceType", "sourceProvider", "sourceRef")

    private val subscriptionSourceTypeAdapter: JsonAdapter<SubscriptionSourceType> =
        moshi.adapter(SubscriptionSourceType::class.java, emptySet(), "type")

    private val subscriptionProviderAdapter: JsonAdapter<SubscriptionProvider> =
        moshi.adapter(SubscriptionProvider::class.java, emptySet(), "provider")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ref")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SubscriptionSource").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionSource {
        var type: SubscriptionSourceType? = null
        var provider: SubscriptionProvider? = null
        var ref: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. A key not in options gives -1, and its
            // name and value are skipped, so unknown fields are ignored.
            when (reader.selectName(options)) {
                // An explicit JSON null for type or provider fails at once with unexpectedNull. An
                // absent key fails only after the object ends, with missingProperty. A null or
                // absent sourceRef just leaves ref null.
                0 -> type = subscriptionSourceTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "sourceType", reader)
                1 -> provider = subscriptionProviderAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("provider", "sourceProvider", reader)
                2 -> ref = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionSource(
            type = type ?: throw Util.missingProperty("type", "sourceType", reader),
            provider = provider ?: throw Util.missingProperty("provider", "sourceProvider", reader),
            ref = ref
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionSource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceType")
        subscriptionSourceTypeAdapter.toJson(writer, value_.type)
        writer.name("sourceProvider")
        subscriptionProviderAdapter.toJson(writer, value_.provider)
        writer.name("sourceRef")
        nullableStringAdapter.toJson(writer, value_.ref)
        writer.endObject()
    }
}
