/*
 * Reads and writes AgeVerificationChangedEventBuilder as a flat JSON object with six named
 * properties. Strings go through a shared String adapter and the flow type through the Moshi
 * adapter for AgeVerificationFlowType. Reading collects each property into a local variable in any
 * order, then checks the required ones and builds the data class. Writing always emits all six
 * names in a fixed order, with errorCode and flowType written as JSON null when absent.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.session.AgeVerificationFlowType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AgeVerificationChangedEventBuilderJsonAdapter(moshi: Moshi) : JsonAdapter<AgeVerificationChangedEventBuilder>() {

    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId",
            "accountId",
            "profileId",
            "errorCode",
            "timestamp",
            "flowType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "errorCode")

    private val nullableAgeVerificationFlowTypeAdapter: JsonAdapter<AgeVerificationFlowType?> = moshi.adapter<AgeVerificationFlowType?>(AgeVerificationFlowType::class.java, emptySet(), "flowType")

    override fun toString(): String = StringBuilder(56).append("GeneratedJsonAdapter(").append("AgeVerificationChangedEventBuilder").append(')').toString()

    /**
     * deviceId, accountId, profileId and timestamp are required and non-null, while errorCode and
     * flowType may be missing or null. A property that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AgeVerificationChangedEventBuilder {
        var deviceId: String? = null
        var accountId: String? = null
        var profileId: String? = null
        var errorCode: String? = null
        var timestamp: String? = null
        var flowType: AgeVerificationFlowType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For a name not in options, selectName returns -1 and both the name and its value are
            // skipped, so extra server fields do not fail parsing.
            when (reader.selectName(options)) {
                0 -> deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                1 -> accountId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountId", "accountId", reader)
                2 -> profileId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profileId", "profileId", reader)
                // An explicit null is accepted and leaves errorCode null, the same as when the
                // property is absent.
                3 -> errorCode = nullableStringAdapter.fromJson(reader)
                4 -> timestamp = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                5 -> flowType = nullableAgeVerificationFlowTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is read, so a required property that is
        // missing entirely is reported here, while an explicit null is reported earlier by
        // unexpectedNull.
        if (deviceId == null) {
            throw Util.missingProperty("deviceId", "deviceId", reader)
        }
        if (accountId == null) {
            throw Util.missingProperty("accountId", "accountId", reader)
        }
        if (profileId == null) {
            throw Util.missingProperty("profileId", "profileId", reader)
        }
        if (timestamp == null) {
            throw Util.missingProperty("timestamp", "timestamp", reader)
        }
        return AgeVerificationChangedEventBuilder(
                deviceId = deviceId,
                accountId = accountId,
                profileId = profileId,
                errorCode = errorCode,
                timestamp = timestamp,
                flowType = flowType
        )
    }

    override fun toJson(writer: JsonWriter, value: AgeVerificationChangedEventBuilder?) {
        if (value == null) {
            // A null value is rejected rather than written as JSON null, so callers that may pass
            // null need the nullSafe wrapper named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("accountId")
        stringAdapter.toJson(writer, value.accountId)
        writer.name("profileId")
        stringAdapter.toJson(writer, value.profileId)
        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value.errorCode)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("flowType")
        nullableAgeVerificationFlowTypeAdapter.toJson(writer, value.flowType)
        writer.endObject()
    }
}
