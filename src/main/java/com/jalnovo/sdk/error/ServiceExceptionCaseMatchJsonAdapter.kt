/*
 * Converts ServiceExceptionCaseMatch to and from JSON objects keyed by name and errorReasons,
 * handing each value to an adapter obtained from Moshi. Reading never restores customPredicate, so
 * a decoded match always tests by its error reasons.
 */
package com.jalnovo.sdk.error

import com.jalnovo.sdk.internal.service.ServiceError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class ServiceExceptionCaseMatchJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceExceptionCaseMatch>() {
    /**
     * The indices 0 and 1 of these names select the branches in fromJson, so reordering them swaps
     * which field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "errorReasons")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfServiceErrorAdapter: JsonAdapter<List<ServiceError>> = moshi.adapter(Types.newParameterizedType(List::class.java, ServiceError::class.java), emptySet(), "errorReasons")

    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("ServiceExceptionCaseMatch").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ServiceExceptionCaseMatch {
        var name: String? = null
        var errorReasons: List<ServiceError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws unexpectedNull, unlike a missing
                // key, which is handled after the loop.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> errorReasons = listOfServiceErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorReasons", "errorReasons", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing name throws missingProperty, while missing errorReasons become an empty list,
        // matching the constructor default.
        return ServiceExceptionCaseMatch(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                errorReasons = errorReasons ?: emptyList()
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ServiceExceptionCaseMatch?) {
        // Only non-null values are accepted here; callers needing null output must use nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        // errorReasons is always written, even when empty, and customPredicate is never written.
        writer.name("errorReasons")
        listOfServiceErrorAdapter.toJson(writer, value_.errorReasons)
        writer.endObject()
    }
}
