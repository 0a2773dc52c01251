/*
 * Builds one playback session per request, disposing the one before it. Each new session is also
 * made the scrubbing observer, so scrub events reach only the latest session.
 */
package com.fentatia.player.exo.mel

import com.fentatia.player.PlayerEvents
import com.fentatia.player.ScrubbingObserverWrapper
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.BtmpAdsManager
import com.fentatia.player.mel.PlaybackSessionFactory
import com.fentatia.player.plugin.BtmpPlaybackSession
import com.jalvivik.androidmediaplugin.PlaybackSession

class BtmpPlaybackSessionFactory(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents,
    private val scrubbingObserverWrapper: ScrubbingObserverWrapper,
    private val adsManager: BtmpAdsManager
) : PlaybackSessionFactory {

    private var session: BtmpPlaybackSession? = null

    override fun playbackSession(): PlaybackSession {
        session?.dispose()
        // The lambda defers the skip call to the ads manager until the session invokes it, rather
        // than skipping now.
        val newSession = BtmpPlaybackSession(videoPlayer, events, {adsManager.skipInsertedContent()})
        session = newSession
        // This must happen on each call, or the observer would keep pointing at the session
        // disposed just above.
        scrubbingObserverWrapper.observer = newSession
        return newSession
    }

}
