/*
 * Forwards scrubbing callbacks to an observer that can be swapped; calls are dropped while none is
 * set.
 */
package com.fentatia.player

import com.fentatia.player.ads.ScrubbingObserver

class ScrubbingObserverWrapper : ScrubbingObserver {

    var observer: ScrubbingObserver? = null

    override fun onScrubbing(startMs: Long, targetMs: Long) {
        observer?.onScrubbing(startMs, targetMs)
    }
}
