/*
 * Lists the activation outcomes. ExternalActivationResult treats both WithTda values as granting
 * temporary access.
 */
package com.jalnovo.sdk.activation

import androidx.annotation.Keep

@Keep
public enum class TemporaryDefaultAccessActivationStatus {
    activationSucceeded,
    activationRetryingWithTda,
    activationRetryingWithoutTda,
    activationFailedWithTda,
    activationFailedWithoutTda,
}
