/*
 * Reports playback analytics for a video session to Conviva's video analytics SDK. A subclass
 * calls initialize first, which sends the playback request with a metadata map and registers this
 * tracker as the SDK callback. It then forwards player events (state, bitrate, seeks, errors, ads,
 * metadata) through the protected hooks and ends with stopSession, which releases the analytics
 * object. Every report asks the SessionAnalyticsCallback for GDPR consent at call time and only
 * logs when it is missing. Top-level helpers cap stream URL length, convert the duration to
 * seconds and derive a CDN label from metadata or URL substrings.
 */
package com.solrotix.watchespn.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaExperienceAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.solrotix.watchespn.sdk.LogUtils.LOGD
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * appVersion, appBrand and appGenre go into the request map unchanged. The constructor's
 * playerName fills the Conviva.playerName key, while the plain playerName entry comes from the
 * callback instead.
 */
open class ConvivaTracker(private val appVersion: String,
                     private val playerName: String,
                     private val appBrand:String,
                     private val appGenre:String,
                     private val sessionAnalyticsCallback: SessionAnalyticsCallback,
                     application: Application) : ConvivaExperienceAnalytics.ICallback {

    /**
     * Built once per tracker from the application. stopSession releases it and nothing in this
     * class builds a new one, so a released tracker keeps pointing at the released object.
     */
    private val videoAnalytics: ConvivaVideoAnalytics = ConvivaAnalytics.buildVideoAnalytics(application)
    /**
     * Bound to the main looper so that update() runs its sampling on the main thread, whatever
     * thread the SDK calls it from.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Without consent nothing is sent and no callback is registered. The map may hold nulls here
     * because the replacement step before reportPlaybackRequested turns them into "NA".
     */
    protected open fun initialize(trackingAsset: ConvivaTrackingAsset, authType: String, connectionType: String) {
        if (sessionAnalyticsCallback.isConvivaGdprConsentGiven()) {
            LOGD(TAG, "Initialize")
            // Several keys share one source: contentId feeds contentId and airingId, networkId
            // feeds network and airingName, assetType feeds assetType and programType, and the
            // viewer id feeds VIEWER_ID and userId. Example: an eventName of "   " trims to "" and
            // is then reported as "NA". Lowercasing with Locale.ROOT keeps eventType independent
            // of the device language.
            val map: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
                ConvivaSdkConstants.ASSET_NAME to trackingAsset.assetName,
                "Conviva.playerName" to playerName,
                ConvivaSdkConstants.VIEWER_ID to sessionAnalyticsCallback.convivaViewerId(),
                ConvivaSdkConstants.IS_LIVE to trackingAsset.isLive,
                "eventId" to trackingAsset.eventId,
                "eventName" to trackingAsset.eventName.trim(),
                "eventType" to trackingAsset.eventType.lowercase(Locale.ROOT),
                "league" to trackingAsset.leagueName,
                "sport" to trackingAsset.sportName,
                "playerVersion" to (sessionAnalyticsCallback.playerVersion() ?: ""),
                "network" to trackingAsset.networkId,
                "startType" to sessionAnalyticsCallback.convivaStartType(),
                "assetType" to trackingAsset.assetType,
                "appVersion" to appVersion,
                "contentId" to trackingAsset.contentId,
                "airingId" to trackingAsset.contentId,
                "airingName" to trackingAsset.networkId,
                "playerName" to sessionAnalyticsCallback.playerName(),
                "authType" to authType,
                "appBrand" to appBrand,
                "userId" to sessionAnalyticsCallback.convivaViewerId(),
                "genre" to appGenre,
                "streamType" to "NA",
                "programType" to trackingAsset.assetType,
                "prt" to trackingAsset.prt,
                "plt" to "android",
                "accessType" to trackingAsset.accessType
            )

            // The URL is sent truncated, but the CDN is read from the full string. A URL
            // containing "uplynk" gives "edgio" for both cdnName and locationName.
            trackingAsset.streamUrl?.let {
                map[ConvivaSdkConstants.STREAM_URL] = it.getValidStreamUrl()

                val cdnName = getCDNFromStreamUrl(it)
                map.put("cdnName", cdnName)
                map.put("locationName", cdnName)
            }

            // These two keys are left out entirely, not sent as "NA", when the asset does not ask
            // for them.
            if (trackingAsset.reportLanguageAndConnectionType) {
                map.put("connectionType", connectionType)
                map.put("language", trackingAsset.language)
            }

            // Missing or empty values are reported as "NA"
            videoAnalytics.reportPlaybackRequested(map.mapValues { (_, value) ->
                if (value == null || (value is CharSequence && value.isEmpty())) "NA" else value
            })

            // This map does not go through the "NA" replacement, so a missing name or version is
            // sent as an empty string.
            val playerInfo: Map<String, Any> = mapOf(
                ConvivaSdkConstants.FRAMEWORK_NAME to (sessionAnalyticsCallback.playerName() ?: ""),
                ConvivaSdkConstants.FRAMEWORK_VERSION to (sessionAnalyticsCallback.playerVersion() ?: "")
            )
            videoAnalytics.setPlayerInfo(playerInfo)
            // Registers this tracker as the ICallback, whose update methods below sample playhead
            // and framerate.
            videoAnalytics.setCallback(this)
        } else {
            LOGD(TAG, "Cannot initialize | Conviva consent is not given")
        }
    }

    /**
     * The play, pause and buffering hooks differ only in the PlayerState constant they pass
     * through the consent-gated metric helper.
     */
    protected open fun play() {
        LOGD(TAG, "Play")
        reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.PLAYER_STATE, ConvivaSdkConstants.PlayerState.PLAYING)
    }

    protected open fun pause() {
        LOGD(TAG, "Pause")
        reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.PLAYER_STATE, ConvivaSdkConstants.PlayerState.PAUSED)
    }

    protected open fun buffering() {
        LOGD(TAG, "Buffering")
        reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.PLAYER_STATE, ConvivaSdkConstants.PlayerState.BUFFERING)
    }

    protected open fun bitrateChanged(bitrate: Int, averageBitrate: Int) {
        LOGD(TAG, "Bitrate Changed | Bitrate: $bitrate Average Bitrate: $averageBitrate")
        // Integer division by 1000 truncates: a bitrate of 4,850,500 is reported as 4850, and
        // anything below 1000 becomes 0.
        reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.BITRATE, bitrate / 1000)
        reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.AVG_BITRATE, averageBitrate / 1000)
    }

    protected open fun updateDuration() {
        val duration = sessionAnalyticsCallback.durationInSeconds()
        LOGD(TAG, "Update Duration | Duration: $duration")
        // A duration of zero or less is never reported, so an unknown or negative duration leaves
        // the content info unchanged.
        if (duration > 0) {
            setContentInfoIfConsentGiven(mapOf(ConvivaSdkConstants.DURATION to duration))
        }
    }

    protected open fun updateAssetName(name: String) {
        LOGD(TAG, "Update Name | Asset Name: $name")
        // Only an exactly empty name becomes "NA". A name made of spaces is sent as given.
        setContentInfoIfConsentGiven(mapOf(ConvivaSdkConstants.ASSET_NAME to if (name.isEmpty()) "NA" else name))
    }

    /**
     * The STOPPED state and the ended report are both sent before release(), so neither is issued
     * against the released object.
     */
    protected open fun stopSession() {
        LOGD(TAG, "Stop Session")
        reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.PLAYER_STATE, ConvivaSdkConstants.PlayerState.STOPPED)
        // The STOPPED metric checks consent on its own. This check covers only the end call; the
        // release always happens.
        if (sessionAnalyticsCallback.isConvivaGdprConsentGiven()) {
            videoAnalytics.reportPlaybackEnded()
        }
        videoAnalytics.release()
    }

    protected open fun videoSizeChanged(width: Int, height: Int) {
        LOGD(TAG, "Video Size Changed | Width: $width | Height: $height")
        // Width and height travel as two vararg values under the single RESOLUTION key.
        reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.RESOLUTION, width, height)
    }

    protected open fun seekStarted(currentPosition: Int) {
        LOGD(TAG, "Seek Started")
        reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.SEEK_STARTED, currentPosition)
    }

    protected open fun seekEnded(newPosition: Int) {
        LOGD(TAG, "Seek Ended")
        // A negative position means none is known, so SEEK_ENDED is sent with no value at all
        // rather than with the negative number.
        if (newPosition < 0)
            reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.SEEK_ENDED)
        else
            reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.SEEK_ENDED, newPosition)
    }

    protected open fun errorOccurred(error: String, isFatal: Boolean) {
        LOGD(TAG, "Error Occurred | Error: $error | isFatal: $isFatal")
        // Only the isFatal flag chooses the severity: true gives FATAL and false gives WARNING.
        reportPlaybackErrorIfConsentGiven(error, if (isFatal) ConvivaSdkConstants.ErrorSeverity.FATAL else ConvivaSdkConstants.ErrorSeverity.WARNING)
    }

    protected open fun updateAffiliateMetadata(affiliate: String) {
        LOGD(TAG, "Update Affiliate | Affiliate: $affiliate")
        // The same affiliate string is sent under both the affiliate and mvpd keys.
        setContentInfoIfConsentGiven(mapOf("affiliate" to affiliate, "mvpd" to affiliate))
    }

    open fun updatePlaybackUrl(playbackUrl: String?) {
        LOGD(TAG, "Update Playback Url | Url:: $playbackUrl")
        // Both null and empty URLs leave the content info untouched.
        playbackUrl?.let {
            val convivaPlaybackUrl: String? = if (it.isNotEmpty()) it else null
            convivaPlaybackUrl?.let { url ->
                val cdnName = getCDNFromStreamUrl(url)
                // As in initialize, the URL reported here passes through getValidStreamUrl. The
                // CDN name is still derived from the raw URL.
                setContentInfoIfConsentGiven(mapOf(ConvivaSdkConstants.STREAM_URL to url.getValidStreamUrl(), "cdnName" to cdnName, "locationName" to cdnName))
            }
        }
    }

    open fun updateCustomMetadata(customMetadata: MutableMap<String, Any>) {
        LOGD(TAG, "Update Custom Metadata | Map: $customMetadata")
        // This removes the key from the caller's own map. The fguid entry is therefore absent from
        // both reports below and is gone for the caller afterwards.
        customMetadata["fguid"]?.let { customMetadata.remove("fguid") }
        // These derived values are read from the custom map itself. getCdnValue always yields a
        // label, while the other getters return null when the stored value is not a String, and
        // such nulls and empty strings are sent as "NA". Example: a map with no med key gives
        // "Video", and a deviceId of 42 (an Int) gives "NA".
        setContentInfoIfConsentGiven(mapOf(ConvivaSdkConstants.DEFAULT_RESOURCE to customMetadata.getCdnValue(),
            "locationName" to customMetadata.getCdnValue(),
            "med" to customMetadata.getMed(),
            "cdnName" to customMetadata.getCdnValue(),
            "encryptionType" to customMetadata.getEncryptionType(),
            "drmProtectionType" to customMetadata.getDrmProtectionType(),
            "deviceId" to customMetadata.getDeviceId(),
            "playlistSessionId" to customMetadata.getPlaylistSessionId()).mapValues { (_, value) ->
                if (value.isNullOrEmpty()) "NA" else value
            })
        // The raw map is sent after the derived one, so keys present in both are sent twice, the
        // raw value last.
        setContentInfoIfConsentGiven((customMetadata))
    }

    protected open fun updateStreamType(streamType: String) {
        LOGD(TAG, "Update StreamType | Type: $streamType")
        setContentInfoIfConsentGiven(mapOf("streamType" to streamType))
    }


    /**
     * The event name is the enum constant's toString, passed through the consent-gated event
     * helper.
     */
    protected fun userWaitStarted() {
        LOGD(TAG, "userWaitStarted | reportPlaybackEvent USER_WAIT_STARTED is triggered")
        reportPlaybackEventIfConsentGiven(ConvivaSdkConstants.Events.USER_WAIT_STARTED.toString())
    }

    protected fun userWaitEnded() {
        LOGD(TAG, "userWaitEnded | reportPlaybackEvent USER_WAIT_ENDED is triggered")
        reportPlaybackEventIfConsentGiven(ConvivaSdkConstants.Events.USER_WAIT_ENDED.toString())
    }

    /**
     * The spread forwards zero, one or two values, as seekEnded with no position and
     * videoSizeChanged with width and height need. Consent is read on every call, so a change in
     * consent applies from the next report on.
     */
    private fun reportPlaybackMetricIfConsentGiven(key: String?, vararg value: Any?) {
        if (sessionAnalyticsCallback.isConvivaGdprConsentGiven()) {
            videoAnalytics.reportPlaybackMetric(key, *value)
        } else {
            LOGD(TAG, "Cannot reportPlaybackMetric for $key | Conviva consent not given")
        }
    }

    /**
     * Same consent gate as the metric helper, applied to content-info updates.
     */
    private fun setContentInfoIfConsentGiven(contentInfo: Map<String, Any?>) {
        if (sessionAnalyticsCallback.isConvivaGdprConsentGiven()) {
            videoAnalytics.setContentInfo(contentInfo)
        } else {
            LOGD(TAG, "Cannot setContentInfo | Conviva consent not given")
        }
    }

    private fun reportPlaybackEventIfConsentGiven(eventType: String) {
        if (sessionAnalyticsCallback.isConvivaGdprConsentGiven()) {
            videoAnalytics.reportPlaybackEvent(eventType)
        } else {
            LOGD(TAG, "Cannot reportPlaybackEvent for $eventType | Conviva consent not given")
        }
    }
    /**
     * Both the message and the severity may be null here, and they are passed on unchanged.
     */
    private fun reportPlaybackErrorIfConsentGiven(errorMessage: String?, severity: ConvivaSdkConstants.ErrorSeverity?) {
        if (sessionAnalyticsCallback.isConvivaGdprConsentGiven()) {
            videoAnalytics.reportPlaybackError(errorMessage, severity)
        } else {
            LOGD(TAG, "Cannot reportPlaybackError with errorMessage = $errorMessage and severity = $severity | Conviva consent not given")
        }
    }

    /**
     * The ad player is always SEPARATE. Only the decoupled flag picks the type: true gives
     * CLIENT_SIDE and false gives SERVER_SIDE.
     */
    protected fun adBreakStarted(decoupled: Boolean) {
        LOGD(TAG, "ConvivaExperienceAnalytics.reportAdBreakStarted")
        if (sessionAnalyticsCallback.isConvivaGdprConsentGiven()) {
            videoAnalytics.reportAdBreakStarted(ConvivaSdkConstants.AdPlayer.SEPARATE, if (decoupled) ConvivaSdkConstants.AdType.CLIENT_SIDE else ConvivaSdkConstants.AdType.SERVER_SIDE)
        } else {
            LOGD(TAG, "Cannot reportAdBreakStarted | Conviva consent not given")
        }
    }

    protected fun adBreakEnded() {
        LOGD(TAG, "ConvivaExperienceAnalytics.reportAdBreakEnded")
        if (sessionAnalyticsCallback.isConvivaGdprConsentGiven()) {
            videoAnalytics.reportAdBreakEnded()
        } else {
            LOGD(TAG, "Cannot reportAdBreakEnded | Conviva consent not given")
        }
    }


    /**
     * Consent is checked when the posted block runs, not when update() is called.
     */
    override fun update() {
        LOGD(TAG, "ConvivaExperienceAnalytics.ICallback.Update")
        handler.post {
            reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.PLAY_HEAD_TIME, sessionAnalyticsCallback.currentPosition())
            // The framerate is truncated by toInt, so 29.97 is reported as 29, and negative values
            // such as -1 are skipped.
            sessionAnalyticsCallback.videoFramerate().takeIf { it.toInt() >= 0 }?.toInt()?.let {
                reportPlaybackMetricIfConsentGiven(ConvivaSdkConstants.PLAYBACK.RENDERED_FRAMERATE, it)
            }
        }
    }

    /**
     * The value is only logged. Both overloads lead to the same sampling.
     */
    override fun update(value: String?) {
        LOGD(TAG, "ConvivaExperienceAnalytics.ICallback.Update with value $value")
        update()
    }
}

