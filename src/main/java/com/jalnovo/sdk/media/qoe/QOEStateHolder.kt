package com.jalnovo.sdk.media.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalnovo.sdk.media.PlaybackDurationTimer
import com.jalnovo.sdk.media.adapters.AbstractPlayerAdapter.QosMetadata

/**
 * Responsible for holding onto 'extrinsic state' either gleaned from events or pulled from other state locations.
 * Other specific logic that does anything more should live elsewhere.
 */
internal class QOEStateHolder(val playbackDurationTimer: PlaybackDurationTimer = PlaybackDurationTimer()) {

    /**
     * Getters for the state.
     */
    var presentationType: PresentationType
        get() = presentationTypeValue ?: PresentationType.unknown
        set(value) { presentationTypeValue = value }

    /**
     * Grows through addBytesDownloaded and goes back to 0 on every reset, whether partial or full.
     */
    var mediaBytesDownloaded: Long = 0
        private set

    var mediaDownloadTime: Long = 0
        private set

    var readyPlayerStartTime: Long? = null
        private set

    var didSendStartedEvent: Boolean = false
        private set

    /**
     * Unlike the byte and time totals, this count is kept by a partial reset and cleared only by
     * reset(true).
     */
    var mediaDownloadTotalCount = 0
        private set

    /**
     * Starts at 0 and only ever rises. Feeding 3000 then 2000 leaves 3000, and a negative bitrate
     * never replaces the starting 0.
     */
    private var maxAttainedBitrateValue: Int = 0
    val maxAttainedBitrate: Int
        get() = maxAttainedBitrateValue

    /**
     * State that is set from outside.
     */
    var adPodRequestedMonotonicTimestamp: Int? = null
        private set
    var adMetaData: AdMetadata? = null
    var maxAllowedVideoBitrate: Long? = null
    var artificialDelayDuration: Int? = null
        private set
    var playbackMode: PlaybackMode? = null
    var playlistAudioLanguage: String? = null
        private set

    /**
     * Timed text track types
     */
    private var timedTextTrackTypeValue: TimedTextTrackType? = null
    val timedTextTrackType: TimedTextTrackType
        get() = when (timedTextTrackTypeValue) {
            // An unset or null-assigned type reads as unknown, so callers never see null.
            null -> TimedTextTrackType.unknown
            else -> timedTextTrackTypeValue!!
        }

    /**
     * Presentation Type holder.
     */
    private var presentationTypeValue: PresentationType? = null

    /**
     * Audio Track Type holder.
     */
    private var audioTrackTypeValue: AudioTrackType? = null
    val audioTrackType: AudioTrackType
        get() = when (audioTrackTypeValue) {
            null -> AudioTrackType.unknown
            else -> audioTrackTypeValue!!
        }

    /**
     * Ads fields for comparison in playhead interval
     * Playlist Values are the previous values of the QosMetadata
     */
    private var subtitleVisibility: Boolean? = null
    private var playbackAudioChannels: Int? = null
    private var playlistAudioCode: String? = null
    private var playlistAudioName: String? = null
    private var playlistSubtitleLanguage: String? = null
    private var playlistSubtitleName: String? = null

    /**
     * Adders for state fields
     */
    fun addBytesDownloaded(bytesDownloaded: Long) { mediaBytesDownloaded += bytesDownloaded }
    fun addDownloadTimeSpent(downloadTimeMs: Long) { mediaDownloadTime += downloadTimeMs }
    fun incrementDownloadTotalCount() { mediaDownloadTotalCount++ }

    fun setArtificialDelay(delay: Int?) {
        artificialDelayDuration = delay
    }

    fun setAdPodRequestedMonotonicTimestamp(timestamp: Int) {
        adPodRequestedMonotonicTimestamp = timestamp
    }

    /**
     * Setters for state that can also take null.
     */
    fun setAudioTrackType(audioTrackType: AudioTrackType?) {
        audioTrackTypeValue = audioTrackType
    }

    fun setTimedTextTrackType(timedTextTrackType: TimedTextTrackType?) {
        timedTextTrackTypeValue = timedTextTrackType
    }

