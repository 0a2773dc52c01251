package com.jalnovo.sdk.internal.telemetry.dust

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Writes a [DataPair] as {"key": ..., "value": ...}. The value may be any JSON value (string,
 * number, boolean, list, map or null), so it is written and read as a plain JSON value.
 */
internal class DataPairAdapter {

    @ToJson
    fun toJson(writer: JsonWriter, pair: DataPair?) {
        if (pair == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("key").value(pair.key)
        writer.name("value")
        val serializeNulls = writer.serializeNulls
        writer.serializeNulls = true
        try {
            writer.jsonValue(pair.value)
        } finally {
            writer.serializeNulls = serializeNulls
        }
        writer.endObject()
    }

    @FromJson
    fun fromJson(reader: JsonReader): DataPair? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        var key: String? = null
        var value: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "key" -> key = reader.nextString()
                "value" -> value = reader.readJsonValue()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return DataPair(key ?: throw JsonDataException("Required value 'key' missing at ${reader.path}"), value)
    }
}
