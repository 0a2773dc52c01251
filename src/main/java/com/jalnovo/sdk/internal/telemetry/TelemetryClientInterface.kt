package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.Single
import java.lang.reflect.Type

/**
 * Sends telemetry events to the telemetry service, and sends events to the validation (Hora)
 * service for checking. The headers fill the link's template values.
 */
internal interface TelemetryClient {

    /** Sends one [event], serialized with [eventType]; [useProxy] routes it to validation. */
    fun postEvents(
        transaction: ServiceTransaction,
        headers: Map<String, String>,
        event: TelemetryEvent<*, *>,
        eventType: Type,
        useProxy: Boolean = false
    ): Single<TelemetryResponse>

    /** Sends events already serialized as [json]. */
    fun postEvents(
        transaction: ServiceTransaction,
        headers: Map<String, String>,
        json: String,
        useProxy: Boolean = false
    ): Single<TelemetryResponse>

    /** Sends [events], serialized with [eventType], to the validation link. */
    fun horaEventValidation(
        transaction: ServiceTransaction,
        headers: Map<String, String>,
        events: TelemetryEvent<*, *>,
        eventType: Type
    ): Single<TelemetryResponse>

    /** Sends events already serialized as [json] to the validation link. */
    fun horaEventValidation(
        transaction: ServiceTransaction,
        headers: Map<String, String>,
        json: String
    ): Single<TelemetryResponse>
}
