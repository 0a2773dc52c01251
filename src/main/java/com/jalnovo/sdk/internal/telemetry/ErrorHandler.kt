package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.internal.service.ServiceTransaction

/**
 * Decides what happens to a telemetry event whose storing or sending failed: [fileName] is the
 * storage file it came from, if any.
 */
interface ErrorHandler {
    fun <T> handleError(
        helper: TelemetryEventStorageHelper,
        transaction: ServiceTransaction,
        fileName: String?,
        throwable: Throwable,
        event: T
    )
}
