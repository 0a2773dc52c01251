/*
 * Reads through one delegate. Writes by turning the value into a map with nulls kept, removing
 * only the listed keys whose value is null, then writing that map, so other null fields still
 * appear as null.
 */
package com.jalnovo.sdk.internal.networking.converters.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Writes the value with nulls included, then drops the listed fields whose value is null.
 */
class NonNullableFieldsAdapter(
    private val nonNullableFields: List<String>,
    private val delegateAdapter: JsonAdapter<Any>,
    private val delegateAdapterWithNulls: JsonAdapter<Any>,
    private val elementAdapter: JsonAdapter<Any>
) : JsonAdapter<Any>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Any? {
        return delegateAdapter.fromJson(reader)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Any?) {
        // The value must serialize to a JSON object, or this cast fails; for example, fields
        // ["id"] and {id=null, name=null} write {name=null}.
        val jsonValue = delegateAdapterWithNulls.toJsonValue(value) as MutableMap<String, Any?>

        nonNullableFields.forEach {
            if (jsonValue[it] == null) {
                jsonValue.remove(it)
            }
        }

        elementAdapter.toJson(writer, jsonValue)
    }
}
