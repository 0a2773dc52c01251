/*
 * Requests and gives up audio focus for movie playback, and receives focus changes on itself.
 * requestAudioFocus picks the API by SDK level. From Android O it builds an AudioFocusRequest with
 * media usage, movie content type and delayed gain allowed; before O it requests STREAM_MUSIC
 * focus directly. Both paths register this object as the listener. The playOnAudioFocus flag is
 * set on gain and cleared on any loss or abandon.
 */
package com.solrotix.video.player.handlers

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusHelper(private val audioManager: AudioManager) : AudioManager
.OnAudioFocusChangeListener {
    private var playOnAudioFocus = false

    internal fun requestAudioFocus(): Boolean {
        val result: Int
        val audioAttributes: AudioAttributes

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
                    .build()
            result = audioManager.requestAudioFocus(audioFocusRequest)
        } else {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN)
        }
        // Only an immediate grant returns true; a delayed grant or a failed request returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    internal fun abandonAudioFocus() {
        // Always gives up focus and clears playOnAudioFocus; any loss callback also clears it.
        audioManager.abandonAudioFocus(this)
        playOnAudioFocus = false
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Every kind of loss, even a duckable or transient one, gives up focus entirely.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager
                    .AUDIOFOCUS_LOSS_TRANSIENT -> {
                audioManager.abandonAudioFocus(this)
                playOnAudioFocus = false
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                playOnAudioFocus = true
            }
        }
    }
}
