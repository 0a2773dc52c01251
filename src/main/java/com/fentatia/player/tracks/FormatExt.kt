package com.fentatia.player.tracks

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes

/**
 * A forced track carries only the text needed to follow foreign-language passages; it is shown
 * even while captions are off.
 */
val Format.isForced: Boolean
    @JvmName("isForcedTrack")
    get() = (selectionFlags and C.SELECTION_FLAG_FORCED) != 0

/** The call form of [isForced] used by the track selectors. */
fun Format.isForced(): Boolean = isForced

/**
 * A descriptive track: audio description for audio, SDH (subtitles for the deaf and hard of
 * hearing) for text.
 */
val Format.isDescriptive: Boolean
    @JvmName("isDescriptiveTrack")
    get() = (roleFlags and (C.ROLE_FLAG_DESCRIBES_VIDEO or C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND)) != 0

/** The call form of [isDescriptive]. */
fun Format.isDescriptive(): Boolean = isDescriptive

/**
 * The media3 track type (C.TRACK_TYPE_*) of this format, from its sample MIME type, else its
 * container MIME type, else from the codecs it lists.
 */
fun Format.trackType(): Int {
    val type = MimeTypes.getTrackType(sampleMimeType)
    if (type != C.TRACK_TYPE_UNKNOWN) return type
    val containerType = MimeTypes.getTrackType(containerMimeType)
    if (containerType != C.TRACK_TYPE_UNKNOWN) return containerType
    return when {
        MimeTypes.getVideoMediaMimeType(codecs) != null -> C.TRACK_TYPE_VIDEO
        MimeTypes.getAudioMediaMimeType(codecs) != null -> C.TRACK_TYPE_AUDIO
        else -> C.TRACK_TYPE_UNKNOWN
    }
}

/** The audio codec family of this format, by MIME type and channel count. */
fun Format.audioCodec(): AudioCodecType {
    val mime = sampleMimeType ?: MimeTypes.getAudioMediaMimeType(codecs)
    return when (mime) {
        MimeTypes.AUDIO_E_AC3_JOC, MimeTypes.AUDIO_AC4 -> AudioCodecType.ATMOS
        MimeTypes.AUDIO_E_AC3, MimeTypes.AUDIO_AC3 -> AudioCodecType.EAC3_6CH
        MimeTypes.AUDIO_AAC -> AudioCodecType.AAC_2CH
        else -> AudioCodecType.UNSET
    }
}
