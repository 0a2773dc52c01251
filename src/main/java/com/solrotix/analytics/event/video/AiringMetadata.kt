/*
 * Holds the descriptive fields of one airing as an immutable value, and implements no interface
 * here. As a data class, it compares, copies and prints by the values of its fields.
 */
package com.solrotix.analytics.event.video

/**
 * Nullable fields may be left absent, but type, normalizedType, trakingId and every Boolean flag
 * must always be given.
 */
data class AiringMetadata(
    val name: String?,
    val live: Boolean,
    val programCode: String?,
    val networkId: String?,
    val networkName: String?,
    val isStudio: Boolean,
    val sportName: String?,
    val leagueName: String?,
    val language: String?,
    val startDateTime: String?,
    val endDateTime: String?,
    val sportCode: String?,
    val type: String,
    val normalizedType: String,
    val airingId: String?,
    val brandName: String?,
    val brandType: String?,
    val brandId: String?,
    val hasPassThroughAds: Boolean,
    val canDirectAuth: Boolean,
    val replay: Boolean,
    val hasNielsenWatermarks: Boolean,
    val trakingId: String,
    val nielsenAdLoadType: String?,
    val nielsenCrossId1: String?,
    val nielsenCrossId2: String?,
    val originalAiringStartDateTime: String?,
    val duration: Long?,
    val eventId: Long?,
    val contentId: String?
)
