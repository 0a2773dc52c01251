package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.telemetry.TelemetryClientPayload
import com.jalnovo.sdk.internal.telemetry.TelemetryEvent

/**
 * A QoS/QoE telemetry event: the client record carrying the event's data. QoS events have no
 * server part. [T] is the client record's type, as QOEEventUpdater types a QoE event
 * (QOSEvent<DefaultDustClientData<data>>).
 */
@Keep
class QOSEvent<T : TelemetryClientPayload>(
    client: T
) : TelemetryEvent<T, Map<String, Any?>>(client) {

    override fun toString(): String = "QOSEvent(client=$client)"
}
