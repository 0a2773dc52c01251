/*
 * Holds playback until the user interacts. The await flag follows the waiting-for-interaction
 * stream and tells the player whether it may start before interaction. The first of several
 * clicks, seeks, jumps or language choices clears the flag and broadcasts that waiting is over. On
 * resume the player plays when pre-tuning or once waiting has ended, and session cleanup always
 * clears waiting and plays.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

@SuppressLint("CheckResult")
class AwaitUserInteractionDelegate(
    val player: VideoPlayer,
    val events: PlayerEvents
) : ControllerDelegate {

    /**
     * Starts true, so resuming before any event plays only when pre-tuning.
     */
    var await = true

    init {
        events.onWaitingForUserInteraction()
            .subscribe(::onWaitingForUserInteraction)
        // Subscriptions are made in the constructor and their results are discarded.
        subscribeToUserInteraction()
    }

    fun subscribeToUserInteraction() {
        events.clicks().let {
            it.onPlayPausedClicked().subscribe { onUserInteracted() }
            it.onSeekToLiveClicked().subscribe { onUserInteracted() }
            it.onSeekToStartClicked().subscribe { onUserInteracted() }
        }
        events.onSeekBarTouched().subscribe { onUserInteracted() }
        events.onJump().subscribe { onUserInteracted() }
        events.onAudioLanguageSelected().subscribe { onUserInteracted() }
        events.onSubtitleLanguageSelected().subscribe { onUserInteracted() }
        events.analyticsEvents().onCleanUpForNextSession().subscribe { onCleanUpForNextSession() }
    }

    private fun onCleanUpForNextSession() {
        // Cleared unconditionally here, unlike onUserInteracted, which acts only while await is
        // true.
        await = false
        events.waitForUserInteraction(false)
        player.play()
    }

    /**
     * While pre-tuning, playback starts and waiting is cleared whatever await holds.
     */
    override fun onLifecycleResume() {
        if (player.isInPreTune) {
            events.waitForUserInteraction(false)
            player.play()
        } else if (!await) {
            player.play()
        }
    }

    internal fun onWaitingForUserInteraction(await: Boolean) {
        // Inverted: await true tells the player not to start before interaction.
        player.shouldStartPlaybackBeforeUserInteraction(!await)
        this.await = await
    }

    internal fun onUserInteracted() {
        // The guard makes every interaction after the first a no-op until waiting is requested
        // again.
        if (await) {
            await = false
            player.shouldStartPlaybackBeforeUserInteraction(true)
            events.waitForUserInteraction(false)
        }
    }
}
