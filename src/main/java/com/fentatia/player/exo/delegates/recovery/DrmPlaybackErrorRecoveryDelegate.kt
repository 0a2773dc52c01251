/*
 * Recovers from recoverable HD playback errors by lowering playback quality and re-preparing the
 * player, and later lifts that restriction when the HDMI or HDCP state allows it. A recoverable
 * error is retried only while the lifecycle is started, no ad is playing and the retry limit has
 * not been reached; otherwise it is reported as a playback exception. An HDMI connection change
 * arms restoring. The next distinct HDCP status then restores quality, either at once on a mobile
 * device with HDMI disconnected, or after a configured delay when HDMI is connected and the status
 * starts with "hdcp-".
 */
package com.fentatia.player.exo.delegates.recovery

import android.annotation.SuppressLint
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlaybackException
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.error.BTMPException
import com.fentatia.player.error.FailedToRecoverDRMException
import com.fentatia.player.error.RecoverableHDException
import com.fentatia.player.services.mediadrm.DeviceDrmStatus
import com.fentatia.player.stream.config.StreamConfig
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import timber.log.Timber

@SuppressLint("CheckResult")
class DrmPlaybackErrorRecoveryDelegate(
    private val videoPlayer: VideoPlayer,
    private val player: Player,
    private val events: PlayerEvents,
    private val deviceDrmStatus: DeviceDrmStatus?,
    private val streamConfig: StreamConfig
) : ControllerDelegate {


    /**
     * Last HDCP status seen; the HDCP stream filter drops updates equal to it.
     */
    var lastHDCPState = ""
    /**
     * Retries since playback last started; with a limit of 3, the fourth recoverable error in a
     * row is reported instead of retried.
     */
    var retryCount = 0
    var isRestricted = false
    var allowRestoring = false
    var connectionStateChanged = false
    /**
     * True only between onLifecycleStart and onLifecycleStop, so errors while stopped are
     * reported, not retried.
     */
    var allowedToRetry = false

    init {
        events.onRecoverablePlaybackException()
                .filter { it is RecoverableHDException }
                .subscribe(::onRecoverableException)

        // The count resets only once playback actually starts, so failures that never reach
        // playing keep adding up.
        events.onPlaybackChanged()
                .filter { playing -> playing && retryCount > 0 }
                .subscribe { retryCount = 0 }

        // Only real connect or disconnect flips reach the handler, so a repeated state cannot
        // re-arm restoring.
        events.onHdmiConnectionChanged()
                .distinctUntilChanged()
                .subscribe(::onHdmiStateChanged)

        // Without a deviceDrmStatus no HDCP events arrive, so quality is never restored through
        // this path.
        val generateHDCPEvents = deviceDrmStatus?.hdcpStatusStream?.toObservable() ?: Observable.never()
        events.prepareObservable(generateHDCPEvents)
                .filter { it != lastHDCPState }
                .subscribe(::onHDCPStatusChange)
    }

    override fun onLifecycleStart() {
        allowedToRetry = true
    }

    override fun onLifecycleStop() {
        allowedToRetry = false
    }

    internal fun onRecoverableException(throwable: Throwable) {
        if (canRetry()) {
            retryCount++
            prepRecovery()
        } else {
            throwException(throwable.cause as BTMPException)
        }
    }

    /**
     * The fatal event is sent only when the cause is an ExoPlaybackException, while the playback
     * exception is sent in every case.
     */
    private fun throwException(exception: BTMPException) {
        (exception.cause as? ExoPlaybackException)?.let {
            events.fatalPlaybackException(FailedToRecoverDRMException(it))
        }
        events.playbackException(exception)
    }

    private fun canRetry(): Boolean {
        return !player.isPlayingAd && allowedToRetry && retryCount < streamConfig.decoderFailureRetryLimit
    }

    private fun prepRecovery() {
        Timber.d("onRecoverableException()")
        deviceDrmStatus?.refreshHDCPStatus()
        // Restoring stays armed only if HDMI changed before this retry, and the change flag is
        // consumed so it cannot arm a later retry.
        allowRestoring = connectionStateChanged
        connectionStateChanged = false
        restrictPlaybackQuality()
        events.analyticsEvents().playbackFailureRetryAttempt()
        player.prepare()
    }

    internal fun onHDCPStatusChange(latestStatus: String) {
        Timber.d("onHDCPStatusChange() $latestStatus")
        lastHDCPState = latestStatus

        // If HDMI was disconnected on a mobile device, quality is restored without a delay and
        // without checking the HDCP status.
        if (allowRestoring && deviceDrmStatus?.hdmiConnected == false && deviceDrmStatus.isMobile) {
            restorePlaybackQuality() // HDMI disconnected on a mobile device
            return
        }

        if (allowRestoring && deviceDrmStatus?.hdmiConnected == true && latestStatus.hasHandshake()) {
            restorePlaybackQuality(streamConfig.revertPlaybackQualityRestrictionsDelayMs)
        }
    }

    private fun String.hasHandshake() = startsWith("hdcp-", true)

    internal fun onHdmiStateChanged(latestStatus: Boolean) {
        Timber.d("onHdmiStateChanged() $latestStatus")
        connectionStateChanged = true
        // An HDMI change arms restoring only while quality is currently restricted.
        allowRestoring = isRestricted
    }

    private fun restorePlaybackQuality(delay: Long = 0L) {
        Timber.d("restorePlaybackQuality()")
        // Cleared before the timer starts, so HDCP updates during the delay cannot schedule a
        // second restore.
        allowRestoring = false
        events.prepareObservable(Observable.timer(delay, TimeUnit.MILLISECONDS))
                .subscribe {
                    videoPlayer.revertPlaybackQualityRestrictions()
                    isRestricted = false
                    Timber.v("restorePlaybackQuality")
                }
    }

    private fun restrictPlaybackQuality() {
        Timber.d("restrictPlaybackQuality()")
        videoPlayer.restrictPlaybackQualityHD()
        isRestricted = true
    }


}
