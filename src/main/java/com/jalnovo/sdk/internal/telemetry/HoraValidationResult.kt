/*
 * Holds one validation result read from JSON, with every property nullable and defaulting to null.
 * The failures and successes lists hold nested results of the same type, so results form a tree.
 * success and failedValidations expose it through TelemetryValidationResult.
 */
package com.jalnovo.sdk.internal.telemetry

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class HoraValidationResult (
    val countErrors: Int? = null,
    val countErrorsRelative: Double?= null,
    val countSuccess: Int? = null,
    val description: String? = null,
    val failures: List<HoraValidationResult>? = null,
    val httpMessage: String? = null,
    val httpStatus: Int? = null,
    val name: String? = null,
    val result: String? = null,
    val sha: String? = null,
    val source: String? = null,
    val successes: List<HoraValidationResult>? = null,
    val validationManifest: HoraValidationManifest? = null,
    val validationMessage: Any? = null,
    val entityRefValue: String? = null
): TelemetryValidationResult {
    /**
     * True when countErrors is 0 or absent, so 3 gives false. The adapter neither reads nor writes
     * it.
     */
    @Transient
    override val success = countErrors?.equals( 0) ?:  true

    /**
     * A null failures list reads as an empty list.
     */
    override val failedValidations get() = failures ?: listOf()

    override fun toString(): String = "HoraValidationResult(source: $source,\nresult: $result,\ndescription: $description,\nvalidationMessage: $validationMessage)"
}
