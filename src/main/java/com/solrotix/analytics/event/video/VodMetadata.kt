/*
 * Holds a video's descriptive metadata and, unlike the event payloads, is not an
 * AnalyticsEventData; only id and originalPublishDate are non-nullable, and dates are kept as
 * strings.
 */
package com.solrotix.analytics.event.video

data class VodMetadata(
    val name: String?,
    val adBundle: String?,
    val sportName: String?,
    val leagueName: String?,
    val expirationDate: String?,
    val lastModifiedDate: String?,
    val id: String,
    val coverageType: String?,
    val language: String?,
    val normalSourceUrl: String?,
    val originalPublishDate: String,
    val trackingLeagueName: String?,
    val duration: Long?
)
