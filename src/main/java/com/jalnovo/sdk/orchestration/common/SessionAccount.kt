/*
 * The session's account, given only by its id string, as JSON.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SessionAccount(
    val id: String
)
