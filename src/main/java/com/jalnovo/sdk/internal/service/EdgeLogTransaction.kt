/*
 * Gathers timing, call-site, request and error data for one SDK operation and sends it as a single
 * edge event through its own log dispatcher. Implementers supply the identifiers and collected
 * state. The default methods first add a service exception's errors to the interaction builder and
 * append the request. logEdgeEvent then builds the event and hands the log call to a Completable
 * on the computation scheduler.
 */
package com.jalnovo.sdk.internal.service

import com.jalvivik.core.logging.LogDispatcher
import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.LogLevel
import com.jalnovo.sdk.internal.telemetry.EdgeEvent
import com.jalnovo.sdk.internal.telemetry.dust.edge.DeviceInfo
import com.jalnovo.sdk.internal.telemetry.dust.edge.Invocation
import com.jalnovo.sdk.internal.telemetry.dust.edge.Location
import com.jalnovo.sdk.internal.telemetry.dust.edge.ServiceInteraction
import com.jalnovo.sdk.service.ErrorReason
import com.jalnovo.sdk.service.ServiceException
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

interface EdgeLogTransaction : LogDispatcher {

    val startTime: DateTime
    val file: String
    val line: Int
    val sdkInstanceId: String
    val urn: String
    val error: ErrorReason?
    val serviceInteractionBuilder: ServiceInteraction.Builder
    val serviceRequests: List<ServiceInteraction>
    val platformId: String

    fun init(urn: String, throwable: Throwable?): EdgeLogTransaction
    fun error(serviceException: ServiceException?)
    fun appendRequest()

    /**
     * Each error from the exception is added to the builder before appendRequest. A null exception
     * or null errors list goes straight to appendRequest.
     */
    fun appendErrorsAndAppendRequest(serviceException: ServiceException?) {
        serviceException?.errors?.forEach { dssErrorReason ->
            this.serviceInteractionBuilder.addError(dssErrorReason)
        }
        appendRequest()
    }

    fun logEdgeEvent() {
        // Nothing is logged when urn is empty or whitespace only.
        if (urn.isNotBlank()) {
            // The duration is the current UTC millis minus startTime millis, narrowed to Int. For
            // example, a start 1500 ms ago gives 1500.
            val edgeEvent = EdgeEvent(
                startTime,
                (DateTime(DateTimeZone.UTC).millis - startTime.millis).toInt(),
                Invocation(
                    urn, Location(
                        file,
                        line
                    )
                ),
                serviceRequests,
                error,
                DeviceInfo(platformId),
                sdkInstanceId
            )
            // onComplete runs in finally, so the Completable finishes even when log throws.
            // onErrorComplete turns any error signal into completion. subscribeOn moves the log
            // call off the calling thread.
            Completable.create {
                try {
                    this.log(LogEvent(edgeEvent.invocation.location.file,
                        urn,
                        edgeEvent,
                        LogLevel.INFO,
                        true))
                } finally {
                    it.onComplete()
                }
            }.subscribeOn(Schedulers.computation())
                .onErrorComplete()
                .subscribe()
        }
    }
}
