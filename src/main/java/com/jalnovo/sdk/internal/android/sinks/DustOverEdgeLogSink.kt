/*
 * Wraps public edge events in an envelope and posts them to the edge event buffer, but only while
 * events at edge are enabled in the SDK config extension. Each envelope gets a fresh random id,
 * fixed type and schema strings, and a source taken from the bootstrap configuration.
 */
package com.jalnovo.sdk.internal.android.sinks

import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.LogSink
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.plugin.SdkConfigExtension
import com.jalnovo.sdk.internal.telemetry.EdgeDustEventBuffer
import com.jalnovo.sdk.internal.telemetry.EdgeEvent
import com.jalnovo.sdk.sockets.EdgeEnvelope

import java.util.UUID

import javax.inject.Provider

class DustOverEdgeLogSink(
    private val configurationProvider: ConfigurationProvider,
    private val eventBuffer: Provider<EdgeDustEventBuffer>,
    private val sdkConfigExtension: Provider<SdkConfigExtension>
) : LogSink() {
    override fun isLoggable(logEvent: LogEvent<*>): Boolean {
        // The config extension provider is read on every check, so the enabled flag is evaluated
        // again for each event.
        return logEvent.data is EdgeEvent && logEvent.isPublic && sdkConfigExtension.get().isEventsAtEdgeEnabled
    }

    override fun log(logEvent: LogEvent<*>) {
        val event = logEvent.data as EdgeEvent
        val eEnvelope = EdgeEnvelope(
            data = event,
            id = UUID.randomUUID(),
            type = "urn:dss:event:sdk:api:event",
            schemaUrl = "https://git.example/schema-registry/schema-registry-sdk/blob/series/0.X.X/yaml/dss/event/sdk/client/api/event.oas2.yaml",
            source = configurationProvider.bootstrapConfiguration.socketSource(),
            subject = "sessionId={sdkSessionIdSubject}{profileIdSubject}"
        )
        eventBuffer.get().postEvent(eEnvelope)
    }
}
