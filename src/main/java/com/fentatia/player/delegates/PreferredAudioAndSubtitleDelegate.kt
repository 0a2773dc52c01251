/*
 * Copies the languages of the first selected audio and subtitle tracks into the player preferences
 * each time the selected tracks change. The preference writes run on the io scheduler.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint

import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerPreferences
import com.fentatia.player.tracks.TrackList

import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class PreferredAudioAndSubtitleDelegate(val events: PlayerEvents,
                                        val preferences: PlayerPreferences) : ControllerDelegate {

    init {
        events.onSelectedTracksChanged()
            .observeOn(Schedulers.io())
            .subscribe { onTracksChanged(it) }
    }

    fun onTracksChanged(trackList: TrackList) {
        trackList.audioTracks.firstOrNull()?.let { audioTrack ->
            preferences.preferredAudioLanguage = audioTrack.languageCode
        }
        // With no subtitle track selected, captions are turned off and the earlier preferred
        // subtitle language is kept.
        if (trackList.subtitleTracks.isEmpty()) {
            preferences.captionsEnabled = false
        } else {
            preferences.preferredSubtitleLanguage = trackList.subtitleTracks.firstOrNull()?.languageCode
            preferences.captionsEnabled = true
        }
    }
}
