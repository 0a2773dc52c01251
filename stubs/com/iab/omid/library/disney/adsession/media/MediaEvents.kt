// Stand-in for the Open Measurement SDK (OMID), which no registry serves. Not the real library:
// only the members the player calls. It measures nothing and sends nothing.
package com.iab.omid.library.disney.adsession.media

import com.iab.omid.library.disney.adsession.AdSession

enum class PlayerState { MINIMIZED, COLLAPSED, NORMAL, EXPANDED, FULLSCREEN }

class VastProperties private constructor(
    val isSkippable: Boolean,
    val isAutoPlay: Boolean,
    val position: Position
) {
    companion object {
        @JvmStatic
        fun createVastPropertiesForNonSkippableMedia(isAutoPlay: Boolean, position: Position) =
            VastProperties(false, isAutoPlay, position)
    }
}

/** Media events of a session; each call only checks that the session is still active. */
class MediaEvents private constructor(private val adSession: AdSession) {
    private fun active() = check(adSession.isStarted && !adSession.isFinished) { "AdSession is not active" }

    fun start(duration: Float, mediaPlayerVolume: Float) {
        require(duration > 0) { "Invalid Media duration" }
        require(mediaPlayerVolume in 0f..1f) { "Invalid Media volume" }
        active()
    }
    fun firstQuartile() = active()
    fun midpoint() = active()
    fun thirdQuartile() = active()
    fun complete() = active()
    fun pause() = active()
    fun resume() = active()
    fun bufferStart() = active()
    fun bufferFinish() = active()
    fun skipped() = active()
    fun volumeChange(mediaPlayerVolume: Float) {
        require(mediaPlayerVolume in 0f..1f) { "Invalid Media volume" }
        active()
    }
    fun playerStateChange(playerState: PlayerState) = active()

    companion object {
        @JvmStatic
        fun createMediaEvents(adSession: AdSession) = MediaEvents(adSession)
    }
}
