/*
 * Holds a profile's parental-control settings; the live-and-unrated entry may be null.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SessionParentalControls(
    val liveAndUnratedContent: SessionLiveAndUnratedContent?
)
