/*
 * Contract for a store of favorite teams and sports, by uid and by object, set from a fan API
 * response or cleared.
 */
package com.solrotix.fan

interface FavoritesRepository {
    val favoriteTeamUids: Set<String>
    val favoriteSportUids: Set<String>
    val favoriteTeams: Set<Team>
    val favoriteSports: Set<Sport>
    fun hasFantasy(): Boolean
    fun hasAlerts(): Boolean
    fun hasLeagueManager(): Boolean
    fun hasAnyFavorites(): Boolean
    fun setFavorites(fanApiResponse: FanApiResponse)
    fun clearFavorites()
}
