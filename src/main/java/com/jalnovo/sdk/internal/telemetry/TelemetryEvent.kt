/*
 * Base for telemetry events that pair a required client payload with an optional server part,
 * which defaults to null.
 */
package com.jalnovo.sdk.internal.telemetry

import androidx.annotation.Keep

@Keep
abstract class TelemetryEvent<U : TelemetryClientPayload, T>(
    val client: U,
    val server: T? = null
) {
    override fun toString(): String {
        return "TelemetryEvent(server=$server, client=$client)"
    }
}
