/*
 * Extends VideoPlaybackEventListener with callbacks that a player screen implements for playback
 * that needs authorization. The callbacks report continue-watching progress, show blackout,
 * concurrency, paywall and unauthorized errors, restart the player and request the next item. The
 * interface holds no state and sets no call order.
 */
package com.solrotix.video.player

import com.solrotix.watchespn.sdk.Airing

interface AuthenticatedVideoPlaybackEventListener : VideoPlaybackEventListener {
    fun upsertProgressForCW(position: Long, isConsideredCompleteForCW: Boolean)

    fun configureControls()

    fun updateAiring(airing: Airing)

    fun displayPlaybackError(
        blackoutText: String,
        showBlackedOutFromError: Boolean,
        showConcurrencyFromError: Boolean,
        launchPayWallFromError: Boolean
    )

    fun displayUnauthorizedError(message: String)

    fun updatePlaybackDetailsItem(airing: Airing)

    fun restartPlayerIfNecessary(forceRestart: Boolean)

    fun resetPlaybackPosition(
        airingId: String,
        position: Long,
        isConsideredCompleteForCW: Boolean,
    )

    fun requestNextUpItem()

    fun loadLogoProvider(
        logoProviderUrl: String?,
        handleLoadingError: Boolean
    )
}
