package com.jalnovo.sdk.internal.telemetry

/**
 * One entry of the validation service's answer for a posted event: the result kind, the error
 * message, the event type the service received, the service's message and a nested error.
 */
data class ValidationResult(
    val resultType: ValidationResultType = ValidationResultType.other,
    val errorMsg: String? = null,
    val receivedType: String? = null,
    val message: String? = null,
    val error: ValidationError? = null
)
