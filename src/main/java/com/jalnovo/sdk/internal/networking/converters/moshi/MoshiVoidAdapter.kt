package com.jalnovo.sdk.internal.networking.converters.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads no data: skips whatever value is present in the body and returns null.
 */
internal class MoshiVoidAdapter : JsonAdapter<Void>() {
    @FromJson
    override fun fromJson(reader: JsonReader): Void? {
        // Skipping consumes the value so the reader stays positioned for what follows.
        reader.skipValue()
        return null
    }

    /**
     * Always writes JSON null, whatever value is given.
     */
    @ToJson
    override fun toJson(writer: JsonWriter, value: Void?) {
        writer.nullValue()
    }
}
