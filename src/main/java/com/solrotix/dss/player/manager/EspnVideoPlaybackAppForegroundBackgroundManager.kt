/*
 * Process-wide singleton that forwards app lifecycle start and stop to the current
 * VideoPlaybackManager. A start that arrives while no manager is set is remembered and replayed
 * when a manager is assigned. A stop in that state cancels the pending start.
 */
package com.solrotix.dss.player.manager

class EspnVideoPlaybackAppForegroundBackgroundManager private constructor() {
    companion object {
        private val manager = EspnVideoPlaybackAppForegroundBackgroundManager()
        val instance get() = manager
    }

    private var lifecycleStartBeforeEngine: Boolean = false

    var videoPlaybackManager: VideoPlaybackManager? = null
        set(value) {
            field = value
            // The flag is cleared before the replay. If the new value is null, lifecycleStart sets
            // the flag again, so the start stays pending.
            if (lifecycleStartBeforeEngine) {
                lifecycleStartBeforeEngine = false
                lifecycleStart()
            }
        }

    fun lifecycleStart() {
        val engine = videoPlaybackManager
        if (engine == null) { // videoPlaybackManager not yet initialized
            lifecycleStartBeforeEngine = true
            return
        }
        engine.lifecycleStart()
    }

    fun lifecycleStop() {
        val engine = videoPlaybackManager
        if (engine == null) { // videoPlaybackManager not yet initialized
            // A stop before any manager exists drops a pending start, so a later assignment does
            // not start playback.
            lifecycleStartBeforeEngine = false
            return
        }
        engine.lifecycleStop()
    }
}
