package com.fentatia.player.tracks

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

open class SubtitleTrack(
    format: Format,
    adAwareTrackSelector: AdAwareTrackSelector?
) : Track(format, TrackType.Subtitle, adAwareTrackSelector) {

    /** Forced subtitles are listed apart and are not offered as a caption choice. */
    val isForced: Boolean
        get() = format.isForced

    /** SDH subtitles (for the deaf and hard of hearing). */
    val isDescriptive: Boolean
        get() = format.isDescriptive

    /**
     * Turns captions on in this track's language, preferring SDH when this track is SDH.
     */
    override fun performSelect(player: VideoPlayer) {
        with(player) {
            preferredSubtitleLanguage = languageCode
            shouldPreferSubtitleSDH(isDescriptive)
            setClosedCaptionsEnabled(true)

            languageCode?.let { playerEvents.subtitleLanguageSelected(it) }
        }
    }

    override fun notifyTrackSelectionPending(events: PlayerEvents) {
        languageCode?.let { events.subtitleLanguageSelected(it) }
    }

    companion object {
        /** True for WebVTT text, in HLS (text/vtt) or fragmented MP4 (application/x-mp4-vtt). */
        @JvmStatic
        fun isVTT(mimeType: String): Boolean =
            mimeType == MimeTypes.TEXT_VTT || mimeType == MimeTypes.APPLICATION_MP4VTT

        /** True for any text (subtitle or caption) MIME type. */
        @JvmStatic
        fun isTextTrack(mimeType: String): Boolean = MimeTypes.isText(mimeType) ||
            mimeType == MimeTypes.APPLICATION_MP4VTT || mimeType == MimeTypes.APPLICATION_TTML ||
            mimeType == MimeTypes.APPLICATION_SUBRIP || mimeType == MimeTypes.APPLICATION_CEA608 ||
            mimeType == MimeTypes.APPLICATION_CEA708 || mimeType == MimeTypes.APPLICATION_MP4CEA608 ||
            mimeType == MimeTypes.APPLICATION_PGS || mimeType == MimeTypes.APPLICATION_DVBSUBS
    }
}

/**
 * The "off" entry of the subtitle list: selecting it turns captions off.
 */
class OffSubtitleTrack(
    adAwareTrackSelector: AdAwareTrackSelector?
) : SubtitleTrack(Format.Builder().setId(OFF_TRACK_ID).setSampleMimeType(MimeTypes.TEXT_UNKNOWN).build(), adAwareTrackSelector) {

    override fun performSelect(player: VideoPlayer) {
        player.setClosedCaptionsEnabled(false)
    }

    override fun notifyTrackSelectionPending(events: PlayerEvents) {
    }

    companion object {
        const val OFF_TRACK_ID = "off"
    }
}
