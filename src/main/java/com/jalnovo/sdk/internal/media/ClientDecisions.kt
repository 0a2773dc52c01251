package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The client-side half of the QoS decisions: settings the player should apply and the ids of the
 * experiment groups they came from. clientSettings values may be any JSON value, including null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ClientDecisions(
    val clientSettings: Map<String, Any?>?,
    val clientGroupIds: String?
)
