/*
 * Holds back track choices made during an ad until the ad's own tracks can honour them. Its
 * constructor subscribes to player events: interstitial track sets are collected as they arrive,
 * the latest main-content TrackList is cached, and when the session value turns null any pending
 * tracks are applied and the collected sets cleared. select either applies a track at once or
 * parks it in pendingTracks, and both paths republish the cached main-content list. isSelected
 * checks that pending slot before asking the player.
 */
package com.fentatia.player.tracks

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.InterstitialTracks
import javax.inject.Provider
import timber.log.Timber

class AdAwareTrackSelector(private val events: PlayerEvents, private val player: Provider<VideoPlayer>) {
    /**
     * Indexed by TrackType ordinal. A non-null slot holds a choice made during an ad; it is
     * applied and cleared when the session ends, or cleared by a later select during an ad that
     * can be honoured at once.
     */
    private val pendingTracks = arrayOfNulls<Track>(TRACK_TYPE_COUNT)

    /**
     * The set of tracks most recently emitted by [PlayerEvents.onNewTrackList], indicating the
     * tracks to present when the main content is playing.
     */
    private var mainContentTrackList = TrackList()

    /**
     * Filled when a new set of [InterstitialTracks] becomes available and cleared when the
     * interstitial session ends.
     */
    val interstitialTracksList = mutableListOf<InterstitialTracks>()

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.adEvents().apply {
            // A null session value is treated as the session ending.
            onActiveInterstitialSessionChanged()
                .filter { it.value == null }
                .subscribe { onInterstitialSessionEnded() }

            // Sets are appended without deduplication; insertionHasMatchingTrack uses the first
            // one whose ad indices match.
            onInterstitialTracksAvailable()
                .subscribe { interstitialTracksList += (it) }
        }

