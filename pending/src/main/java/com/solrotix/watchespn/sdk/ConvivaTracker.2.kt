package com.solrotix.watchespn.sdk

import java.util.concurrent.TimeUnit

internal val TAG = LogUtils.makeLogTag(ConvivaTracker::class.java)

const val CDN_NAME_KEY = "cdnName"
const val LOCATION_NAME_KEY = "locationName"

const val AKAMAIZED_KEY = "akamaized"
const val UPLYNK_KEY = "uplynk"
const val STREAM_URL_KEY = "StreamUrl"

private const val EVENT_ID_KEY = "eventId"
private const val SPORT_KEY = "sport"
private const val LEAGUE_KEY = "league"
private const val AIRING_NAME_KEY = "airingName"

private const val PLAYER_NAME_KEY = "playerName"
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

private const val MAX_STREAM_URL_LENGTH = 1024

private const val PRT_KEY = "prt"
private const val NONE = "none"
private const val STREAM_TYPE_KEY = "streamType"

internal fun String.getValidStreamUrl(): String {
    // Caps the url at 1024 characters; a 1500-character url keeps its first 1024, and shorter ones
    // come back unchanged.
    return take(MAX_STREAM_URL_LENGTH)
}

internal fun SessionAnalyticsCallback.durationInSeconds(): Int {
    // The conversion truncates, so 1999 ms reports 1 second and anything under 1000 ms reports 0.
    return TimeUnit.SECONDS.convert(duration(), TimeUnit.MILLISECONDS).toInt()
}

fun Map<String, Any>.getCdnValue(): String {
    /**
     * Resolves the CDN from the CDN name in the asset info, falling back to the player's
     * location name and finally to the stream url.
     */
    val mediaCdnValue = getOrDefault(this, CDN_NAME_KEY, "") as String
    // These values must be Strings; any other type stored under these keys makes the cast throw.
    val playerCdnValue = getOrDefault(this, LOCATION_NAME_KEY, "") as String
    val streamUrl = getOrDefault(this, STREAM_URL_KEY, "") as String

    return when {
        // Order sets priority: the media CDN name wins over the location name, and edgio is
        // checked before akamai. A value containing both resolves to edgio, and matching is
        // case-sensitive.
        mediaCdnValue.isNotBlank() && mediaCdnValue.contains(EDGIO) -> EDGIO
        mediaCdnValue.isNotBlank() && mediaCdnValue.contains(AKAMAI) -> AKAMAI
        playerCdnValue.isNotBlank() && playerCdnValue.contains(EDGIO) -> EDGIO
        playerCdnValue.isNotBlank() && playerCdnValue.contains(AKAMAI) -> AKAMAI
        // Reached only when neither name matched, so the result can still be Unknown.
        streamUrl.isNotBlank() -> getCDNFromStreamUrl(streamUrl)
        else -> UNKNOWN
    }
}

private fun getOrDefault(map: Map<String, Any>, key: String, defaultValue: Any): Any {
    // Map values cannot be null, so the default applies only when the key is absent.
    return map[key] ?: defaultValue
}

internal fun getCDNFromStreamUrl(streamUrl: String): String {
    return when {
        // Url hosts map to a CDN name: uplynk means edgio, akamaized means akamai.
        streamUrl.isNotBlank() && streamUrl.contains(UPLYNK_KEY) -> EDGIO
        streamUrl.isNotBlank() && streamUrl.contains(AKAMAIZED_KEY) -> AKAMAI
        else -> UNKNOWN
    }
}

internal fun Map<String, Any>.getEncryptionType(): String? {
    // An absent key gives "na", but a present non-String value gives null.
    val encrypted = getOrDefault(this, ENCRYPTION_TYPE_KEY, NOT_AVAILABLE_VALUE_LOWER)
    return encrypted as? String
}

internal fun Map<String, Any>.getDrmProtectionType(): String? {
    // An absent key reports "none".
    val encrypted = getOrDefault(this, DRM_PROTECTION_TYPE_KEY, NONE)
    return encrypted as? String
}

fun Map<String, Any>.getMed(): String? {
    // An absent key reports "Video".
    val encrypted = getOrDefault(this, MED_KEY, VIDEO)
    return encrypted as? String
}

internal fun Map<String, Any>.getDeviceId(): String? {
    val id = getOrDefault(this, DEVICE_ID_KEY, NOT_AVAILABLE_VALUE_LOWER)
    return id as? String
}

internal fun Map<String, Any>.getPlaylistSessionId(): String? {
    // This default is uppercase "NA", unlike the lowercase "na" used for the encryption type and
    // device id.
    val id = getOrDefault(this, PLAYLIST_SESSION_ID_KEY, NOT_AVAILABLE_VALUE)
    return id as? String
}
