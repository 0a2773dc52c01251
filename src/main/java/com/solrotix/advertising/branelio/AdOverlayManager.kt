/*
 * Shows interactive overlay ads from the BraneLio SDK when the player jumps into a DASH period
 * that carries ad data. onPositionDiscontinuity hides any current overlay, reads the period's
 * ad-data events and parses each into AdData. buildAdInfo turns the AdData into an Ad, and
 * handleDashMetadata shows it through BLCore on the weakly held view if it has a branelio
 * companion. A main-looper handler then runs two delayed messages that hide the overlay and report
 * the end. currentlyPlayingAdId is shared by these paths and BLAdLoaded: it is set when an ad
 * starts, cleared on a discontinuity or a matching stop, and read to decide whether loaded content
 * stays visible.
 */
package com.solrotix.advertising.branelio

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.os.HandlerCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period
import com.branelio.blsdk.BLCore.BLCore
import com.branelio.blsdk.BLCore.BLCoreEventListener
import com.solrotix.advertising.AdEventListener
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.squareup.moshi.Moshi
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * The context reaches BLCore only through a WeakReference. The ad view is also held weakly, so
 * every use of it checks for null.
 */
class AdOverlayManager(
    context: Context,
    adView: ViewGroup,
    configurationUrl: String,
    analyticsUrl: String,
    private val adEventListener: AdEventListener?
) : AdManager, BLCoreEventListener, Loggable {
    private val moshi = Moshi.Builder().build()
    /**
     * Stop runnables run on the main looper, so they can change view visibility. destroy removes
     * everything queued here.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the creative id of the ad whose overlay should be visible, or null when none should
     * be.
     */
    private var currentlyPlayingAdId: String? = null
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    private val adViewReference = WeakReference(adView)

    companion object {
        // Milliseconds taken off the ad duration before the overlay is hidden.
        const val BRANELIO_AD_END_OFFSET = 2000L
        const val DASH_MANIFEST_ADS_DATA_ID = "urn:uplynk:ad-data:preplay:v2"
        const val MANIFEST_TAG_ID_BREAK_INFO_ADS = "break_info:ads"
        const val MANIFEST_TAG_EXT_X_DATERANGE = "EXT-X-DATERANGE"
        const val MANIFEST_TAG_X_DATA = "X-DATA="
        // These message types are dispatched by handlePlayerMessage. Their string forms are used
        // as tokens for the posted runnables.
        const val EVENT_TYPE_START_BRANELIO = 1
        const val EVENT_TYPE_STOP_BRANELIO = 2
        const val EVENT_TYPE_STOP_INTERACTIVE = 3
        const val AD_TYPE_BRANELIO = "branelio"
    }

    init {
        BLCore.sharedManager().initFramework(
            configurationUrl,
            analyticsUrl,
            this,
            WeakReference(context)
        )

        formatter.timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Only a BraneLio ad has any effect. A GenericAd or a null result from unparsable data is
     * dropped without notifying the listener. The period start is passed as the discontinuity
     * time.
     */
    private fun handleDashMetadata(period: Period, messageData: String) {
        val adData = parseDMMInformation(messageData)
        val ad = buildAdInfo(adData = adData, discontinuityTime = period.startMs)
        if (ad is Ad.BraneLioAd) {
            adEventListener?.interactiveAdStarted()
            logInfo { ad.adData?.toString() ?: "" }
            // The id must be set before the stops are scheduled, because the stop runnable
            // captures it and compares it later. BLAdLoaded also needs it non-null to keep the
            // overlay visible.
            currentlyPlayingAdId = adData?.creative
            sendBraneLioAdStopMessage(ad.duration, currentlyPlayingAdId)
            playBraneLioAd(ad)
        }
    }

    private fun handlePlayerMessage(messageType: Int, messageObject: Any?) {
        logInfo { "Handling player message with type: $messageType" }
        when (messageType) {
            EVENT_TYPE_START_BRANELIO -> {
                // The safe cast means an object that is not a BraneLioAd is ignored.
                val braneLioAd = messageObject as? Ad.BraneLioAd
                if (braneLioAd != null) {
                    sendBraneLioAdStopMessage(braneLioAd.duration, currentlyPlayingAdId)
                    playBraneLioAd(braneLioAd)
                }
            }
            EVENT_TYPE_STOP_BRANELIO -> {
                // The stop message carries the id it was scheduled for. A late stop from an
                // earlier ad leaves a newer current id and its overlay in place.
                val adId = messageObject as String?
                if (currentlyPlayingAdId == adId) {
                    currentlyPlayingAdId = null
                    adViewReference.get()?.visibility = View.GONE

                    tryHideAd()
                }
            }
            EVENT_TYPE_STOP_INTERACTIVE -> {
                // Runs at the full ad duration, whether or not the overlay was already hidden by a
                // matching stop.
                adEventListener?.interactiveAdFinished()
            }
        }
    }

    private fun sendBraneLioAdStopMessage(
        duration: Long,
        adId: String? = null
    ) {
        logInfo { "Stop ad: currentlyPlayingAdId: $adId duration: $duration" }
        // The overlay is hidden BRANELIO_AD_END_OFFSET before the ad ends, and the listener is
        // told the interactive ad finished at the full duration. For a 30000 ms ad, these run at
        // 28000 ms and 30000 ms.
        HandlerCompat.postDelayed(
            dismissHandler,
            { handlePlayerMessage(EVENT_TYPE_STOP_BRANELIO, adId) },
            EVENT_TYPE_STOP_BRANELIO.toString(),
            duration - BRANELIO_AD_END_OFFSET
        )
        HandlerCompat.postDelayed(
            dismissHandler,
            { handlePlayerMessage(EVENT_TYPE_STOP_INTERACTIVE, adId) },
            EVENT_TYPE_STOP_INTERACTIVE.toString(),
            duration
        )
    }

    override fun BLAdDestroyed() {
        logInfo { "BLAdDestroyed" }
    }

    /**
     * Content that loads after a stop or a discontinuity has cleared the id is hidden again
     * instead of shown.
     */
    override fun BLAdLoaded() {
        logInfo { "BLAdLoaded" }

        if (currentlyPlayingAdId != null) {
            adViewReference.get()?.visibility = View.VISIBLE
        } else {
            adViewReference.get()?.visibility = View.GONE
            tryHideAd()
        }
    }

    override fun BLAdRequested() {
        logInfo { "BLAdRequested" }
    }

    override fun BLAdUnavailable() {
        logInfo { "BLAdUnavailable" }
    }

    override fun BLInitialize(libVersion: String?) {
        logInfo { "BLInitialize" }
    }

    override fun BLInitializeFailed(libVersion: String?, messasge: String?) {
        logInfo { "BLInitializeFailed" }
    }

    override fun BLManfiestRequested() {
        logInfo { "BLManfiestRequested" }
    }

    override fun BLManifestLoaded() {
        logInfo { "BLManifestLoaded" }
    }

    override fun BLManifestUnavailable() {
        logInfo { "BLManifestUnavailable" }
    }

    override fun BLMicrositeDidClose() {
        logInfo { "BLMicrositeDidClose" }
    }

    override fun BLMicrositeDidOpen() {
        logInfo { "BLMicrositeDidOpen" }
    }

    override fun BLOverlayDidClose() {
        logInfo { "BLOverlayDidClose" }
    }

    override fun BLOverlayDidOpen() {
        logInfo { "BLOverlayDidOpen" }
    }

    fun BLPlayerSpotCompleteQuartile() {
        logInfo { "BLPlayerSpotCompleteQuartile" }
    }

    fun BLPlayerSpotFirstQuartile() {
        logInfo { "BLPlayerSpotFirstQuartile" }
    }

    fun BLPlayerSpotMidPointQuartile() {
        logInfo { "BLPlayerSpotMidPointQuartile" }
    }

    fun BLPlayerSpotThirdQuartile() {
        logInfo { "BLPlayerSpotThirdQuartile" }
    }

    override fun BLRaiseEvent(s: String?) {
        logInfo { "BLRaiseEvent: " + s }
    }

    override fun BLSelectorCompleted() {
        logInfo { "BLSelectorCompleted" }
    }

    override fun BLSelectorOpen() {
        logInfo { "BLSelectorOpen" }
    }

    override fun BLWebViewError(s: String) {
        logInfo { "BLWebViewError: " + s }
    }

    /**
     * Only DASH manifests are handled. The id is cleared first, so a stop still pending for the
     * previous ad no longer matches it, and a later BLAdLoaded hides rather than shows.
     */
    override fun onPositionDiscontinuity(newPosition: Player.PositionInfo, manifest: Any?) {
        if (manifest is DashManifest) {
            logInfo { "onPositionDiscontinuity" }
            currentlyPlayingAdId = null

            // If hideAd throws, the listener already has the exception, and no new ad is started
            // for this period.
            if (!tryHideAd()) {
                return
            }

            // The period is chosen by the new position's periodIndex.
            val period = manifest.getPeriod(newPosition.periodIndex)

            for (eventStream in period.eventStreams) {
                for (event in eventStream.events) {
                    if (DASH_MANIFEST_ADS_DATA_ID == event.schemeIdUri) {
                        // Event bytes are decoded with the platform default charset.
                        val adData = String(event.messageData, Charset.defaultCharset())
                        // Every matching event in every stream is handled, so a period with
                        // several ad-data events starts each in turn.
                        handleDashMetadata(period, adData)
                    }
                }
            }
        }
    }

    override fun destroy() {
        // A null token clears all pending stop runnables, so no interactiveAdFinished arrives
        // after destroy. BLCore itself is not touched.
        dismissHandler.removeCallbacksAndMessages(null)
    }

    private fun tryHideAd(): Boolean {
        // Returns true when hideAd completes. When it throws, the exception goes to the listener
        // and the method returns false.
        try {
            BLCore.sharedManager().hideAd()
            return true
        } catch (e: Exception) {
            adEventListener?.interactiveAdException(e)
            return false
        }
    }

    @VisibleForTesting
    internal fun buildAdInfo(adData: AdData?, discontinuityTime: Long?): Ad? {
        var ad: Ad? = null

        // Returns null unless ad data, time and duration are all present. Only the first companion
        // whose api is "branelio" is used, and an ad without one becomes a GenericAd.
        if (adData != null && discontinuityTime != null && adData.duration != null) {
            val duration = adData.duration
            val adCompanion = adData.companions?.firstOrNull {
                AD_TYPE_BRANELIO == it.api
            }

            ad = if (adCompanion == null) {
                Ad.GenericAd(duration)
            } else {
                // The ad definition is JSON built from the companion's api and creative. The
                // duration is multiplied by 1000, so 30 becomes 30000, which
                // sendBraneLioAdStopMessage uses as milliseconds.
                Ad.BraneLioAd(
                    adCompanion.creative,
                    moshi.adapter(BraneLioJsonObject::class.java).toJson(
                        BraneLioJsonObject(
                            adCompanion.api,
                            BraneLioCompanionObject(adCompanion.creative)
                        )
                    ),
                    discontinuityTime,
                    duration * 1000
                )
            }
        }

        return ad
    }

    /**
     * If the tag contains X-DATA=, the quoted value after it is base64-decoded and then parsed.
     * Otherwise the whole tag is parsed as JSON. Any exception is logged and null is returned.
     */
    private fun parseDMMInformation(tag: String): AdData? {
        var adData: AdData? = null
        try {
            var parseString = tag

            if (tag.contains(MANIFEST_TAG_X_DATA)) {
                val index = tag.indexOf(MANIFEST_TAG_X_DATA)
                // The +1 skips the opening quote. For X-DATA="abc", the start index points at a
                // and the substring ends before the next quote, giving abc.
                val parseStringIndex = index + MANIFEST_TAG_X_DATA.length + 1
                val substring =
                    tag.substring(parseStringIndex, tag.indexOf('"', startIndex = parseStringIndex))
                // The decoded bytes are turned into a string with the platform default charset.
                parseString = String(Base64.decode(substring, Base64.DEFAULT))
            }

            adData = moshi.adapter(AdData::class.java).fromJson(parseString)
        } catch (e: Exception) {
            error("Exception when trying to parse AdData with $tag", e)
        }
        return adData
    }

    private fun playBraneLioAd(braneLioAd: Ad.BraneLioAd) {
        // Nothing is shown if the view has been collected. BLCore receives the weak reference
        // itself, not the view.
        if (adViewReference.get() != null) {
            BLCore.sharedManager().showAdWithDefinition(adViewReference, braneLioAd.adData)
        }
    }

    // Logs at info level, only in loggable builds.
    private inline fun logInfo(message: () -> String?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.INFO, tag, message() ?: "")
        }
    }
}
