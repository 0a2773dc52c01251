package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.telemetry.TelemetryEvent
import com.jalnovo.sdk.internal.telemetry.dust.DefaultDustClientData

/**
 * A QoS/QoE telemetry event: the client record carrying the event's data. QoS events have no
 * server part.
 */
@Keep
class QOSEvent<T>(
    client: DefaultDustClientData<T>
) : TelemetryEvent<DefaultDustClientData<T>, Map<String, Any?>>(client) {

    override fun toString(): String = "QOSEvent(client=$client)"
}
