/*
 * Builds adapters for enums that carry a constant marked EnumFallback, so unknown JSON strings
 * read as that constant instead of failing. The factory maps each constant's JSON name in both
 * directions, lowercasing names for reads, and hands both maps to the nested adapter.
 */
package com.jalnovo.sdk.internal.networking.converters.moshi

import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.Locale

/**
 * An adapter to allow for enums that might change in the future. This will map any unknown enums to
 * the one marked as the fallback. If no constant is marked, this factory returns null and leaves the type
 * to other adapters.
 */
class OpenEndedEnumAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        if (!rawType.isEnum) return null

        // find fallback
        val fallback = rawType.fields.firstOrNull { field ->
            field.annotations.any { it is EnumFallback }
        } ?: return null

        // Read keys are lowercased JSON names paired with the original name and the constant, and
        // write keys are the constant's toString; for example, ACTIVE with @Json(name = "Active")
        // gives read "active" → ACTIVE and write "ACTIVE" → "Active".
        var mappedValuesRead = mutableMapOf<String, Pair<String, Any?>>()
        val mappedValuesWrite = mutableMapOf<String, String>()
        rawType.enumConstants.forEach { enum ->
            val enumAnnotation = rawType.fields.firstOrNull {
                it.name == enum.toString()
            }?.getAnnotation(Json::class.java)

            val jsonName = enumAnnotation?.name ?: enum.toString()
            mappedValuesRead[jsonName.lowercase(Locale.getDefault())] = jsonName to enum

            mappedValuesWrite[enum.toString()] = jsonName
        }

        // put fallback
        mappedValuesRead["fallback"] = fallback.name to rawType.enumConstants.firstOrNull { it.toString() == fallback.name }

        return EnumFallbackAdapter(mappedValuesRead, mappedValuesWrite)
    }

    class EnumFallbackAdapter<T>(
        private val mappedValuesRead: Map<String, Pair<String, T?>>,
        private val mappedValuesWrite: Map<String, String>
    ) : JsonAdapter<T>() {
        @FromJson override fun fromJson(reader: JsonReader): T? {
            // A JSON null reads as null rather than as the fallback.
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<T>()
            val nextString = reader.nextString()
            val mappedValue = mappedValuesRead[nextString.lowercase(Locale.getDefault())]?.second
            // Matching ignores case, so "ACTIVE" and "active" both match, and anything unmatched
            // returns the constant stored under the fallback key.
            return mappedValue ?: mappedValuesRead["fallback"]!!.second
        }

        @ToJson override fun toJson(writer: JsonWriter, value: T?) {
            writer.value(mappedValuesWrite[value?.toString()] ?: value?.toString())
        }
    }
}