    /**
     * Setters for Ads fields
     * Playlist Values are the previous values of the QosMetadata
     */
    fun setPlaylistAudioAndSubtitleValues(meta: QosMetadata?) {
        // A null meta clears all seven fields, so later comparisons run against null.
        playbackAudioChannels = meta?.audioChannels
        playlistAudioCode = meta?.audioCodec
        playlistAudioLanguage = meta?.audioLanguage
        playlistAudioName = meta?.audioName
        playlistSubtitleLanguage = meta?.subtitleLanguage
        playlistSubtitleName = meta?.subtitleName
        subtitleVisibility = meta?.subtitleVisibility
    }

    /**
     * Subtitle fields are left as they were, so subtitlesChanged keeps comparing against the
     * earlier subtitle values.
     */
    fun setPlaylistAudioValues(meta: QosMetadata?) {
        playbackAudioChannels = meta?.audioChannels
        playlistAudioCode = meta?.audioCodec
        playlistAudioLanguage = meta?.audioLanguage
        playlistAudioName = meta?.audioName
    }

    fun setPlaylistSubtitleValues(meta: QosMetadata?) {
        playlistSubtitleLanguage = meta?.subtitleLanguage
        playlistSubtitleName = meta?.subtitleName
        subtitleVisibility = meta?.subtitleVisibility
    }

    /**
     * Condition getters for Ads reporting
     * subtitlesChanged is true when visible subtitles change language or name, or when the visibility changes.
     * subtitlesTurnedOff is true when subtitles go from visible to not visible.
     */
    fun subtitlesChanged(meta: QosMetadata?): Boolean {
        // Language and name only count while the incoming subtitles are visible. Any visibility
        // mismatch counts, including null against false. For example, a stored null and an
        // incoming false gives true.
        return (meta?.subtitleVisibility == true && this.playlistSubtitleLanguage != meta?.subtitleLanguage) ||
                (meta?.subtitleVisibility == true && this.playlistSubtitleName != meta?.subtitleName) ||
                (subtitleVisibility != meta?.subtitleVisibility)
    }

    fun subtitlesTurnedOff(meta: QosMetadata?): Boolean {
        // Only a stored true followed by an incoming false qualifies. A null on either side gives
        // false.
        return this.subtitleVisibility == true && meta?.subtitleVisibility == false
    }

    fun setReadyPlayerStartTime(timestamp: Long) {
        readyPlayerStartTime = timestamp
    }

    /**
     * Indicate that we've sent our started event.
     */
    fun startedEventSent() {
        didSendStartedEvent = true
    }

    /**
     * Records the maximum video bitrate to have been played for the playback session
     */
    fun setMaxAttainedBitrate(bitrate: Int) {
        // Strictly greater, so an equal bitrate leaves the value unchanged.
        if (bitrate > maxAttainedBitrateValue) {
            maxAttainedBitrateValue = bitrate
        }
    }

    /**
     * Resets all or partial state. Base state always gets reset, pass true to reset all state.
     */
    fun reset(all: Boolean = false) {
        // Everything in this block survives a partial reset, including readyPlayerStartTime,
        // didSendStartedEvent and the ad fields.
        if (all) {
            // Events per playback session
            mediaDownloadTotalCount = 0

            // System events per playback session
            artificialDelayDuration = null
            maxAllowedVideoBitrate = null

            // Fields readying for interval changes need to be reset.
            playbackAudioChannels = null
            playlistAudioCode = null
            playlistAudioLanguage = null
            playlistAudioName = null
            playlistSubtitleLanguage = null
            playlistSubtitleName = null
            subtitleVisibility = null

            // Only reset when an entire new playback session begins.
            adPodRequestedMonotonicTimestamp = null
            adMetaData = null
            presentationTypeValue = null
            readyPlayerStartTime = null
            didSendStartedEvent = false
            playbackMode = null
            maxAttainedBitrateValue = 0
        }

        // Basic new session state always includes bytes + download time
        mediaBytesDownloaded = 0
        mediaDownloadTime = 0
        playbackDurationTimer.reset()
    }
}
