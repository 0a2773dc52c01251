package com.jalnovo.sdk.internal.telemetry

/** The nested error of a validation result: its message and kind. */
data class ValidationError(
    val errorMessage: String?,
    val errorType: ValidationResultType?
)
