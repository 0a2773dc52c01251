/*
 * Sealed family of video analytics event payloads, where each subclass carries only its own
 * event's values, so a `when` over this type can cover every case without an else branch.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

sealed class ConvivaEventData : AnalyticsEventData {
    data class TrackUserWaitStarted(val isVideoPausedBeforePlaying: Boolean): ConvivaEventData()
    data class TrackUserWaitEnded(val isVideoPausedBeforePlaying: Boolean): ConvivaEventData()
    data class UpdateDuration(val isActive: Boolean): ConvivaEventData()
    data class UpdateAffiliateMetaData(val affiliateId: String): ConvivaEventData()
    data class UpdateStreamType(val streamType: String): ConvivaEventData()
    data class UpdatePlaybackUrl(val playbackUrl: String): ConvivaEventData()
    data class VideoSizeChanged(val width: Int, val height: Int): ConvivaEventData()
    data class UpdateConvivaData @JvmOverloads constructor(val convivaMap: MutableMap<String, Any>, val playbackUrl: String? = null): ConvivaEventData()
}
