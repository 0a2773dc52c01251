package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.advertising.LimitAdTrackingEnabled
import com.jalnovo.sdk.advertising.PrivacyOptOut
import com.squareup.moshi.JsonClass

/**
 * The ad tracking block of a playback selection: whether the user limited ad tracking, the
 * device's advertising id, and the user's privacy opt-out, if any.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PlaybackSelectionAdTracking(
    val limitAdTrackingEnabled: LimitAdTrackingEnabled,
    val deviceAdId: String?,
    val privacyOptOut: PrivacyOptOut?
)
