/*
 * Holds the analytics fields of an article response as a Moshi-mapped data class that
 * ArticleResponseAnalyticsJsonAdapter reads and writes; each property is bound to a capitalized
 * JSON key.
 */
package com.solrotix.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable with no default, so an object missing any key still decodes, with
 * that field left null.
 */
@JsonClass(generateAdapter = true)
data class ArticleResponseAnalytics(
    @Json(name = "Placement") val placement: Int?,
    @Json(name = "CurrentSectioninApp") val currentSectionInApp: String?,
    @Json(name = "LeagueManager") val leagueManager: String?,
    @Json(name = "FantasySport") val fantasySport: String?,
    @Json(name = "NavMethod") val navMethod: String?,
    @Json(name = "PreviousPage") val previousPage: String?,
    @Json(name = "PlaysFantasy") val playsFantasy: String?,
    @Json(name = "Sport") val sport: String?,
    @Json(name = "SportVersion") val sportVersion: String?,
    @Json(name = "Subsection") val subsection: String?,
    @Json(name = "UserHasFavorites") val userHasFavorites: String?
)
