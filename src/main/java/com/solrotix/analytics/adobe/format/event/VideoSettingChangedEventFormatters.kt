/*
 * Maps three setting-toggle events to Actions with no context data. Each formatter picks the On or
 * Off name from its event's enabled flag, so one event yields exactly one of two fixed action
 * names. The names are private constants, so changing a reported name means changing only the pair
 * in this file.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.content.AutoPlayAudioSettingChangedEvent
import com.solrotix.analytics.event.content.AutoPlayVideoSettingChangedEvent
import com.solrotix.analytics.event.content.LiveScoresSettingChangedEvent

private const val ACTION_NAME_LIVE_DATA_ENABLED = "Live Scoring Data - On"

private const val ACTION_NAME_LIVE_DATA_DISABLED = "Live Scoring Data - Off"

private const val ACTION_NAME_AUTOPLAY_VIDEO_ENABLED = "AutoPlay Video - On"

private const val ACTION_NAME_AUTOPLAY_VIDEO_DISABLED = "AutoPlay Video - Off"

private const val ACTION_NAME_AUTOPLAY_AUDIO_ENABLED = "AutoPlay Sound - On"

private const val ACTION_NAME_AUTOPLAY_AUDIO_DISABLED = "AutoPlay Sound - Off"

internal fun LiveScoresSettingChangedEvent.formatAnalyticsData(): AdobeTrackingData {
    // enabled true gives "Live Scoring Data - On"; false gives "Live Scoring Data - Off".
    return AdobeTrackingData.Action(if (enabled) ACTION_NAME_LIVE_DATA_ENABLED else ACTION_NAME_LIVE_DATA_DISABLED)
}

internal fun AutoPlayVideoSettingChangedEvent.formatAnalyticsData(): AdobeTrackingData {
    // The video toggle reports under "AutoPlay Video", separately from the sound toggle below.
    return AdobeTrackingData.Action(if (enabled) ACTION_NAME_AUTOPLAY_VIDEO_ENABLED else ACTION_NAME_AUTOPLAY_VIDEO_DISABLED)
}

internal fun AutoPlayAudioSettingChangedEvent.formatAnalyticsData(): AdobeTrackingData {
    return AdobeTrackingData.Action(if (enabled) ACTION_NAME_AUTOPLAY_AUDIO_ENABLED else ACTION_NAME_AUTOPLAY_AUDIO_DISABLED)
}
