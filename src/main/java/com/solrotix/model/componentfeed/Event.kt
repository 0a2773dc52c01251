/*
 * Holds one event entry of a component feed as Moshi reads it from JSON: sport and league
 * identity, game state and timing, display data for two teams, and nested header, analytics,
 * buttons, share, overrides and venue objects.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time and matches JSON keys to the property names exactly.
 * A missing key falls back to the default of null. sportUID has no default and is non-null, so a
 * payload that lacks it or sends null makes parsing throw a JsonDataException. The buttons list
 * allows null elements, so an array such as [null, {...}] still parses.
 */
@JsonClass(generateAdapter = true)
data class Event(
	val analytics: Analytics? = null,
	val buttons: List<Button?>? = null,
    val competitionUID: String? = null,
    val deepLinkURL: String? = null,
    val eventTv: String? = null,
    val gameDate: String? = null,
    val gameId: Long? = null,
    val gameState: String? = null,
    val header: Header? = null,
    val headline: String? = null,
    val leagueAbbreviation: String? = null,
    val leagueName: String? = null,
    val leagueSortOrder: Int? = null,
    val leagueUID: String? = null,
    val overrides: Overrides? = null,
    val priority: Int? = null,
	val share: Share? = null,
    val sportName: String? = null,
    val sportUID: String,
    val statusTextOne: String? = null,
    val teamOneAbbreviation: String? = null,
    val teamOneAction: String? = null,
    val teamOneColor: String? = null,
    val teamOneLogoURL: String? = null,
    val teamOneLogoURLDark: String? = null,
    val teamOneName: String? = null,
	val teamOneRank: String? = null,
    val teamOneScore: String? = null,
    val teamOneUID: String? = null,
    val teamTwoAbbreviation: String? = null,
    val teamTwoAction: String? = null,
    val teamTwoColor: String? = null,
    val teamTwoLogoURL: String? = null,
    val teamTwoLogoURLDark: String? = null,
    val teamTwoName: String? = null,
    val teamTwoScore: String? = null,
    val teamTwoUID: String? = null,
    val type: String? = null,
	val venue: Venue? = null,
    val webviewURL: String? = null
)
