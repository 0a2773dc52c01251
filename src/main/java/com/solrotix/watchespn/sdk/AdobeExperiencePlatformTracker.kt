/*
 * Forwards playback, ad, buffering, seek, quality and error events to an Adobe Media tracker,
 * turning optional arguments into Adobe media, ad and ad-break objects or null info. A session
 * starts with trackVideoSessionStart, which also begins a once-per-second playhead update on the
 * main thread, and ends with trackSessionEnd, which stops those updates. The delegate must be set
 * through setAdobeTrackerDelegate before the first tick, because each tick reads it to choose
 * between live clock time and the player's position.
 */
package com.solrotix.watchespn.sdk

import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class AdobeExperiencePlatformTracker(private val mediaTracker: MediaTracker = Media.createTracker()) : AdobeTracker {
    private lateinit var trackerDelegate: AdobeTrackerDelegate
    private val compositeDisposable = CompositeDisposable()

    companion object {
        const val KEY_AFFILIATE_ID_LITE: String = "AffiliateID"
    }

    override fun initialize(configure: Configure, heartbeatServer: String, playerName: String, appVersion: String) {
    }

    /**
     * Startup time and dropped frames are always sent as zero, so only bitrate and fps carry real
     * values; the QoE object is updated before the BitrateChange event that reports it.
     */
    override fun trackBitrateChange(bitrate: Long, fps: Double) {
        val qoeData = Media.createQoEObject(
                bitrate,
                0.0, //startupTime
                fps,
                0   //droppedFrames
        )
        mediaTracker.updateQoEObject(qoeData)

        mediaTracker.trackEvent(
                Media.Event.BitrateChange,
                null,
                null
        )
    }

    /**
     * Each call adds its own interval subscription; all of them run until trackSessionEnd clears
     * the disposable.
     */
    override fun trackVideoSessionStart(name: String, mediaId: String, length: Double, streamType: String?, resumed: Boolean, sessionMetaData: Map<String, String>) {
        // Observe playhead every 1 second
        val observable = Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(observable.subscribe {
            // update the Adobe tracker playhead
            val playhead = if (trackerDelegate.isLiveStreaming) getPlayHeadSinceMidnight() else trackerDelegate.getCurrentPlaybackTime()
            mediaTracker.updateCurrentPlayhead(playhead!!)
        })

        val mediaObject = createVideoMediaObject(name, mediaId, length, streamType, resumed)
        // Session metadata without the affiliate id.
        val scrubbedMetadata = LinkedHashMap<String, String>()
        for ((key, value) in sessionMetaData) {
            if (key != KEY_AFFILIATE_ID_LITE) {
                scrubbedMetadata[key] = value
            }
        }
        mediaTracker.trackSessionStart(mediaObject, scrubbedMetadata)
    }

    override fun trackComplete() = mediaTracker.trackComplete()

    override fun trackPause() = mediaTracker.trackPause()

    override fun trackPlay() = mediaTracker.trackPlay()

    override fun trackSessionEnd() {
        // clear() rather than dispose() stops the playhead ticks but lets the same container take
        // subscriptions for a later session.
        compositeDisposable.clear()
        mediaTracker.trackSessionEnd()
    }

    override fun trackEventAdStart(decoupledAd: DecoupledAd?) = trackDecoupledAdEvent(decoupledAd, Media.Event.AdStart)

    override fun trackEventAdSkip(decoupledAd: DecoupledAd?) = trackDecoupledAdEvent(decoupledAd, Media.Event.AdSkip)

    override fun trackEventAdBreakStart(adBreakName: String?, position: Long?, startTime: Double?) {
        mediaTracker.trackEvent(Media.Event.AdBreakStart, createAdBreakObject(adBreakName, position, startTime), null)
    }

    override fun trackEventAdBreakComplete(adBreakName: String?, position: Long?, startTime: Double?) {
        // A null or blank name sends the event with no ad-break info, whereas
        // trackEventAdBreakStart always builds an object, using an empty name if needed.
        if (adBreakName.isNullOrBlank()) {
            mediaTracker.trackEvent(Media.Event.AdBreakComplete, null, null)
        } else {
            mediaTracker.trackEvent(Media.Event.AdBreakComplete, createAdBreakObject(adBreakName, position, startTime), null)
        }
    }

    override fun trackEventAdComplete(decoupledAd: DecoupledAd?) = trackDecoupledAdEvent(decoupledAd, Media.Event.AdComplete)

    /**
     * Buffer and seek events reuse the ad helper with no ad, so they carry neither an ad object
     * nor metadata.
     */
    override fun trackEventBufferComplete() = trackDecoupledAdEvent(null, Media.Event.BufferComplete)

    override fun trackEventBufferStart() = trackDecoupledAdEvent(null, Media.Event.BufferStart)

    override fun trackEventSeekComplete() = trackDecoupledAdEvent(null, Media.Event.SeekComplete)

    override fun trackEventSeekStart() = trackDecoupledAdEvent(null, Media.Event.SeekStart)

    override fun trackError(errorMessage: String?) {
        // Null or empty messages are dropped instead of being reported.
        if (!errorMessage.isNullOrEmpty())
            mediaTracker.trackError(errorMessage)
    }

    override fun setAdobeTrackerDelegate(trackerDelegate: AdobeTrackerDelegate) {
        this.trackerDelegate = trackerDelegate
    }

    override fun getAssetIdVideoMetadataKey(): String = "a.media.asset"

    override fun getGenreVideoMetadataKey(): String = "a.media.genre"

    override fun getShowVideoMetadataKey(): String = "a.media.show"

    /**
     * Epoch seconds modulo 86400 give seconds since UTC midnight, e.g. 90061000 ms becomes 90061
     * s, and 90061 % 86400 = 3661.0, which is 01:01:01.
     */
    private fun getPlayHeadSinceMidnight(): Double {
        val secondsSinceMidnight = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) % 86400
        return secondsSinceMidnight.toDouble()
    }

    private fun trackDecoupledAdEvent(decoupledAd: DecoupledAd?, adEvent: Media.Event) {
        val mediaAdObject =
                if (decoupledAd != null) createAdObject(decoupledAd)
                else null

        // The ad's metadata is sent even when it is null, and no ad yields null info and null
        // metadata.
        mediaTracker.trackEvent(adEvent, mediaAdObject, decoupledAd?.adMetaData)
    }

    /**
     * The returned map is Adobe's standard media object plus a "media.resumed" flag.
     */
    private fun createVideoMediaObject(name: String, mediaId: String, length: Double, streamType: String?, resumed: Boolean): HashMap<String, Any> {
        // The media stream type, defaulting to vod.
        val mediaCheckpoint = streamType ?: "vod"
        return Media.createMediaObject(name, mediaId, length, mediaCheckpoint, Media.MediaType.Video).apply {
            this["media.resumed"] = resumed
        }
    }

    private fun createAdObject(decoupledAd: DecoupledAd): HashMap<String, Any> =
            Media.createAdObject(decoupledAd.name, decoupledAd.id, decoupledAd.position.toLong(), decoupledAd.length.toDouble())


    private fun createAdBreakObject(adBreakName: String?, position: Long?, startTime: Double?): HashMap<String, Any> {
        // A missing position becomes 0 and a missing start time becomes 0.0.
        return Media.createAdBreakObject(adBreakName ?: "", position ?: 0, startTime ?: 0.0)
    }
}
