/*
 * Reads and writes EdgeEvent as one flat JSON object with seven keys, giving each field to its own
 * Moshi adapter. The adapters and the option table are built once per instance from the Moshi
 * passed in. fromJson collects values into nullable locals while it walks the object, then checks
 * the four required fields before it builds the event. toJson writes all seven keys in a fixed
 * order.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.internal.telemetry.dust.edge.DeviceInfo
import com.jalnovo.sdk.internal.telemetry.dust.edge.Invocation
import com.jalnovo.sdk.internal.telemetry.dust.edge.ServiceInteraction
import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class EdgeEventJsonAdapter(moshi: Moshi) : JsonAdapter<EdgeEvent>() {

    /**
     * Order matters: selectName returns the index in this list, and the when branches in fromJson
     * match on those indexes, so adding or reordering names means updating the branches too.
     */
    private val options =
        JsonReader.Options.of(
            "startTime",
            "totalDuration",
            "invocation",
            "services",
            "error",
            "deviceInfo",
            "sdkInstanceId"
        )
    private val dateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(DateTime::class.java, emptySet(), "startTime")
    /**
     * Requests the primitive int adapter, so a number that is not an integer fails inside the
     * reader while totalDuration is being read.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "totalDuration")
    private val invocationAdapter: JsonAdapter<Invocation> =
        moshi.adapter(Invocation::class.java, emptySet(), "invocation")
    private val listOfServiceInteractionAdapter: JsonAdapter<List<ServiceInteraction>> =
        moshi.adapter<List<ServiceInteraction>>(
            Types.newParameterizedType(List::class.java, ServiceInteraction::class.java),
            emptySet(),
            "services"
        )
    private val errorReasonAdapter: JsonAdapter<ErrorReason> =
        moshi.adapter(ErrorReason::class.java, emptySet(), "error")

    private val deviceInfoAdapter: JsonAdapter<DeviceInfo> =
        moshi.adapter(DeviceInfo::class.java, emptySet(), "deviceInfo")

    /**
     * The only String adapter, used for sdkInstanceId; the name argument only labels lookup
     * failures.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sdkInstanceId")

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("EdgeEvent").append(')')
        }
    }

    /**
     * If a key appears twice, the later value replaces the earlier one. Optional keys that are
     * absent stay null; the four required ones are checked after the loop.
     */
    override fun fromJson(reader: JsonReader): EdgeEvent {
        var startTime: DateTime? = null
        var totalDuration: Int? = null
        var invocation: Invocation? = null
        var services: List<ServiceInteraction>? = null
        var error: ErrorReason? = null
        var deviceInfo: DeviceInfo? = null
        var sdkInstanceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Drops an unrecognised key together with its whole value, including nested
                    // objects or arrays, so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startTime = dateTimeAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once with
                    // unexpectedNull, which is a different error from the key being absent
                    // altogether.
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }
                }
                1 -> {
                    totalDuration = intAdapter.fromJson(reader)
                    if (totalDuration == null) {
                        throw Util.unexpectedNull(
                            "totalDuration",
                            "totalDuration",
                            reader
                        )
                    }
                }
                2 -> {
                    invocation = invocationAdapter.fromJson(reader)
                    if (invocation == null) {
                        throw Util.unexpectedNull(
                            "invocation",
                            "invocation",
                            reader
                        )
                    }
                }
                3 -> {
                    services = listOfServiceInteractionAdapter.fromJson(reader)
                    if (services == null) {
                        throw Util.unexpectedNull("services", "services", reader)
                    }
                }
                4 -> {
                    // error, deviceInfo and sdkInstanceId take a null without complaint, matching
                    // their nullable types on EdgeEvent.
                    error = errorReasonAdapter.fromJson(reader)
                }
                5 -> {
                    deviceInfo = deviceInfoAdapter.fromJson(reader)
                }
                6 -> {
                    sdkInstanceId = stringAdapter.fromJson(reader)
                }
            }
        }
        // Must follow the loop, because it consumes the closing brace only after hasNext reports
        // that no keys are left.
        reader.endObject()

        // The checks run in field order, so only the first gap is reported. For example, an input
        // with only startTime and totalDuration throws for invocation, not for services.
        if (startTime == null) throw Util.missingProperty("startTime", "startTime", reader)
        if (totalDuration == null) throw Util.missingProperty(
            "totalDuration",
            "totalDuration",
            reader
        )
        if (invocation == null) throw Util.missingProperty("invocation", "invocation", reader)
        if (services == null) throw Util.missingProperty("services", "services", reader)

        return EdgeEvent(
            startTime,
            totalDuration,
            invocation,
            services,
            error,
            deviceInfo,
            sdkInstanceId
        )
    }

    /**
     * Writes the keys in the same order as options. Each value goes through the same adapter
     * fromJson uses, so output read back by fromJson gives an equal event.
     */
    override fun toJson(writer: JsonWriter, value: EdgeEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        dateTimeAdapter.toJson(writer, value.startTime)
        writer.name("totalDuration")
        intAdapter.toJson(writer, value.totalDuration)
        writer.name("invocation")
        invocationAdapter.toJson(writer, value.invocation)
        writer.name("services")
        listOfServiceInteractionAdapter.toJson(writer, value.services)
        writer.name("error")
        errorReasonAdapter.toJson(writer, value.error)
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.name("sdkInstanceId")
        stringAdapter.toJson(writer, value.sdkInstanceId)
        writer.endObject()
    }
}
