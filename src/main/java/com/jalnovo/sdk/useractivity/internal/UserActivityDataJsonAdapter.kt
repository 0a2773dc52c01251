/*
 * Converts UserActivityData to and from JSON objects with Moshi. The constructor looks up one
 * delegate adapter per field type once, and both directions reuse them. fromJson reads keys in any
 * order into nullable locals, skips unknown keys, and checks the required fields only after the
 * whole object is consumed. toJson writes all ten keys in one fixed order. dataVersion and data
 * are the only fields that may be absent or null; every other field must be present and non-null,
 * or one of Moshi's Util helpers builds the exception that is thrown.
 */
package com.jalnovo.sdk.useractivity.internal

import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class UserActivityDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserActivityData>() {
    /**
     * The position of each name is the index selectName returns, and the when branches in fromJson
     * depend on it: 0 is "application" and 9 is "data". Reordering this list without changing the
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("application", "device",
            "sdk", "timestamp", "event", "category", "eventId", "dataVersion",
            "correlationIds", "data")

    private val applicationAdapter: JsonAdapter<BaseDustClientData.Application> =
            moshi.adapter<BaseDustClientData.Application>(BaseDustClientData.Application::class.java,
                    emptySet<Annotation>(), "application")

    private val deviceAdapter: JsonAdapter<BaseDustClientData.Device> =
            moshi.adapter<BaseDustClientData.Device>(BaseDustClientData.Device::class.java, emptySet<Annotation>(),
                    "device")

    private val sdkAdapter: JsonAdapter<BaseDustClientData.Sdk> =
            moshi.adapter<BaseDustClientData.Sdk>(BaseDustClientData.Sdk::class.java, emptySet<Annotation>(), "sdk")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java,
            emptySet<Annotation>(), "timestamp")

    /**
     * One String adapter serves event, category and eventId even though it is labelled "event".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet<Annotation>(), "event")

    /**
     * This resolves String exactly as the adapter above does. The nullable type only lets a null
     * result reach dataVersion instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet<Annotation>(), "dataVersion")

    /**
     * The MutableMap raw type is java.util.Map at runtime, so this requests Moshi's Map adapter
     * with String keys and values.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter<Map<String, String>>(Types.newParameterizedType(MutableMap::class.java,
                    String::class.java, String::class.java), emptySet<Annotation>(), "correlationIds")

    /**
     * Requesting Any gives Moshi's object adapter. When reading, it returns maps, lists, strings,
     * doubles, booleans or null, so a typed payload that was written out comes back as a Map, not
     * as its original class.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet<Annotation>(),
            "data")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${UserActivityData::class.java.simpleName})"
    }

    /**
     * Locals start as null so that absent keys can be told apart from present ones after the loop.
     */
    override fun fromJson(reader: JsonReader): UserActivityData {
        reader.beginObject()
        var application: BaseDustClientData.Application? = null
        var device: BaseDustClientData.Device? = null
        var sdk: BaseDustClientData.Sdk? = null
        var timestamp: DateTime? = null
        var event: String? = null
        var category: String? = null
        var eventId: String? = null
        var dataVersion: String? = null
        var correlationIds: Map<String, String>? = null
        var data: Any? = null
        // If a key repeats, each occurrence is assigned again, so the last value wins.
        while (reader.hasNext()) {
            // selectName returns the index of a known name, or -1 for any other name.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here at once, while the field's
                // name is still current. A key that is missing altogether is caught after the loop
                // instead.
                0 -> application = applicationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("application", "application", reader)
                1 -> device = deviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("device", "device", reader)
                2 -> sdk = sdkAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sdk", "sdk", reader)
                3 -> timestamp = dateTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                4 -> event = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("event", "event", reader)
                5 -> category = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "category", reader)
                6 -> eventId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventId", "eventId", reader)
                // A null value and a missing key both leave dataVersion null, and neither case
                // throws.
                7 -> dataVersion = nullableStringAdapter.fromJson(reader)
                8 -> correlationIds = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("correlationIds", "correlationIds", reader)
                // data may hold any JSON value, including null, and is never required.
                9 -> data = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName discards the unknown key and skipValue discards its whole value,
                    // including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validating. For example, input that has every key except
        // "device" reads to the end and then fails at the device check with a missing-property
        // error.
        reader.endObject()
        if (application == null) {
            throw Util.missingProperty("application", "application", reader)
        }
        if (device == null) {
            throw Util.missingProperty("device", "device", reader)
        }
        if (sdk == null) {
            throw Util.missingProperty("sdk", "sdk", reader)
        }
        if (timestamp == null) {
            throw Util.missingProperty("timestamp", "timestamp", reader)
        }
        if (event == null) {
            throw Util.missingProperty("event", "event", reader)
        }
        if (category == null) {
            throw Util.missingProperty("category", "category", reader)
        }
        if (eventId == null) {
            throw Util.missingProperty("eventId", "eventId", reader)
        }
        if (correlationIds == null) {
            throw Util.missingProperty("correlationIds", "correlationIds", reader)
        }
        // Every non-null check above has passed, so Kotlin smart-casts the locals to the
        // constructor's non-null parameter types.
        return UserActivityData(
                application = application,
                device = device,
                sdk = sdk,
                timestamp = timestamp,
                event = event,
                category = category,
                eventId = eventId,
                dataVersion = dataVersion,
                correlationIds = correlationIds,
                data = data
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null; callers who need null output
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UserActivityData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("application")
        applicationAdapter.toJson(writer, value_.application)
        writer.name("device")
        deviceAdapter.toJson(writer, value_.device)
        writer.name("sdk")
        sdkAdapter.toJson(writer, value_.sdk)
        writer.name("timestamp")
        dateTimeAdapter.toJson(writer, value_.timestamp)
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)
        // When dataVersion is null, nullValue is written. If the writer is not set to serialize
        // nulls, Moshi's JsonWriter drops the pending "dataVersion" name along with the value.
        writer.name("dataVersion")
        nullableStringAdapter.toJson(writer, value_.dataVersion)
        writer.name("correlationIds")
        mapOfStringStringAdapter.toJson(writer, value_.correlationIds)
        writer.name("data")
        // The Any adapter picks the serializer from the runtime class of data, so nested payload
        // types need adapters that this Moshi instance can find.
        nullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
