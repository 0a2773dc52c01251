/*
 * Holds one user-activity event with its category, id, timestamp and ClientData details, and
 * supplies the event name that TelemetryClientPayload requires.
 */
package com.jalnovo.sdk.useractivity.internal

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.telemetry.TelemetryClientPayload
import org.joda.time.DateTime

@Keep
data class UserActivityClientTelemetryData(
    val category: String,
    override val event: String,
    val eventId: String,
    val timestamp: DateTime,
    val data: ClientData
) : TelemetryClientPayload