/**
 * Log tag shared by every log line in this file.
 */
internal val TAG = LogUtils.makeLogTag(ConvivaTracker::class.java)

/**
 * Keys that getCdnValue reads from a metadata map.
 */
const val CDN_NAME_KEY = "cdnName"
const val LOCATION_NAME_KEY = "locationName"

/**
 * Substrings searched for in stream URLs: uplynk maps to EDGIO and akamaized to AKAMAI.
 */
const val AKAMAIZED_KEY = "akamaized"
const val UPLYNK_KEY = "uplynk"
/**
 * Read by getCdnValue as the last source for the CDN, matched with this exact capitalisation.
 */
const val STREAM_URL_KEY = "StreamUrl"

private const val EVENT_ID_KEY = "eventId"
private const val SPORT_KEY = "sport"
private const val LEAGUE_KEY = "league"
private const val AIRING_NAME_KEY = "airingName"

private const val PLAYER_NAME_KEY = "playerName"
/**
 * The only labels that getCdnValue and getCDNFromStreamUrl return.
 */
const val EDGIO = "edgio"
const val AKAMAI = "akamai"
const val UNKNOWN = "Unknown"

private const val DEVICE_ID_KEY = "deviceId"

private const val APP_VERSION_KEY = "appVersion"
private const val PLAYER_VERSION_KEY = "playerVersion"

