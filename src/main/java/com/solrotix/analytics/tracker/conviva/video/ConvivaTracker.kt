package com.solrotix.analytics.tracker.conviva.video

private const val MAX_STREAM_URL_LENGTH = 1024
private const val EMPTY_STRING = ""
private const val NOT_AVAILABLE_VALUE = "NA"
private const val BITRATE_METRIC = 1000

private const val ANDROID = "android"
private const val APP_VERSION_KEY = "appVersion"
private const val APP_BRAND_KEY = "appBrand"
private const val PLAYER_NAME_KEY = "playerName"
private const val PLAYER_VERSION_KEY = "playerVersion"
private const val CONTENT_ID_KEY = "contentId"
private const val LEAGUE_KEY = "league"
private const val PROGRAM_TYPE_KEY = "programType"
private const val SPORT_KEY = "sport"
private const val AIRING_NAME_KEY = "airingName"
private const val GENRE_KEY = "genre"
private const val NETWORK_KEY = "network"
private const val LANGUAGE_KEY = "language"
private const val FGUID_KEY = "fguid"
private const val MVPD_KEY = "mvpd"
private const val LOCATION_NAME_KEY = "locationName"
private const val ASSET_TYPE_KEY = "assetType"
private const val STREAM_TYPE_KEY = "streamType"
private const val CDN_NAME_KEY = "cdnName"
private const val AUTH_TYPE_KEY = "authType"
private const val AFFILIATE_KEY = "affiliate"
private const val CONNECTION_TYPE_KEY = "connectionType"
private const val DEVICE_ID_KEY = "deviceId"
private const val DRM_PROTECTION_TYPE_KEY = "drmProtectionType"
private const val START_TYPE_KEY = "startType"
private const val PLAYLIST_SESSION_ID_KEY = "playlistSessionId"
private const val USER_ID_KEY = "userId"
private const val EVENT_TYPE_KEY = "eventType"
private const val EVENT_NAME_KEY = "eventName"
private const val EVENT_ID_KEY = "eventId"
private const val AIRING_ID_KEY = "airingId"
private const val ENCRYPTION_TYPE_KEY = "encryptionType"
private const val MED_KEY = "med"
private const val PLT_KEY = "plt"
private const val PRT_KEY = "prt"

/**
 * These constants are public, unlike the private keys above, so code outside this file can use
 * them.
 */
const val AKAMAI = "akamai"
const val AKAMAIZED_KEY = "akamaized"
const val EDGIO = "edgio"
const val STREAM_URL_KEY = "StreamUrl"
const val UPLYNK_KEY = "uplynk"
const val UNKNOWN = "Unknown"
const val VIDEO = "Video"

/**
 * Keeps at most MAX_STREAM_URL_LENGTH characters, so a 1500-character URL becomes its first 1024;
 * shorter or empty strings come back unchanged.
 */
internal fun String.getValidStreamUrl(): String {
    return take(MAX_STREAM_URL_LENGTH)
}
