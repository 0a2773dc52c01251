/*
 * Converts SubscriptionsSection to and from a JSON object for Moshi. fromJson maps each field name
 * through options to an index and hands the value to a child adapter taken from the Moshi instance
 * at construction. toJson writes both fields back in a fixed order. The title is required and
 * non-null, while subscriptions may be absent or null.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class SubscriptionsSectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionsSection>() {

    /**
     * Index order here must match the when branches in fromJson: title is 0 and subscriptions is
     * 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "subscriptions")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val nullableListOfSubscriptionAdapter: JsonAdapter<List<Subscription>?> =
            moshi.adapter<List<Subscription>?>(Types.newParameterizedType(List::class.java,
            Subscription::class.java), emptySet(), "subscriptions")

    /**
     * Capacity 42 is the exact length of the result: 21 characters of prefix, 20 of the type name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SubscriptionsSection").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionsSection {
        var title: String? = null
        var subscriptions: List<Subscription>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)

                1 -> subscriptions = nullableListOfSubscriptionAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null for title has already thrown above, so this only catches a key
        // that never appeared.
        return SubscriptionsSection(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subscriptions = subscriptions
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionsSection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subscriptions")
        // Whether a null list appears in the output depends on the writer's serializeNulls
        // setting.
        nullableListOfSubscriptionAdapter.toJson(writer, value_.subscriptions)
        writer.endObject()
    }
}
