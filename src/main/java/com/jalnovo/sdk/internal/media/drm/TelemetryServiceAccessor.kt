/*
 * A stateless singleton function that returns the telemetry configuration held by a given Services
 * object.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.configuration.Services
import com.jalnovo.sdk.internal.configuration.TelemetryServiceConfiguration

internal object TelemetryServiceAccessor : Function1<Services, TelemetryServiceConfiguration> {
    override fun invoke(services: Services): TelemetryServiceConfiguration = services.telemetry
}
