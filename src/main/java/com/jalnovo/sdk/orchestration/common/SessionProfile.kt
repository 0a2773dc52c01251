/*
 * Holds a session's profile: a required id plus optional parental-control settings.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SessionProfile(
    val id: String,
    val parentalControls: SessionParentalControls?
)
