/*
 * Converts a SubscriptionCancellation to and from a JSON object with a required reason and an
 * optional status. Each field goes through an adapter obtained once from the Moshi instance in the
 * constructor, so that Moshi must already handle both value types, for example through the reason
 * and status adapters that the converter module registers.
 */
package com.jalnovo.sdk.internal.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscriptionCancellationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SubscriptionCancellation>() {

    /**
     * Name order fixes the indices that selectName returns in fromJson: 0 for reason, 1 for
     * status, and -1 for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("reason", "status")
    private val subscriptionCancellationReasonAdapter:
            JsonAdapter<SubscriptionCancellationReason> =
            moshi.adapter(SubscriptionCancellationReason::class.java, emptySet(),
            "reason")
    private val nullableSubscriptionCancellationStatusAdapter:
            JsonAdapter<SubscriptionCancellationStatus?> =
            moshi.adapter(SubscriptionCancellationStatus::class.java, emptySet(),
            "status")

    override fun fromJson(reader: JsonReader): SubscriptionCancellation {
        var reason: SubscriptionCancellationReason? = null
        var status: SubscriptionCancellationStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit null reason throws at once,
            // while a missing reason throws only after the whole object has been read.
            when (reader.selectName(options)) {
                0 -> reason = subscriptionCancellationReasonAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("reason", "reason", reader)
                1 -> status = nullableSubscriptionCancellationStatusAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionCancellation(
        reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
        status = status
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionCancellation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("reason")
        subscriptionCancellationReasonAdapter.toJson(writer, value_.reason)
        writer.name("status")
        nullableSubscriptionCancellationStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * Capacity 46 is the 21-character prefix, the 24-character class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SubscriptionCancellation").append(')')
    }
}
