package com.jalnovo.sdk.internal.telemetry

/**
 * The outcome of validating telemetry events against their schemas: whether they passed, and the
 * validations that failed.
 */
interface TelemetryValidationResult {
    val success: Boolean
    val failedValidations: List<TelemetryValidationResult>
}