        events.onNewTrackList().subscribe { onNewTrackList(it) }
    }

    /**
     * A pending choice wins. For example, with French audio pending while the player still uses
     * English, isSelected(French) is true and isSelected(English) is false. With no pending track
     * of that type, the player state decides.
     */
    fun isSelected(track: Track): Boolean =
        pendingTracks[track.trackType.ordinal]
            ?.let { it == track }
            ?: isSelectedInVideoPlayer(track)

    private fun isSelectedInVideoPlayer(track: Track): Boolean {
        // Unknown track kinds never count as selected, and video counts only when it is the
        // auto-quality option.
        return when (track) {
            is AudioTrack -> isAudioTrackSelected(track)
            is OffSubtitleTrack -> isOffSubtitleTrackSelected()
            is SubtitleTrack -> isSubtitleTrackSelected(track)
            is VideoTrack -> isVideoTrackSelected(track)
            else -> false
        }
    }

    private fun isVideoTrackSelected(track: VideoTrack): Boolean {
        return track.isAutoQualitySelector()
    }

    private fun isSelectedSubtitleLanguage(track: SubtitleTrack, selectedOrPreferredSubtitleLanguage: String?, preferredSDH: Boolean): Boolean {
        // Matches only when the SDH flag agrees with the track's descriptive format and the
        // language equals the given one, ignoring case; a null language never matches.
        return preferredSDH == track.format.isDescriptive() &&
            selectedOrPreferredSubtitleLanguage != null &&
            selectedOrPreferredSubtitleLanguage.equals(track.languageCode, true)
    }

    private fun isSubtitleTrackSelected(track: SubtitleTrack): Boolean {
        with(player.get()) {
            // During an ad, the preferred language and SDH flag are compared. In main content, the
            // selected ones are compared, and only while closed captions are on.
            return if (isPlayingAd) {
                isSelectedSubtitleLanguage(track, preferredSubtitleLanguage, isPreferredSubtitleSDH())
            } else {
                if (!isClosedCaptionsEnabled()) {
                    false
                } else {
                    isSelectedSubtitleLanguage(track, selectedSubtitleLanguage, isSelectedSubtitleSDH())
                }
            }
        }
    }

    private fun isOffSubtitleTrackSelected(): Boolean {
        with (player.get()) {
            // During an ad, "off" means no preferred subtitle language; otherwise it means closed
            // captions are disabled.
            return if (isPlayingAd) {
                preferredSubtitleLanguage == null
            } else {
                !isClosedCaptionsEnabled()
            }
        }
    }

    private fun isSelectedAudioLanguage(track: AudioTrack, selectedOrPreferredAudioLanguage: String?, selectedOrPreferredAudioDescriptive: Boolean): Boolean {
        // Unlike the subtitle check, this compares format.language, not languageCode.
        return selectedOrPreferredAudioDescriptive == track.format.isDescriptive() &&
            selectedOrPreferredAudioLanguage != null &&
            selectedOrPreferredAudioLanguage.equals(track.format.language, true)
    }

    private fun isAudioTrackSelected(track: AudioTrack): Boolean {
        return with (player.get()) {
            if (isPlayingAd) {
                isSelectedAudioLanguage(track, preferredAudioLanguage, isPreferredAudioDescriptive())
            } else {
                isSelectedAudioLanguage(track, selectedAudioLanguage, isSelectedAudioDescriptive())
            }
        }
    }

    fun select(track: Track) {
        with (player.get()) {
            Timber.i("selectTrack $track ")
            if (isPlayingAd) {
                // If the current ad offers an equivalent track, the choice applies now and any
                // older pending choice of that type is dropped.
                if (insertionHasMatchingTrack(currentAdGroupIndex, currentAdIndexInAdGroup, track)) {
                    track.performSelect(this)
                    pendingTracks[track.trackType.ordinal] = null
                    notifyTrackSelected()
                } else {
                    Timber.i(
                        "postponing selection of track (${track.trackType} - ${track.label}) until after the interstitial session would end"
                    )
                    // Replaces any earlier pending track of the same type, so only the latest
                    // choice survives.
                    pendingTracks[track.trackType.ordinal] = track

                    notifyTrackSelectionPending(track)
                }
            } else {
                track.performSelect(this)
                notifyTrackSelected()
            }
        }
    }

    private fun insertionHasMatchingTrack(adGroupIndex: Int, adIndexInAdGroup: Int, mainContentTrack: Track): Boolean {
        // Finds the track set for the current ad by group and index. An OffSubtitleTrack always
        // matches. Subtitles and audio need an equivalent track, and a missing set or any other
        // type gives false.
        val tracks = interstitialTracksList
            .firstOrNull { it.adGroupIndex == adGroupIndex && it.adIndexInAdGroup == adIndexInAdGroup }

        if (mainContentTrack is OffSubtitleTrack) {
            return true
        } else if (mainContentTrack.trackType == TrackType.Subtitle) {
            tracks?.subtitleTracks?.firstOrNull { it.isEquivalentTo(mainContentTrack as SubtitleTrack) }
                ?.let { return true }
        } else if (mainContentTrack.trackType == TrackType.Audio) {
            tracks?.audioTracks?.firstOrNull { it.isEquivalentTo(mainContentTrack as AudioTrack) }
                ?.let { return true }
        }

        return false
    }

    private fun onInterstitialSessionEnded() {
        // Every slot is cleared, whether or not it held a track, so nothing carries into the next
        // session.
        pendingTracks.indices.forEach {
            pendingTracks[it]?.let { track ->
                Timber.i("selecting a pending track (${track.trackType} - ${track.label}) after the interstitial session has ended")
                track.performSelect(player.get())
            }
            pendingTracks[it] = null
        }

        // Dropped so the next session matches only against its own track sets.
        interstitialTracksList.clear()
    }

    /**
     * Public and also fed by the subscription; it only caches and logs, and publishes nothing.
     */
    fun onNewTrackList(trackList: TrackList) {
        // Cache the incoming [trackList] so it can be published on track selection
        mainContentTrackList = trackList

        // Sanity log
        with (player.get()) {
            val playingText = if (isPlayingAd) "insertion" else "main content"
            Timber.d(
                "onNewTrackList while playing $playingText: audio: ${trackList.audioTracks.size}, subtitles: ${trackList.subtitleTracks.size}, preferred audio language: $preferredAudioLanguage, selected audio language: $selectedAudioLanguage, preferred subtitle language: $preferredSubtitleLanguage, closed captions enabled: ${isClosedCaptionsEnabled()}, selected subtitle language: $selectedSubtitleLanguage"
            )
        }
    }

    private fun notifyTrackSelectionPending(track: Track) {
        // Sends the delayed-selection event, then the track's own pending notice, then the cached
        // main-content list.
        events.selectedTrackDelayed(track)
        track.notifyTrackSelectionPending(events)
        notifyTrackSelected()
    }

    private fun notifyTrackSelected() {
        // Publishes the cached main-content list, not the ad's tracks.
        events.trackList(mainContentTrackList)
    }

    private companion object {
        val TRACK_TYPE_COUNT = TrackType.values().size
    }
}

/**
 * Language, forced and descriptive must all agree: an ad's forced English track does not match a
 * non-forced English one.
 */
private fun SubtitleTrack.isEquivalentTo(other: SubtitleTrack) =
    format.language == other.format.language &&
    format.isForced() == other.format.isForced() &&
    format.isDescriptive() == other.format.isDescriptive()

/**
 * Audio equivalence needs only language and descriptive to agree; the codec is not compared.
 */
private fun AudioTrack.isEquivalentTo(other: AudioTrack) =
    format.language == other.format.language &&
    format.isDescriptive() == other.format.isDescriptive()