private const val NETWORK_KEY = "network"
private const val APP_BRAND_KEY = "appBrand"

private const val ANDROID = "android"

private const val USER_ID_KEY = "userId"
private const val AUTH_TYPE_KEY = "authType"
private const val MVPD_KEY = "mvpd"
private const val GENRE_KEY = "genre"
private const val AIRING_ID_KEY = "airingId"
private const val EVENT_TYPE_KEY = "eventType"

private const val EMPTY_STRING = ""
/**
 * Defaults used when metadata keys are absent. The lowercase form is used for encryption type and
 * device id, and the uppercase one for playlist session id.
 */
private const val NOT_AVAILABLE_VALUE = "NA"
private const val NOT_AVAILABLE_VALUE_LOWER = "na"
const val VIDEO = "Video"

private const val ENCRYPTION_TYPE_KEY = "encryptionType"
private const val PLT_KEY = "plt"
private const val AFFILIATE_KEY = "affiliate"

private const val PLAYLIST_SESSION_ID_KEY = "playlistSessionId"

private const val CONNECTION_TYPE_KEY = "connectionType"
private const val LANGUAGE_KEY = "language"
private const val ASSET_TYPE_KEY = "assetType"
private const val PROGRAM_TYPE_KEY = "programType"
private const val ACCESS_TYPE_KEY = "accessType"

