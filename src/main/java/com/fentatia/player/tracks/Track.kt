package com.fentatia.player.tracks

import androidx.media3.common.Format
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import java.util.Objects

/**
 * One selectable track of the stream, built from its media3 [Format] by [TrackFactory].
 * Selection goes through [AdAwareTrackSelector], which defers it while an ad plays.
 */
open class Track(
    val format: Format,
    val trackType: TrackType,
    private val adAwareTrackSelector: AdAwareTrackSelector?
) {
    /** The language of the track as given by the stream, or null. */
    val languageCode: String?
        get() = format.language

    /** The stream's label for the track, falling back to its language code. */
    val label: String?
        get() = format.label ?: format.language

    val mimeType: String?
        get() = format.sampleMimeType ?: format.containerMimeType

    /** Peak bitrate, falling back to the average; [Format.NO_VALUE] when neither is known. */
    val bitrate: Int
        get() = if (format.peakBitrate != Format.NO_VALUE) format.peakBitrate else format.averageBitrate

    /** True while this track is the selected one (or is queued to be selected after an ad). */
    val isSelected: Boolean
        get() = adAwareTrackSelector?.isSelected(this) ?: false

    /** Selects this track, now or, during an ad without a matching track, once the ad ends. */
    fun select() {
        adAwareTrackSelector?.select(this)
    }

    /** Applies the selection to the player. A track of no known kind selects nothing. */
    open fun performSelect(player: VideoPlayer) {
    }

    /** Tells listeners that this track will be selected once the current ad ends. */
    open fun notifyTrackSelectionPending(events: PlayerEvents) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Track || other.javaClass != javaClass) return false
        return trackType == other.trackType && format == other.format
    }

    override fun hashCode(): Int = Objects.hash(trackType, languageCode)

    override fun toString(): String =
        "${javaClass.simpleName}(type=$trackType, label=$label, language=$languageCode, mimeType=$mimeType, bitrate=$bitrate)"
}
