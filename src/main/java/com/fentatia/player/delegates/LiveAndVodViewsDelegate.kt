/*
 * Switches the player's control layers between the live and on-demand sets. Two streams feed one
 * handler: a live flag mapped to LIVE or VOD, and an explicit playlist type. Each emission hides
 * the layers that don't apply, then syncs the ones that do with the controls.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlaylistType
import com.fentatia.player.R
import timber.log.Timber

class LiveAndVodViewsDelegate(private val events: PlayerEvents) : ControllerDelegate {

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // A flag can only give LIVE or VOD; LIVE_COMPLETE and LIVE_SLIDE arrive only through
        // onPlayListType.
        events.onLiveMedia()
            .map { isLive -> if (isLive) PlaylistType.LIVE else PlaylistType.VOD }
            .subscribe(::onPlaylistType)

        events.onPlayListType()
            .subscribe(::onPlaylistType)
    }

    @VisibleForTesting
    internal fun onPlaylistType(playlistType: PlaylistType) {
        Timber.d("onPlaylistType()  $playlistType")

        // For every type the hide and sync lists are disjoint; e.g. LIVE_COMPLETE hides the VOD
        // and slide layers and syncs the live and complete ones.
        layersToDecouple(playlistType).forEach {
            events.hideLayer(it)
        }
        layersToCouple(playlistType).forEach {
            events.syncLayerWithControls(it)
        }
    }

    private fun layersToDecouple(thisLayers: PlaylistType): List<Int> {
        // The when is exhaustive, so a new PlaylistType won't compile until both lists handle it.
        return when (thisLayers) {
            PlaylistType.VOD -> listOf(
                R.id.tag_layer_live_controls,
                R.id.tag_layer_live_complete_controls,
                R.id.tag_layer_live_slide_controls
            )

            PlaylistType.LIVE -> listOf(
                R.id.tag_layer_vod_controls
            )

            PlaylistType.LIVE_COMPLETE -> listOf(
                R.id.tag_layer_vod_controls,
                R.id.tag_layer_live_slide_controls
            )

            PlaylistType.LIVE_SLIDE -> listOf(
                R.id.tag_layer_vod_controls,
                R.id.tag_layer_live_complete_controls
            )
        }
    }

    private fun layersToCouple(thisLayers: PlaylistType): List<Int> {
        return when (thisLayers) {
            PlaylistType.VOD -> listOf(
                R.id.tag_layer_vod_controls
            )

            PlaylistType.LIVE -> listOf(
                R.id.tag_layer_live_controls
            )

            PlaylistType.LIVE_COMPLETE -> listOf(
                R.id.tag_layer_live_controls,
                R.id.tag_layer_live_complete_controls
            )

            PlaylistType.LIVE_SLIDE -> listOf(
                R.id.tag_layer_live_controls,
                R.id.tag_layer_live_slide_controls
            )
        }
    }
}
