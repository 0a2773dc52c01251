/*
 * Read-only holder for one tracked asset's metadata, whose generated equals and hashCode compare
 * all fifteen fields.
 */
package com.solrotix.analytics.event.video

/**
 * Only streamUrl and language may be null, so every other field needs a non-null value.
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
    val language: String?,
    val reportLanguageAndConnectionType: Boolean,
    val prt: String
)
