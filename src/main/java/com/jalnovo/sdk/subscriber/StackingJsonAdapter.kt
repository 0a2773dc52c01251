/*
 * Reads and writes Stacking as a JSON object. Each field is passed to a Moshi adapter that is
 * looked up once, when the adapter is built. fromJson matches keys against a fixed options table
 * and keeps the last value seen for a repeated key. It checks that the required list and boolean
 * were present only after the object closes. toJson writes all four keys on every call, in
 * declaration order.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StackingJsonAdapter(moshi: Moshi) : JsonAdapter<Stacking>() {

    /**
     * The order here must match the when branches in fromJson. selectName returns 0 for "status"
     * up to 3 for "previouslyStackedByProvider", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "overlappingSubscriptionProviders",
        "previouslyStacked",
        "previouslyStackedByProvider")

    private val nullableStackingStatusAdapter: JsonAdapter<StackingStatus?> =
        moshi.adapter(StackingStatus::class.java, emptySet(), "status")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(),
        "overlappingSubscriptionProviders")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "previouslyStacked")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "previouslyStackedByProvider")

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Stacking").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Stacking {
        // Each local starts as null, so after the loop null means the key never appeared and
        // non-null means it was read.
        var status: StackingStatus? = null
        var overlappingSubscriptionProviders: List<String>? = null
        var previouslyStacked: Boolean? = null
        var previouslyStackedByProvider: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> status = this.nullableStackingStatusAdapter.fromJson(reader)
                // A JSON null for the list fails at once with the key name and the reader's path,
                // before the missing-property check is reached.
                1 -> overlappingSubscriptionProviders = this.listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("overlappingSubscriptionProviders",
                        "overlappingSubscriptionProviders",
                        reader)
                2 -> previouslyStacked = this.booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("previouslyStacked",
                        "previouslyStacked",
                        reader)
                3 -> previouslyStackedByProvider = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is consumed along with its value so the reader stays on the
                    // next key. For example, an extra "foo": {...} is dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If status or the provider was never seen, it stays null. A missing list or boolean
        // throws missingProperty instead.
        return Stacking(
            status = status,
            overlappingSubscriptionProviders = overlappingSubscriptionProviders
                ?: throw Util.missingProperty("overlappingSubscriptionProviders",
                    "overlappingSubscriptionProviders",
                    reader),
            previouslyStacked = previouslyStacked ?: throw Util.missingProperty(
                "previouslyStacked",
                "previouslyStacked",
                reader),
            previouslyStackedByProvider = previouslyStackedByProvider
        )
    }

    override fun toJson(writer: JsonWriter, value_: Stacking?) {
        if (value_ == null) {
            // This adapter rejects a null Stacking itself, so callers that need null output must
            // wrap it with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written every time, in this fixed order, whatever their values.
        writer.beginObject()
        writer.name("status")
        this.nullableStackingStatusAdapter.toJson(writer, value_.status)
        writer.name("overlappingSubscriptionProviders")
        this.listOfStringAdapter.toJson(writer, value_.overlappingSubscriptionProviders)
        writer.name("previouslyStacked")
        this.booleanAdapter.toJson(writer, value_.previouslyStacked)
        writer.name("previouslyStackedByProvider")
        this.nullableStringAdapter.toJson(writer, value_.previouslyStackedByProvider)
        writer.endObject()
    }
}
