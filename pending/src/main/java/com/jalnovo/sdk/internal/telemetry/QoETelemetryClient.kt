/*
 * Telemetry client built entirely from DefaultTelemetryClient, sending to the configuration's
 * telemetry dust event link, with a key taken from the QoE validation entry and qoeHandler
 * deciding error handling.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.networking.ConverterProvider

internal class QoETelemetryClient(
    configurationProvider: ConfigurationProvider,
    converters: ConverterProvider
): DefaultTelemetryClient(
    configurationProvider = configurationProvider,
    converters = converters,
    linkSelector = { it.telemetry.dustEventLink },
    keySelector = {it.telemetry.validateQoEEventLink},
    errorHandler = qoeHandler(converters)
)
