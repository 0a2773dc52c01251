package com.jalnovo.sdk.internal.adapter

import com.jalnovo.sdk.internal.configuration.ExploreServiceClientExtras
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads the explore client's extras, an object of objects ({"context": {"key": value, ...}}),
 * into [ExploreServiceClientExtras]; entries whose value is not an object are skipped.
 */
class ExploreServiceClientExtrasAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): ExploreServiceClientExtras {
        val extras = ExploreServiceClientExtras()
        val value = reader.readJsonValue()
        (value as? Map<*, *>)?.forEach { (key, entry) ->
            if (key is String && entry is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                extras[key] = entry.filterKeys { it is String }
                    .filterValues { it != null } as Map<String, Any>
            }
        }
        return extras
    }

    @ToJson
    fun toJson(writer: JsonWriter, extras: ExploreServiceClientExtras) {
        writer.jsonValue(extras)
    }
}
