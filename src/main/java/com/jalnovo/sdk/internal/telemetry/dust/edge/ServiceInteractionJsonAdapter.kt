/*
 * Converts ServiceInteraction values to and from a JSON object with the keys request, response,
 * configuration, timing and errors. Each value goes to an adapter that the given Moshi instance
 * supplies at construction. fromJson collects values into local variables while it walks the keys,
 * and it builds the object only after the closing brace. As a result, request, configuration and
 * timing are required, while response and errors may be null or absent. toJson writes all five
 * keys in that fixed order.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [ServiceInteraction].
 */
class ServiceInteractionJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceInteraction>() {
    /**
     * Each name's position is the index that selectName returns, and the when branches in fromJson
     * match on that index, so reordering these names requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request",
            "response",
            "configuration",
            "timing",
            "errors")

    private val serviceRequestAdapter: JsonAdapter<ServiceRequest> =
            moshi.adapter(ServiceRequest::class.java, emptySet(), "request")

    private val nullableServiceResponseAdapter: JsonAdapter<ServiceResponse?> =
            moshi.adapter(ServiceResponse::class.java, emptySet(), "response")

    private val serviceConfigurationAdapter: JsonAdapter<ServiceConfiguration> =
            moshi.adapter(ServiceConfiguration::class.java, emptySet(), "configuration")

    private val serviceTimingAdapter: JsonAdapter<ServiceTiming> =
            moshi.adapter(ServiceTiming::class.java, emptySet(), "timing")

    private val nullableListOfErrorReasonAdapter: JsonAdapter<List<ErrorReason>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ErrorReason::class.java),
                    emptySet(), "errors")

    /**
     * Capacity 40 equals the result's length: 21 characters for the prefix, 18 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ServiceInteraction").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceInteraction {
        reader.beginObject()
        var request: ServiceRequest? = null
        var response: ServiceResponse? = null
        var configuration: ServiceConfiguration? = null
        var timing: ServiceTiming? = null
        var errors: List<ErrorReason>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while a missing key is only caught
                // after the loop; a repeated key overwrites the earlier value.
                0 -> request = serviceRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request",
                        "request", reader)
                1 -> response = nullableServiceResponseAdapter.fromJson(reader)
                2 -> configuration = serviceConfigurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configuration",
                        "configuration", reader)
                3 -> timing = serviceTimingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timing",
                        "timing", reader)
                4 -> errors = nullableListOfErrorReasonAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName must run before
                    // skipValue discards its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so an object holding only timing fails on request first.
        return ServiceInteraction(
                request = request ?: throw Util.missingProperty("request", "request", reader),
                response = response,
                configuration = configuration ?: throw Util.missingProperty("configuration", "configuration",
                        reader),
                timing = timing ?: throw Util.missingProperty("timing", "timing", reader),
                errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceInteraction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        serviceRequestAdapter.toJson(writer, value_.request)
        writer.name("response")
        // The response key is written even when the value is null; whether it survives in the
        // output depends on the writer's serializeNulls setting.
        nullableServiceResponseAdapter.toJson(writer, value_.response)
        writer.name("configuration")
        serviceConfigurationAdapter.toJson(writer, value_.configuration)
        writer.name("timing")
        serviceTimingAdapter.toJson(writer, value_.timing)
        writer.name("errors")
        nullableListOfErrorReasonAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
