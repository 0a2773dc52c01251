package com.jalnovo.sdk.internal.telemetry

/**
 * A telemetry response that also carries the validation service's results for the posted events
 * (empty when the events were accepted as they were).
 */
internal class ValidatedTelemetryResponse(
    override val requestId: String? = null,
    override val replyAfter: Long? = null,
    val validationResults: List<ValidationResult> = emptyList()
) : TelemetryResponse(requestId, replyAfter) {

    override fun equals(other: Any?): Boolean =
        other is ValidatedTelemetryResponse && super.equals(other) && validationResults == other.validationResults

    override fun hashCode(): Int = 31 * super.hashCode() + validationResults.hashCode()

    override fun toString(): String =
        "ValidatedTelemetryResponse(requestId=$requestId, replyAfter=$replyAfter, validationResults=$validationResults)"
}
