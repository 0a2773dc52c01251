package com.jalnovo.sdk.service

import androidx.annotation.Keep

/**
 * An object returned while requesting a resource from a service that indicates why a call might have failed.
 *
 */
@Keep
interface ErrorReason
{
    // Required: the adapter returns no reason for an object lacking a code.
    val code: String
    val description: String?
    val data: Map<String, Any?>?
}
