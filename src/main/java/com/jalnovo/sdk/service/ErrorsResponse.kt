package com.jalnovo.sdk.service

import androidx.annotation.Keep

/**
 * The body a service returns when a request fails: the reasons it gives for the failure.
 */
@Keep
interface ErrorsResponse {
    val errors: List<ErrorReason>
}
