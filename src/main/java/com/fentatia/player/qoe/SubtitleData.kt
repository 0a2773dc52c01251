package com.fentatia.player.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalnovo.sdk.media.SubtitleRendition
import com.jalnovo.sdk.media.SubtitleRole

/**
 * Helper class to store the current subtitle data
 */
data class SubtitleData(
    val visible: Boolean,
    val forced: Boolean? = null,
    val name: String? = null,
    val language: String? = null
) {

    /**
     * Transform to [SubtitleRendition] object needed by the QoE plugin
     */
    fun toSubtitleRendition(): SubtitleRendition? {
        // A rendition needs a visible track with both name and language. A null forced flag counts
        // as NORMAL.
        return if (visible && name != null && language != null) {
            SubtitleRendition(name, language, visible, if (forced == true) SubtitleRole.FORCED else SubtitleRole.NORMAL)
        } else {
            null
        }
    }

    /**
     * Transform to [AdSubtitleData] object needed by the QoE plugin to send events related to ads
     */
    fun toAdSubtitleData(): AdSubtitleData {
        // Unlike the rendition, ad data is always returned. Incomplete or hidden subtitles are
        // reported as not visible, with no name or language.
        return if (visible && name != null && language != null) {
            AdSubtitleData(visible, language, name)
        } else {
            AdSubtitleData(false, null, null)
        }
    }
}
