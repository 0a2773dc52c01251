/*
 * Holds an optional session lifetime in seconds, which is null when it is not given.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionConfigurationExtras(
    val ttlSeconds: kotlin.Long?
)