private const val DRM_PROTECTION_TYPE_KEY = "drmProtectionType"
private const val MED_KEY = "med"

private const val CONTENT_ID_KEY = "contentId"
private const val EVENT_NAME_KEY = "eventName"
private const val START_TYPE_KEY = "startType"
private const val FGUID_KEY = "fguid"

/**
 * Upper bound applied by getValidStreamUrl.
 */
private const val MAX_STREAM_URL_LENGTH = 1024

private const val PRT_KEY = "prt"
private const val NONE = "none"
private const val STREAM_TYPE_KEY = "streamType"

internal fun String.getValidStreamUrl(): String {
    // take returns the whole string when it is shorter, so a 300-character URL is unchanged and a
    // 1500-character one keeps its first 1024 characters.
    return take(MAX_STREAM_URL_LENGTH)
}

internal fun SessionAnalyticsCallback.durationInSeconds(): Int {
    // TimeUnit conversion truncates toward zero, so 90,999 ms becomes 90 seconds, and the Long
    // result is narrowed to Int.
    return TimeUnit.SECONDS.convert(duration(), TimeUnit.MILLISECONDS).toInt()
}

fun Map<String, Any>.getCdnValue(): String {
    /**
     * Resolves the CDN from the CDN name in the asset info, falling back to the player's
     * location name and finally to the stream url.
     */
    val mediaCdnValue = getOrDefault(this, CDN_NAME_KEY, "") as String
    val playerCdnValue = getOrDefault(this, LOCATION_NAME_KEY, "") as String
    val streamUrl = getOrDefault(this, STREAM_URL_KEY, "") as String

    // Within each source edgio is tested before akamai, and matching is case-sensitive. Example: a
    // cdnName of "akamai-east" gives AKAMAI. A blank cdnName with a locationName of "edgio-1"
    // gives EDGIO. With both blank, the stream URL decides.
    return when {
        mediaCdnValue.isNotBlank() && mediaCdnValue.contains(EDGIO) -> EDGIO
        mediaCdnValue.isNotBlank() && mediaCdnValue.contains(AKAMAI) -> AKAMAI
        playerCdnValue.isNotBlank() && playerCdnValue.contains(EDGIO) -> EDGIO
        playerCdnValue.isNotBlank() && playerCdnValue.contains(AKAMAI) -> AKAMAI
        streamUrl.isNotBlank() -> getCDNFromStreamUrl(streamUrl)
        else -> UNKNOWN
    }
}

