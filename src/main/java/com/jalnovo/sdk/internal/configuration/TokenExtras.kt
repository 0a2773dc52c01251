/*
 * Token-related ServiceExtras whose three properties all have defaults, so JSON may omit any of
 * them.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenExtras(
    val autoRefreshRetryPolicy: RetryPolicy = RetryPolicy(
        2.0,
        1.5,
        20,
        120,
    ),
    val refreshThreshold: Double = 0.9,
    val subjectTokenTypes: Map<String, String> = SubjectTokenTypes.DEFAULT
) : ServiceExtras
