package com.jalnovo.sdk.internal.telemetry.dust

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.telemetry.TelemetryEvent

/**
 * A Dust telemetry event: what the client saw ([client]) and, for service calls, the statistics
 * of the request ([server]).
 */
@Keep
class DustEvent<CLIENT>(
    client: DefaultDustClientData<CLIENT>,
    server: DustServerPayload? = null
) : TelemetryEvent<DefaultDustClientData<CLIENT>, DustServerPayload>(client, server) {

    override fun toString(): String = "DustEvent(server=$server, client=$client)"
}
