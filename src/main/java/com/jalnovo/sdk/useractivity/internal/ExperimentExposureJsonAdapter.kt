/*
 * Converts ExperimentExposure to and from a JSON object with seven named fields, handing each
 * value to an adapter obtained from the Moshi instance. fromJson gathers fields into nullable
 * locals in whatever order they arrive and skips unknown names. It builds the object only after
 * the JSON object closes. toJson writes all seven fields in a fixed order. The options list and
 * the when-branches in fromJson share indices, so the two must change together.
 */
package com.jalnovo.sdk.useractivity.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.io.IOException

internal class ExperimentExposureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExperimentExposure>() {
    /**
     * Positions 0 to 6 here are the numbers matched in fromJson's when, so adding or reordering a
     * name without updating those branches would store values in the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "participantId", "featureId", "featureVersion",
        "variantId", "sessionId", "exposureTimestamp",
        "originatingSource"
    )
    /**
     * One String adapter serves all five required string fields, while sessionId gets its own
     * nullable adapter below so that a JSON null is accepted there.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "participantId"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "featureVersion"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "sessionId"
    )
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(
        DateTime::class.java,
        emptySet(), "exposureTimestamp"
    )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ExperimentExposure").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ExperimentExposure {
        // Each local stays null until its key is read, which lets the code tell an absent key from
        // a present one; if a key appears twice, the later value wins.
        var participantId: String? = null
        var featureId: String? = null
        var featureVersion: Int? = null
        var variantId: String? = null
        var sessionId: String? = null
        var exposureTimestamp: DateTime? = null
        var originatingSource: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 for any name not listed.
            when (reader.selectName(options)) {
                0 -> participantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantId", "participantId", reader)
                1 -> featureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featureId", "featureId", reader)
                2 -> featureVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featureVersion", "featureVersion", reader)
                3 -> variantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variantId", "variantId", reader)
                4 -> sessionId = nullableStringAdapter.fromJson(reader)
                5 -> exposureTimestamp = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exposureTimestamp", "exposureTimestamp", reader)
                6 -> originatingSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originatingSource", "originatingSource", reader)
                -1 -> {
                    // Unknown keys are consumed together with their values and ignored, so extra
                    // fields in the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field that is missing throws only here, after the whole object was read,
        // whereas an explicit JSON null for it already threw inside the loop. For example,
        // {"featureId":"f"} fails on participantId first, because the arguments are checked in
        // order.
        return ExperimentExposure(
            participantId = participantId ?: throw Util.missingProperty("participantId", "participantId", reader),
            featureId = featureId ?: throw Util.missingProperty("featureId", "featureId", reader),
            featureVersion = featureVersion ?: throw Util.missingProperty("featureVersion", "featureVersion", reader),
            variantId = variantId ?: throw Util.missingProperty("variantId", "variantId", reader),
            sessionId = sessionId,
            exposureTimestamp = exposureTimestamp ?: throw Util.missingProperty("exposureTimestamp", "exposureTimestamp", reader),
            originatingSource = originatingSource ?: throw Util.missingProperty("originatingSource", "originatingSource", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ExperimentExposure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantId")
        stringAdapter.toJson(writer, value_.participantId)
        writer.name("featureId")
        stringAdapter.toJson(writer, value_.featureId)
        writer.name("featureVersion")
        intAdapter.toJson(writer, value_.featureVersion)
        writer.name("variantId")
        stringAdapter.toJson(writer, value_.variantId)
        writer.name("sessionId")
        // sessionId is written even when null; whether the name and null reach the output depends
        // on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.name("exposureTimestamp")
        dateTimeAdapter.toJson(writer, value_.exposureTimestamp)
        writer.name("originatingSource")
        stringAdapter.toJson(writer, value_.originatingSource)
        writer.endObject()
    }
}
