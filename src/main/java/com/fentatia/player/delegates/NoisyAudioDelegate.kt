/*
 * Keeps the player's noisy-audio handler in step with the lifecycle: observe copies the flag from
 * the view parameters, start passes that flag to the player, and stop switches the handler off
 * only when the flag is set.
 */
package com.fentatia.player.delegates

import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters

class NoisyAudioDelegate(
    val videoPlayer: VideoPlayer,
    val events: PlayerEvents
) : ControllerDelegate {
    
    /**
     * Stays false until observe runs, so a start before observe passes false.
     */
    var shouldPauseAudioWhenChangeSources = false
    
    override fun onLifecycleStart() {
        videoPlayer.enableNoisyAudioHandler(shouldPauseAudioWhenChangeSources)
    }
    
    override fun onLifecycleStop() {
        // When the flag is false, start already passed false, so stop makes no call.
        if (shouldPauseAudioWhenChangeSources){
            videoPlayer.enableNoisyAudioHandler(false)
        }
    }
    
    /**
     * This indicates that the delegate will be observing the player view.
     */
    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        shouldPauseAudioWhenChangeSources = parameters.shouldPauseAudioWhenChangingSources
    }
}
