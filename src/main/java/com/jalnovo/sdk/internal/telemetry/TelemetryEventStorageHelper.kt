package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.internal.service.ServiceTransaction
import java.lang.reflect.Type

/**
 * Keeps telemetry events in files until they are sent.
 */
interface TelemetryEventStorageHelper {
    /** Deletes the storage file [fileName] if it holds no events any more. */
    fun removeEmptyFile(fileName: String?)

    /** Stores [element], serialised as [type]; a failure goes to [handler]. */
    fun <T> storeEvent(serviceTransaction: ServiceTransaction, element: T, type: Type, handler: ErrorHandler)
}
