/*
 * Converts SessionConfigurationExtras to and from JSON by hand. It matches the single ttlSeconds
 * key through a prebuilt options table and passes the number itself to a Long adapter that Moshi
 * supplies.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
@Suppress("unused", "RedundantVisibilityModifier")
public class SessionConfigurationExtrasJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SessionConfigurationExtras>() {
    /**
     * selectName returns 0 for ttlSeconds and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ttlSeconds",
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "ttlSeconds")

    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SessionConfigurationExtras").append(')') }

    public override fun fromJson(reader: JsonReader): SessionConfigurationExtras? {
        // This stays null when the key is absent, so a missing ttlSeconds gives a null field.
        var ttlSeconds: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If ttlSeconds appears more than once, the last value wins.
            when (reader.selectName(options)) {
                0 -> ttlSeconds = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both skipped, so extra fields are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SessionConfigurationExtras(
            ttlSeconds = ttlSeconds,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SessionConfigurationExtras?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written. Whether a null value appears depends on the writer's
        // serializeNulls setting.
        writer.name("ttlSeconds")
        nullableLongAdapter.toJson(writer, value_.ttlSeconds)
        writer.endObject()
    }
}
