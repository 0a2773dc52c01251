/*
 * Converts CreateProfile values to and from JSON objects keyed profileName, attributes and
 * metadata. The constructor needs the two resolved types for T and U and builds a delegate adapter
 * for each field. fromJson reads keys in any order, skipping unknown ones, and toJson writes all
 * three keys in fixed order.
 */
package com.jalnovo.sdk.internal.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

@Suppress("DEPRECATION", "unused")
internal class CreateProfileJsonAdapter<T, U>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<CreateProfile<T, U>>() {
    init {
        // types[0] and types[1] are both read below, so fewer or more than two types fail here
        // with IllegalArgumentException.
        require(types.size == 2) {
            buildString {
                append("TypeVariable mismatch: Expecting 2 types for generic type variables [T, U], but received ")
                    .append(types.size)
            }
        }
    }

    /**
     * Position here is the index selectName returns in fromJson: 0 for profileName, 1 for
     * attributes, 2 for metadata.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profileName", "attributes", "metadata")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "profileName")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter<T?>(types[0], emptySet(),
        "attributes")

    private val nullableUNullableAnyAdapter: JsonAdapter<U?> = moshi.adapter<U?>(types[1], emptySet(),
        "metadata")

    override fun toString(): String = StringBuilder(35)
        .append("GeneratedJsonAdapter(").append("CreateProfile").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): CreateProfile<T, U> {
        var profileName: String? = null
        var attributes: T? = null
        var metadata: U? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profileName = stringAdapter.fromJson(reader)
                    // A literal null for profileName is rejected at once, whereas an absent key is
                    // caught after the loop.
                    if (profileName == null) {
                        throw Util.unexpectedNull("profileName", "profileName", reader)
                    }
                }

                // No presence mask is kept, so an absent attributes or metadata key simply leaves
                // that field null.
                1 -> attributes = nullableTNullableAnyAdapter.fromJson(reader)

                2 -> metadata = nullableUNullableAnyAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreateProfile(
            profileName = profileName ?: throw Util.missingProperty("profileName", "profileName", reader),
            attributes = attributes,
            metadata = metadata
        )
    }

    /**
     * Null attributes or metadata are handed to the nullable adapters rather than skipped.
     */
    override fun toJson(writer: JsonWriter, value_: CreateProfile<T, U>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profileName")
        stringAdapter.toJson(writer, value_.profileName)
        writer.name("attributes")
        nullableTNullableAnyAdapter.toJson(writer, value_.attributes)
        writer.name("metadata")
        nullableUNullableAnyAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
