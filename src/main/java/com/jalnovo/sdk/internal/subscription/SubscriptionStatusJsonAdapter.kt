/*
 * Converts SubscriptionStatus to and from a JSON object in which subType is optional and type is
 * required. Each field is delegated to the Moshi adapter for its own type. Reading collects the
 * fields into locals and builds the status only after the object ends, so the required type is
 * checked once every field has been seen.
 */
package com.jalnovo.sdk.internal.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionStatusJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionStatus>() {
    private val options = JsonReader.Options.of("subType", "type")
    private val nullableSubscriptionStatusSubTypeAdapter =
        moshi.adapter<SubscriptionStatusSubType?>(SubscriptionStatusSubType::class.java, emptySet(), "subType")
    private val subscriptionStatusTypeAdapter =
        moshi.adapter<SubscriptionStatusType>(SubscriptionStatusType::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionStatus)"

    override fun fromJson(reader: JsonReader): SubscriptionStatus {
        var subType: SubscriptionStatusSubType? = null
        var type: SubscriptionStatusType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subType = nullableSubscriptionStatusSubTypeAdapter.fromJson(reader)
                // An explicit JSON null for type fails right away with an unexpected-null error
                // instead of counting as absent.
                1 -> type = subscriptionStatusTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no type name appeared at all, construction fails with a missing-property error. A
        // missing subType simply stays null, and the no-argument constructor is never used here.
        return SubscriptionStatus(
            subType = subType,
            type = type
                ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // subType is written even when it is null, so the output always contains both names.
        writer.beginObject()
        writer.name("subType")
        nullableSubscriptionStatusSubTypeAdapter.toJson(writer, value_.subType)
        writer.name("type")
        subscriptionStatusTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
