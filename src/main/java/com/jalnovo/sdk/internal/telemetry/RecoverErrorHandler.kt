/*
 * Error handler that, after a failed telemetry send, removes the event's file if it is empty and,
 * for dust events that have a file, stores a discard copy of the event carrying the throwable.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.DefaultDustClientData
import com.jalnovo.sdk.internal.telemetry.dust.DustEvent
import com.squareup.moshi.Types

internal class RecoverErrorHandler : ErrorHandler {
    companion object {
        private val NO_OP_ERROR_HANDLER = NoOpRecoverHandler()
    }

    override fun <T> handleError(
        helper: TelemetryEventStorageHelper,
        transaction: ServiceTransaction,
        fileName: String?,
        throwable: Throwable,
        event: T
    ) {
        // runCatching swallows any exception from the cleanup or the re-store, so handling an
        // error never throws itself.
        runCatching {
            helper.removeEmptyFile(fileName)
            // Only dust events tied to a file are re-stored; every other event gets only the file
            // cleanup.
            if (event is DustEvent<*> && fileName != null) {
                val discardedEvent = DustEvent<String>(
                    (event.client as DefaultDustClientData<*>).copyDiscardClientData(throwable)
                )
                // The parameterized type DustEvent<String> tells the storage helper how to
                // serialize the new event.
                val type = Types.newParameterizedType(
                    DustEvent::class.java,
                    String::class.java
                )
                // A separate no-op handler is passed, so a failure while storing the discard event
                // goes there instead of back into this handler.
                helper.storeEvent<DustEvent<*>>(
                    serviceTransaction = transaction,
                    element = discardedEvent,
                    type = type,
                    handler = NO_OP_ERROR_HANDLER
                )
            }
        }
    }
}
