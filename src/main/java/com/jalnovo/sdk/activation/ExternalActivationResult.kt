package com.jalnovo.sdk.activation

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The result of an External Activation.
 *
 * @property refreshAccessToken Whether the existing session's access token should be refreshed.
 * @property resultStatus The status of the result of the External Activation.
 * @property error The [Throwable], if any, for an unsuccessful result.
 */
@Keep
@JsonClass(generateAdapter = true)
public data class ExternalActivationResult
/**
 * error defaults to null when the caller omits it.
 */
internal constructor(
        internal val refreshAccessToken: Boolean,
        val resultStatus: TemporaryDefaultAccessActivationStatus,
        val error: Throwable? = null) {

    /**
     * Whether temporary access to content is currently granted for this session.
     */
    val temporaryAccessGranted: Boolean
        get() = when (resultStatus) {
            // Only the two WithTda statuses grant access; activationSucceeded yields false.
            TemporaryDefaultAccessActivationStatus.activationRetryingWithTda,
            TemporaryDefaultAccessActivationStatus.activationFailedWithTda -> true
            else -> false
        }
}
