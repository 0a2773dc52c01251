/*
 * Represents one audio rendition. Selecting it writes its language and descriptive flag into the
 * player's audio preferences and reports the language through player events. Equality and hashCode
 * use only languageCode and isDescriptive, so renditions that differ in codec compare equal.
 */
package com.fentatia.player.tracks

import androidx.media3.common.Format
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

class AudioTrack(
    format: Format,
    adAwareTrackSelector: AdAwareTrackSelector?,
    val codec: AudioCodecType = format.audioCodec(),
    val isDescriptive: Boolean = format.isDescriptive()
) : Track(format, TrackType.Audio, adAwareTrackSelector) {

    override fun performSelect(player: VideoPlayer) {
        with (player) {
            preferredAudioLanguage = languageCode
            shouldPreferDescriptiveAudio(isDescriptive)

            // With a null language the preference is still written as null, but no event is sent.
            languageCode?.let { playerEvents.audioLanguageSelected(it) }
        }
    }

    override fun notifyTrackSelectionPending(events: PlayerEvents) {
        languageCode?.let { events.audioLanguageSelected(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (other !is AudioTrack) {
            return false
        }
        return (other.languageCode == languageCode && other.isDescriptive == isDescriptive)
    }

    /**
     * Built from the same two fields as equals, so equal tracks hash alike.
     */
    override fun hashCode() = (languageCode?.hashCode() ?: 0) * 31 + isDescriptive.hashCode()
}
