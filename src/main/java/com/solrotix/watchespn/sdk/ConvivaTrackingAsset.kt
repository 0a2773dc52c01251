package com.solrotix.watchespn.sdk

/**
 * Data class having the different properties needed to track asset by Conviva
 */
data class ConvivaTrackingAsset(
    val assetName: String,
    val isLive: Boolean,
    val eventId: String,
    val eventName: String,
    val eventType: String,
    val leagueName: String,
    val sportName: String,
    val networkId: String,
    val assetType: String,
    val contentId: String,
    val airingId: String,
    val streamUrl: String?,
    val language: String,
    val reportLanguageAndConnectionType: Boolean,
    val prt: String,
    val accessType: String = ""
)
