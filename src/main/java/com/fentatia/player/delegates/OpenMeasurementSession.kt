package com.fentatia.player.delegates

import android.content.Context
import android.content.res.Configuration
import android.view.ViewGroup
import com.fentatia.player.ads.toOpenMeasurementPodPosition
import com.iab.omid.library.disney.Omid
import com.iab.omid.library.disney.adsession.AdEvents
import com.iab.omid.library.disney.adsession.AdSession
import com.iab.omid.library.disney.adsession.AdSessionConfiguration
import com.iab.omid.library.disney.adsession.AdSessionContext
import com.iab.omid.library.disney.adsession.CreativeType
import com.iab.omid.library.disney.adsession.ImpressionType
import com.iab.omid.library.disney.adsession.Owner
import com.iab.omid.library.disney.adsession.Partner
import com.iab.omid.library.disney.adsession.VerificationScriptResource
import com.iab.omid.library.disney.adsession.media.MediaEvents
import com.iab.omid.library.disney.adsession.media.PlayerState
import com.iab.omid.library.disney.adsession.media.VastProperties
import com.jalvivik.androidmediaplugin.qoe.ads.data.PodPosition
import timber.log.Timber

/**
 * Open Measurement tracking of one ad: created when the ad's vendors are known, it reports the
 * impression and start on the first time update, the quartiles as playback crosses them, and
 * pause, resume, buffering, volume, orientation, skip and completion, until [finish].
 */
class OpenMeasurementSession(
    partnerName: String,
    omidJs: String,
    adSessionFactory: AdSessionFactory,
    context: Context,
    rootView: ViewGroup,
    verificationScriptResources: List<VerificationScriptResource>,
    podPosition: PodPosition
) {
    /**
     * Builds the measurement session; the defaults use the Open Measurement SDK directly.
     */
    interface AdSessionFactory {
        fun activate(context: Context) {
            if (!Omid.isActive()) Omid.activate(context.applicationContext)
        }

        fun createAdSession(
            partnerName: String,
            omidJs: String,
            verificationScriptResources: List<VerificationScriptResource>
        ): AdSession = AdSession.createAdSession(
            AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.VIDEO,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.NATIVE,
                Owner.NATIVE,
                false
            ),
            AdSessionContext.createNativeAdSessionContext(
                Partner.createPartner(partnerName, PARTNER_VERSION),
                omidJs,
                verificationScriptResources,
                null,
                null
            )
        )
    }

    private val adSession: AdSession
    private val adEvents: AdEvents
    private val mediaEvents: MediaEvents
    private var started = false
    private var paused = false
    private var completed = false
    private var quartilesReported = 0

    init {
        adSessionFactory.activate(context)
        adSession = adSessionFactory.createAdSession(partnerName, omidJs, verificationScriptResources)
        adSession.registerAdView(rootView)
        adEvents = AdEvents.createAdEvents(adSession)
        mediaEvents = MediaEvents.createMediaEvents(adSession)
        adSession.start()
        adEvents.loaded(
            VastProperties.createVastPropertiesForNonSkippableMedia(true, podPosition.toOpenMeasurementPodPosition())
        )
    }

    fun onAdPlaybackTimeChanged(timeMs: Long, durationMs: Long, volume: Float) = report {
        if (durationMs <= 0) return@report
        if (!started) {
            started = true
            adEvents.impressionOccurred()
            mediaEvents.start(durationMs / 1000f, volume.coerceIn(0f, 1f))
        }
        // Each quartile is reported once, in order, even when a jump crosses several at once.
        while (quartilesReported < 3 && timeMs * 4 >= durationMs * (quartilesReported + 1)) {
            when (quartilesReported) {
                0 -> mediaEvents.firstQuartile()
                1 -> mediaEvents.midpoint()
                else -> mediaEvents.thirdQuartile()
            }
            quartilesReported++
        }
    }

    fun onPauseAd() = report {
        if (started && !paused) {
            paused = true
            mediaEvents.pause()
        }
    }

    fun onPlayAd() = report {
        if (started && paused) {
            paused = false
            mediaEvents.resume()
        }
    }

    fun onEndAd() = report {
        if (started && !completed) {
            completed = true
            mediaEvents.complete()
        }
    }

    fun onSkipAd() = report {
        if (started && !completed) {
            completed = true
            mediaEvents.skipped()
        }
    }

    fun onBufferingStarted() = report { if (started) mediaEvents.bufferStart() }

    fun onBufferingFinished() = report { if (started) mediaEvents.bufferFinish() }

    fun onPlayerVolumeChanged(volume: Float) = report {
        if (started) mediaEvents.volumeChange(volume.coerceIn(0f, 1f))
    }

    fun onOrientationChanged(orientation: Int) = report {
        if (started) {
            mediaEvents.playerStateChange(
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) PlayerState.FULLSCREEN else PlayerState.NORMAL
            )
        }
    }

    fun finish() = report { adSession.finish() }

    // The measurement SDK throws on calls in a wrong state; tracking must never stop playback.
    private inline fun report(block: () -> Unit) {
        try {
            block()
        } catch (e: IllegalStateException) {
            Timber.w(e, "Open Measurement event rejected")
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Open Measurement event rejected")
        }
    }

    private companion object {
        const val PARTNER_VERSION = "1.0"
    }
}