/**
 * A key that is absent or maps to null yields the default.
 */
private fun getOrDefault(map: Map<String, Any>, key: String, defaultValue: Any): Any {
    return map[key] ?: defaultValue
}

internal fun getCDNFromStreamUrl(streamUrl: String): String {
    return when {
        // A URL containing both substrings resolves to EDGIO because uplynk is tested first, and a
        // blank URL gives UNKNOWN.
        streamUrl.isNotBlank() && streamUrl.contains(UPLYNK_KEY) -> EDGIO
        streamUrl.isNotBlank() && streamUrl.contains(AKAMAIZED_KEY) -> AKAMAI
        else -> UNKNOWN
    }
}

/**
 * Defaults to "na" when absent. A non-String value yields null, which updateCustomMetadata reports
 * as "NA".
 */
internal fun Map<String, Any>.getEncryptionType(): String? {
    val encryptionType = getOrDefault(this, ENCRYPTION_TYPE_KEY, NOT_AVAILABLE_VALUE_LOWER)
    return encryptionType as? String
}

/**
 * Defaults to "none" when absent, and a non-String value yields null.
 */
internal fun Map<String, Any>.getDrmProtectionType(): String? {
    val drmProtectionType = getOrDefault(this, DRM_PROTECTION_TYPE_KEY, NONE)
    return drmProtectionType as? String
}

/**
 * Defaults to "Video" when absent, and a non-String value yields null.
 */
fun Map<String, Any>.getMed(): String? {
    val med = getOrDefault(this, MED_KEY, VIDEO)
    return med as? String
}

/**
 * Defaults to "na" when absent, and a non-String value yields null.
 */
internal fun Map<String, Any>.getDeviceId(): String? {
    val id = getOrDefault(this, DEVICE_ID_KEY, NOT_AVAILABLE_VALUE_LOWER)
    return id as? String
}

/**
 * Defaults to "NA" when absent, and a non-String value yields null.
 */
internal fun Map<String, Any>.getPlaylistSessionId(): String? {
    val id = getOrDefault(this, PLAYLIST_SESSION_ID_KEY, NOT_AVAILABLE_VALUE)
    return id as? String
}
