package com.fentatia.player.cdn

import android.annotation.SuppressLint
import androidx.media3.common.Player
import com.fentatia.player.PlayerEvents
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.error.BTMPException
import com.fentatia.player.session.SessionStore
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.adapters.PlayerAdapter
import timber.log.Timber

/**
 * Handles CDN fallback using the existing BAMSDK logic
 */
class SDKCDNFallbackHandlerDelegate(
    private val player: Player,
    private val playerAdapter: PlayerAdapter,
    private val sessionStore: SessionStore,
    private val playerEvents: PlayerEvents
) : CDNFallbackHandler, ControllerDelegate {

    /**
     * Runs before the property initializers below, so a value set by a synchronous emission during
     * subscribe is overwritten by them.
     */
    init {
        initialize()
    }

    var playlist: MediaItemPlaylist? = null
        set(value) {
            field = value
            // A new playlist resets state so its next failure counts as a first exception again.
            playbackStarted = false
            lastFailedCdn = null
            playerEvents.cdnAttempt(trackingMap)
        }

    var preSeekPosition: Long? = null
    /** Tracks if playback has actually started. This is used to know if the error we're processing is a first exception */
    var playbackStarted = false
    /** The CDN that last failed, kept for reporting when cdnFallback is called after preparing */
    var lastFailedCdn: String? = null

    // region Listen to changes

    @SuppressLint("CheckResult")
    private fun initialize() {
        playerEvents.onNewMediaFirstFrame()
            .subscribe { playbackStarted = true }

        playerEvents.onPlaybackEnded()
            .subscribe {
                handleEndState()
            }

        playerEvents.onPreSeek()
            .subscribe { onPreSeek(it) }

        sessionStore.setCDNFallbackHandler(this)
    }

    override fun onLifecycleStop() {
        super.onLifecycleStop()
        handleEndState()
    }

    /**
     * Playback ended without an error. Resets playbackStarted and the saved pre-seek position,
     * so that a later failure is treated as a first exception again.
     */
    private fun handleEndState() {
        playbackStarted = false
        preSeekPosition = null
    }

    // endregion
    // region Seek Position Logic

    /**
     * Saves the position from before a seek, so that it can be seeked to again once the
     * fallback CDN has been prepared.
     */
    internal fun onPreSeek(position: Long) {
        preSeekPosition = position
    }

    // endregion
    // region Accessors

    private val convivaTracking: Map<String, Any?>
        get() = playlist?.getTrackingData(MediaAnalyticsKey.conviva, true) ?: emptyMap()

    private val trackingMap: Map<String, Any?>
        get() {
            val convivaTracking = convivaTracking
            if (convivaTracking.isEmpty()) {
                // Without Conviva data, return the empty map instead of adding the default
                // resource and stream URL.
                return convivaTracking
            }

            val playlist = playlist
            val source = playlist?.getActiveSource()
            val content = source?.primaryContent
            val uri = content?.url

            val trackingMap = mapOf(
                "Conviva.defaultResource" to cdn(convivaTracking),
                "Conviva.streamUrl" to uri
            )
            // On key clashes, the right-hand entries win, so these two values replace any existing
            // ones.
            return convivaTracking + trackingMap
        }

    private fun cdn(trackingMap: Map<String, Any?>): String? {
        // Null when the key is absent; non-string values are reported through toString.
        val any = trackingMap[TRACKING_KEY_CDN_VENDOR]
        return any?.toString()
    }

    /**
     * Checks to see if exception corresponds to a CDN failure, with the specified
     * conditions.
     *
     * If the source is eligible for cdn failover, this method will prepare for cdn fallback
     * and return true.
     */
    override fun isPreparedForCDNFallback(error: BTMPException): Boolean {
        val canTrackFailure = canTrackFailure(error)

        if (canTrackFailure) {
            // Captured before prepareWithCdnFallback below, so cdnFallback reports the CDN that
            // failed.
            lastFailedCdn = cdn(convivaTracking)

            preSeekPosition?.let { positionMs ->
                if (player.isCurrentMediaItemDynamic && positionMs <= 0) {
                    return@let
                }
                playerEvents.preSeek(positionMs)
            }
        }

        // Short-circuits: prepareWithCdnFallback only runs for a trackable failure, and a missing
        // session gives false.
        val isCDNFallbackPossible = canTrackFailure && sessionStore.playbackSession?.prepareWithCdnFallback() == true
        Timber.d("isCDNFallbackPossible $isCDNFallbackPossible")

        if (isCDNFallbackPossible) {
            playerEvents.analyticsEvents().playbackFailureRetryAttempt()
        }

        return isCDNFallbackPossible
    }

    override fun cdnFallback(error: BTMPException) {
        Timber.d("cdnFallback")
        // The failure is reported with the failed CDN before cdnAttempt sends the current tracking
        // data.
        playerEvents.recoverablePlaybackException(RecoverableCDNException(error, lastFailedCdn))
        playerEvents.cdnAttempt(trackingMap)
    }

    override fun playbackException(error: BTMPException) {
        if (canTrackFailure(error)) {
            Timber.d("playbackException")
            sessionStore.playbackSession?.prepareWithCdnFallback()
            val trackingMap = convivaTracking
            playerEvents.recoverablePlaybackException(RecoverableCDNException(error, cdn(trackingMap)))
            playerEvents.cdnAttempt(trackingMap)

            playerEvents.networkException(error)
            playerEvents.playbackException(error)
        }

        // Reset happens whether or not the failure was trackable, so the next error is again a
        // first exception.
        playbackStarted = false
        preSeekPosition = null
    }

    private fun canTrackFailure(error: BTMPException): Boolean {
        // False when the error has no cause or the first frame was already shown.
        return error.cause?.let {
            !playbackStarted && playerAdapter.isCdnFailure(it)
        } ?: false
    }

    override fun hasPlaybackStarted(): Boolean = playbackStarted

    // endregion
    // region Companion Object

    companion object {
        const val TRACKING_KEY_CDN_VENDOR = "cdnVendor"
    }

    // endregion
}
