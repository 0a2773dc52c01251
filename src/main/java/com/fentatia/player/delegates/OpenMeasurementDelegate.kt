/*
 * Connects player and ad events to an Open Measurement ad session. When enabled with a non-empty
 * partner name, construction reads a bundled script resource on the io scheduler and delivers it
 * on the main thread. Only after that does it subscribe to ad and player events. Each asset-ready
 * event ends any current session, and with a live root view and at least one vendor it builds a
 * new OpenMeasurementSession. Playback, buffering, volume, orientation and time events go to that
 * session while it exists, and end or cancel events finish it. The root view must be set, normally
 * via observe, before an asset arrives.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.OpenMeasurementAsset
import com.fentatia.player.ads.toVerificationScriptResource
import com.fentatia.player.config.PlayerViewParameters
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import timber.log.Timber

class OpenMeasurementDelegate(
    private val applicationContext: Context,
    private val openMeasurementSdkEnabled: Boolean,
    private val openMeasurementSdkPartnerName: String,
    private val videoPlayer: VideoPlayer,
    private val playerEvents: PlayerEvents,
    private val adSessionFactory: OpenMeasurementSession.AdSessionFactory = object :
        OpenMeasurementSession.AdSessionFactory {}

) : ControllerDelegate {

    // Set only while a session exists. The stopped-buffering subscription uses it so that a finish
    // is forwarded only after a forwarded start.
    private var bufferingStarted = false
    // Held weakly so the view is not kept alive. It is cleared on lifecycle stop, after which
    // asset-ready events create no session.
    var rootViewGroup: WeakReference<ViewGroup>? = null
    private var adSession: OpenMeasurementSession? = null
    private val adEvents = playerEvents.adEvents()

    init {
        // If either check fails, nothing is subscribed, adSession stays null and every handler
        // does nothing.
        if (openMeasurementSdkEnabled && openMeasurementSdkPartnerName.isNotEmpty()) {
            initialize()
        }
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // If the script fails to load, the error is only logged and no event subscriptions are
        // made.
        playerEvents
            .prepareObservable(loadOmidJsFile())
            .subscribe(
                { onOmidJsLoaded(it) },
                { Timber.e(it, "Failed to load OmidJs file from resources") }
            )
    }

    private fun loadOmidJsFile(): Observable<String> = Observable
        .fromCallable {
            applicationContext.resources.openRawResource(
                com.fentatia.player.plugin.R.raw.omsdk_v1
            ).bufferedReader().use { it.readText() }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    @SuppressLint("CheckResult")
    internal fun onOmidJsLoaded(omidJs: String) {
        // The loaded script is captured here, so every session created later receives the same
        // text.
        adEvents.onOpenMeasurementAssetReady().subscribe { onOpenMeasurementAssetReady(it, omidJs) }
        adEvents.onAdTimeChanged().subscribe { onTimeChanged(it) }
        adEvents.onEndAd().subscribe { onEndAd() }
        adEvents.onPlayAd().subscribe { onPlayAd() }
        adEvents.onPauseAd().subscribe { onPauseAd() }
        adEvents.onCancelAd().subscribe { onSkipAd() }

        // Only connection-induced buffering counts as a start; excessive discontinuity buffering
        // counts too.
        playerEvents.onPlayerBuffering()
                .filter { it.isConnectionInduced }
                .subscribe { onBufferingStarted() }
        playerEvents.onExcessiveDiscontinuityBuffering()
                .subscribe { onBufferingStarted() }
        playerEvents.onPlayerStoppedBuffering()
                .filter { bufferingStarted }
                .subscribe { onBufferingFinished() }

        playerEvents.onPlayerVolumeChanged().subscribe { onPlayerVolumeChanged(it) }
        playerEvents.onOrientationChanged().subscribe { onOrientationChanged(it) }
    }

    private fun onSkipAd() {
        adSession?.onSkipAd()
        // Finishing and nulling the session makes later events no-ops until the next asset is
        // ready.
        cleanupAdSession()
    }

    private fun onBufferingStarted() {
        // The flag changes only when a session exists to receive the call.
        adSession?.apply {
            onBufferingStarted()
            bufferingStarted = true
        }
    }

    private fun onBufferingFinished() {
        adSession?.apply {
            onBufferingFinished()
            bufferingStarted = false
        }
    }

    private fun onPauseAd() {
        adSession?.onPauseAd()
    }

    private fun onPlayAd() {
        adSession?.onPlayAd()
    }

    private fun onEndAd() {
        adSession?.onEndAd()
        cleanupAdSession()
    }

    private fun cleanupAdSession() {
        adSession?.finish()
        adSession = null
    }

    internal fun onOrientationChanged(orientation: Int) {
        adSession?.onOrientationChanged(orientation)
    }

    internal fun onPlayerVolumeChanged(volume: Float) {
        adSession?.onPlayerVolumeChanged(volume)
    }

    internal fun onTimeChanged(time: Long) {
        // Ad duration and volume are read from the player at each time tick rather than cached.
        adSession?.onAdPlaybackTimeChanged(time, videoPlayer.adDuration, videoPlayer.playerVolume)
    }

    private fun onOpenMeasurementAssetReady(
        openMeasurementAsset: OpenMeasurementAsset,
        omidJs: String
    ) {
        // Runs before any check, so the previous ad's session ends even when no new session can be
        // built.
        onEndAd()
        val rootView = rootViewGroup?.get() ?: return
        if (openMeasurementAsset.vendors.isEmpty()) {
            Timber.i("OpenMeasurementVendors not available for ad, skipping OM SDK tracking")
            return
        }
        // A single vendor that fails to convert aborts tracking for the whole ad.
        val verificationResources = try {
            ArrayList(openMeasurementAsset.vendors.map {
                it.toVerificationScriptResource()
            })
        } catch (e: Exception) {
            Timber.e(
                e,
                "Failed to convert OpenMeasurementVendors to VerificationScriptResources"
            )
            return
        }

        adSession = OpenMeasurementSession(
            openMeasurementSdkPartnerName,
            omidJs,
            adSessionFactory,
            applicationContext,
            rootView,
            verificationResources,
            openMeasurementAsset.podPosition
        )
    }

    override fun observe(
        owner: LifecycleOwner,
        playerView: PlayerView,
        parameters: PlayerViewParameters
    ) {
        // Only the enabled flag is checked here, so the view is stored even when the partner name
        // is empty.
        if (!openMeasurementSdkEnabled) return
        playerView.rootViewGroup?.let { rootView ->
            rootViewGroup = WeakReference(rootView)
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    // Clearing on stop means a session created afterwards has no root view, and no
                    // session is built at all.
                    rootViewGroup?.clear()
                    rootViewGroup = null
                }
            })
        }
    }

}
