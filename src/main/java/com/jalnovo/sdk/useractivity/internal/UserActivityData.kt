/*
 * Declares the telemetry payload for a user activity event: client context from
 * BaseDustClientData, a timestamp, event naming, an optional data version, correlation ids and a
 * free-form data value; the generated Moshi adapter reads and writes it as JSON.
 */
package com.jalnovo.sdk.useractivity.internal

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.telemetry.TelemetryClientPayload
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
@Keep
data class UserActivityData(
        val application: BaseDustClientData.Application,
        val device: BaseDustClientData.Device,
        val sdk: BaseDustClientData.Sdk,
        val timestamp: DateTime,
        override val event: String,
        val category: String,
        val eventId: String,
        val dataVersion: String?,
        val correlationIds: Map<String, String>,
        val data: Any?
) : TelemetryClientPayload
