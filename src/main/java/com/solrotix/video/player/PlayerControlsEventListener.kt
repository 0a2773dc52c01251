/*
 * Declares the callbacks a player-controls component raises to its host: splash toggling, seeking,
 * moving between videos, play and pause, rewind and fast-forward by an amount, start over,
 * up-next, deep links, attaching and detaching, and an optional media session callback.
 */
package com.solrotix.video.player

import android.support.v4.media.session.MediaSessionCompat

interface PlayerControlsEventListener {
    fun toggleSplashScreen(showSplashScreen: Boolean)
    fun onVideoSeeking(isFastForward: Boolean)
    fun seekedToEnd()
    fun playPreviousVideoForEvent()
    fun playNextVideoForEvent()
    fun handlePause()
    fun handlePlay()
    fun handleRw(rewindAmmount: Long)
    fun handleFf(fastForwardAmmount: Long)
    fun handleStartOver()
    fun getUpNextSecondsRemaining(): Int
    fun upNextEvent()
    fun clearCommands()
    fun resetPlayerControls(dismissOverlay: Boolean)
    fun handleDeepLink(deepLink: String?)
    fun attachPlayerControls()
    fun detachPlayerControls()
    fun getMediaSessionListener(): MediaSessionCompat.Callback?
}
