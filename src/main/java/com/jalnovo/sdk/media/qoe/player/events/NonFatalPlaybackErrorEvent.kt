package com.jalnovo.sdk.media.qoe.player.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalnovo.sdk.media.qoe.ApplicationContext
import com.jalnovo.sdk.media.qoe.ErrorLevel
import com.jalnovo.sdk.media.qoe.PresentationType
import com.jalnovo.sdk.media.qoe.QoePlaybackError

/**
 * A class that holds player data for a non-fatal playback error event.
 *
 * @property error A [com.jalnovo.sdk.media.qoe.QoePlaybackError] object containing a categorized error
 * @property errorLevel The [ErrorLevel] of a player error
 * @property errorDetail The raw error code or error string
 * @property applicationContext The [com.jalnovo.sdk.media.qoe.ApplicationContext] of the error
 * @property adMetadata Ad metadata, if any
 * @property presentationTypeOverride Optional override of the presentation type
 */
data class NonFatalPlaybackErrorEvent(
    val error: QoePlaybackError,
    val errorLevel: ErrorLevel,
    val errorDetail: String?,
    val applicationContext: ApplicationContext,
    val adMetadata: AdMetadata?,
    val presentationTypeOverride: PresentationType? = null,
)
