/*
 * Logs player callbacks and turns player events into ad playback state updates. While an ad is
 * playing, changes to playWhenReady are forwarded to adEvents as a resume or a pause of the
 * insertion. Each position discontinuity is sorted into one of four outcomes for playStateMachine:
 * a skipped pod, an ad with known asset data, an ad pod still loading, or main content. The player
 * is fetched from the provider inside each callback rather than held as a field.
 */
package com.fentatia.player.ads

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import com.fentatia.player.positionString
import com.fentatia.player.toDiscontinuityReasonString
import javax.inject.Provider
import timber.log.Timber

class BtmpAdsPlayerListener(
    private val playStateMachine: PlayStateMachine,
    private val assetIndexMap: AssetIndexMap,
    private val playerProvider: Provider<Player>,
    val adEvents: AdEvents
) : Player.Listener {

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        Timber.tag("BtmpAds").d("onTimelineChanged() ${reason.toTimelineChangeReasonString()}")
    }

    override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
        Timber.tag("BtmpAds").d("onPlaybackStateChanged() ${playbackState.toStateString()}")
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        val player = playerProvider.get()
        // Only ad playback is reported, so play and pause changes during content are logged
        // nowhere and ignored.
        if (player.isPlayingAd) {
            Timber.tag("BtmpAds").d("onPlayWhenReadyChanged() playWhenReady:$playWhenReady $reason")
            // The two branches cover both boolean values, so exactly one of resume or pause fires
            // per call.
            when {
                playWhenReady -> adEvents.resumeInsertion()
                playWhenReady.not() -> adEvents.pauseInsertion()
            }
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        @Suppress("MaxLineLength")
        Timber.tag("BtmpAds").d(
            """onPositionDiscontinuity()
           old -> ${oldPosition.positionString()}
           new -> ${newPosition.positionString()}
           playerCurrentPosition:${playerProvider.get().currentPosition}
           reason ${reason.toDiscontinuityReasonString()}
           """.trimIndent()
        )
        // For content positions Media3 sets these indices to C.INDEX_UNSET, and they are only used
        // in the ad branches below.
        val adGroupIndex = newPosition.adGroupIndex
        val adIndexInAdGroup = newPosition.adIndexInAdGroup

        when {
            // This check must come first: a skip from an ad group into content would otherwise
            // fall through to mainContent and never report skippedPod.
            reason == Player.DISCONTINUITY_REASON_SKIP &&
                oldPosition.isInAdGroup() && newPosition.isContent() ->
                playStateMachine.skippedPod()
            // If no asset data is mapped for the position, the pod counts as still loading; for
            // example, group 2, ad 0 with no entry calls loadingAdPod(2).
            newPosition.isInAdGroup() ->
                assetIndexMap.getAssetDataFor(adGroupIndex, adIndexInAdGroup)
                    ?.let {
                        Timber.tag("BtmpAds").d("insertionContent: $it")
                        playStateMachine.insertionContent(
                            it.type,
                            adGroupIndex,
                            adIndexInAdGroup,
                            it.visuals
                        )
                    } ?: playStateMachine.loadingAdPod(adGroupIndex)
            else -> playStateMachine.mainContent()
        }
    }
}
