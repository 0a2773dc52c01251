/*
 * Implements ErrorHandler as a handler that returns at once, ignoring every argument.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.internal.service.ServiceTransaction

class NoOpRecoverHandler : ErrorHandler {
    override fun <T> handleError(helper: TelemetryEventStorageHelper, transaction: ServiceTransaction, fileName: String?, throwable: Throwable, event: T) {

    }
}
