/*
 * Picks media heartbeat timing from settings on the shared VisionAnalytics manager, which are read
 * again on every access rather than cached. The pause timeout is passed through as is, and the
 * heartbeat interval comes from sorting a content length into a short, medium or long tier.
 */
package com.evtetec.data.analytics.builders.media

import com.evtetec.data.analytics.VisionAnalytics

class MediaUtils {
    companion object {
        @JvmStatic
        val pauseSessionTimeOutSec: Int
            get() = VisionAnalytics.sharedAnalyticsManager().mediaPauseTimeoutSec

        @JvmStatic
        fun getSmartHeartInterval(mediaContentLengthInSeconds: Double): Long {
            // Compared in whole seconds
            val mediaContentLength = mediaContentLengthInSeconds.toLong()
            var customHeartbeatInterval: Long
            // If the short threshold were 60, a length of 59.9 truncates to 59 and gets the short
            // heartbeat, while 60 goes to the medium tier. A length equal to the medium threshold
            // is still medium.
            if (mediaContentLength < VisionAnalytics.sharedAnalyticsManager().mediaLengthShortSec.toLong()) {
                // Short video
                customHeartbeatInterval = VisionAnalytics.sharedAnalyticsManager().mediaHeartbeatShortSec.toLong()
            } else if (mediaContentLength >= VisionAnalytics.sharedAnalyticsManager().mediaLengthShortSec.toLong() &&
                mediaContentLength <= VisionAnalytics.sharedAnalyticsManager().mediaLengthMediumSec.toLong()) {
                // Medium video
                customHeartbeatInterval = VisionAnalytics.sharedAnalyticsManager().mediaHeartbeatMediumSec.toLong()
            } else {
                // Long video
                customHeartbeatInterval = VisionAnalytics.sharedAnalyticsManager().mediaHeartbeatLongSec.toLong()
            }
            return customHeartbeatInterval
        }
    }
}
