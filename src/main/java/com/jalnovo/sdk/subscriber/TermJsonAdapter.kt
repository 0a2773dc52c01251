/*
 * Converts Term objects to and from JSON for Moshi without reflection. Reading matches each key by
 * index against a fixed name table. It decodes the six dates through one shared DateTime adapter
 * and the trial flag through a Boolean adapter, and skips any other key. Writing emits all seven
 * names in a fixed order.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

class TermJsonAdapter(moshi: Moshi) : JsonAdapter<Term>() {
    /**
     * Positions here must match the when branches in fromJson; reordering names without
     * renumbering the branches sends values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("purchaseDate", "startDate", "expiryDate", "nextRenewalDate", "pausedDate", "churnedDate",
            "isFreeTrial")

    /**
     * The DateTime format read and written is whatever adapter the supplied Moshi returns for
     * DateTime.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(),
            "purchaseDate")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "isFreeTrial")

    /**
     * Fields start null, so an absent key and an explicit null both give null; a repeated key
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Term {
        var purchaseDate: DateTime? = null
        var startDate: DateTime? = null
        var expiryDate: DateTime? = null
        var nextRenewalDate: DateTime? = null
        var pausedDate: DateTime? = null
        var churnedDate: DateTime? = null
        var isFreeTrial: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> purchaseDate = nullableDateTimeAdapter.fromJson(reader)
                1 -> startDate = nullableDateTimeAdapter.fromJson(reader)
                2 -> expiryDate = nullableDateTimeAdapter.fromJson(reader)
                3 -> nextRenewalDate = nullableDateTimeAdapter.fromJson(reader)
                4 -> pausedDate = nullableDateTimeAdapter.fromJson(reader)
                5 -> churnedDate = nullableDateTimeAdapter.fromJson(reader)
                6 -> isFreeTrial = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Term(
            purchaseDate = purchaseDate,
            startDate = startDate,
            expiryDate = expiryDate,
            nextRenewalDate = nextRenewalDate,
            pausedDate = pausedDate,
            churnedDate = churnedDate,
            isFreeTrial = isFreeTrial
        )
    }

    override fun toJson(writer: JsonWriter, value_: Term?) {
        if (value_ == null) {
            // A null Term is rejected outright; callers that need null output wrap the adapter as
            // the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchaseDate")
        nullableDateTimeAdapter.toJson(writer, value_.purchaseDate)
        writer.name("startDate")
        nullableDateTimeAdapter.toJson(writer, value_.startDate)
        writer.name("expiryDate")
        nullableDateTimeAdapter.toJson(writer, value_.expiryDate)
        writer.name("nextRenewalDate")
        nullableDateTimeAdapter.toJson(writer, value_.nextRenewalDate)
        writer.name("pausedDate")
        nullableDateTimeAdapter.toJson(writer, value_.pausedDate)
        writer.name("churnedDate")
        nullableDateTimeAdapter.toJson(writer, value_.churnedDate)
        writer.name("isFreeTrial")
        nullableBooleanAdapter.toJson(writer, value_.isFreeTrial)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 26 is the exact result length: 21 prefix characters, 4 for Term and 1 for the
        // closing parenthesis.
        val sb = StringBuilder(26)
        sb.append("GeneratedJsonAdapter(").append("Term").append(')')
        return sb.toString()
    }
}
