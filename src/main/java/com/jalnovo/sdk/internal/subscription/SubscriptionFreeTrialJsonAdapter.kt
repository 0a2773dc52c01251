/*
 * Converts a SubscriptionFreeTrial to and from a JSON object with a required status and an
 * optional endDate. Each field is handled by an adapter obtained once from the Moshi instance in
 * the constructor, so that Moshi must already know both SubscriptionFreeTrialStatus and Joda
 * DateTime.
 */
package com.jalnovo.sdk.internal.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

internal class SubscriptionFreeTrialJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SubscriptionFreeTrial>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("status", "endDate")
    private val subscriptionFreeTrialStatusAdapter:
            JsonAdapter<SubscriptionFreeTrialStatus> =
            moshi.adapter(SubscriptionFreeTrialStatus::class.java, emptySet(), "status")
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
            moshi.adapter(DateTime::class.java, emptySet(), "endDate")

    override fun fromJson(reader: JsonReader): SubscriptionFreeTrial {
        var status: SubscriptionFreeTrialStatus? = null
        var endDate: DateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is status and 1 is endDate, in the order listed in options. An explicit null
            // status throws here, while an absent one throws only when the object is constructed
            // below.
            when (reader.selectName(options)) {
                0 -> status = subscriptionFreeTrialStatusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                1 -> endDate = nullableDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionFreeTrial(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        endDate = endDate
        )
    }

    /**
     * A null value is rejected outright; wrapping this adapter in nullSafe is what allows null to
     * be written.
     */
    override fun toJson(writer: JsonWriter, value_: SubscriptionFreeTrial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("status")
        subscriptionFreeTrialStatusAdapter.toJson(writer, value_.status)
        writer.name("endDate")
        nullableDateTimeAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }

    /**
     * Capacity 43 is the 21-character prefix, the 21-character class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SubscriptionFreeTrial").append(')')
    }
}
