/*
 * Type wraps an integer id and classifies it against fixed constants: isLeagueManager matches one
 * id, isFantasy matches two, and isFavorite matches seven favorite kinds.
 */
package com.solrotix.fan

data class Type(
    val id: Int = 0
) {
    companion object {
        const val FAVORITE_SPORT_ID = 1
        const val FAVORITE_TEAM_ID = 2
        const val FAVORITE_ATHLETE_ID = 3
        const val MODULES_ID = 4
        const val FAVORITE_RADIO_STATION_ID = 5
        const val FAVORITE_PODCAST_LEGACY_ID = 6
        const val FAVORITE_RADIO_GROUP_ID = 7
        const val INSIDER_ROSTER_ADVISOR_ID = 8
        const val FANTASY_LEAGUE_MANAGER_ID = 9
        const val MAX_PART_GANES_ID = 10
        const val MFAVORITE_RECOMMENDATION_ID = 11
        const val FAVORITE_PODCAST_ID = 12
    }

    fun isLeagueManager(): Boolean {
        return id == FANTASY_LEAGUE_MANAGER_ID
    }

    fun isFantasy(): Boolean {
        // Ids 9 and 10 count as fantasy, and id 9 also satisfies isLeagueManager.
        return id == FANTASY_LEAGUE_MANAGER_ID || id == MAX_PART_GANES_ID
    }

    fun isFavorite(): Boolean {
        // Ids 4, 8, 9, 10 and 11 return false here, as does the default id 0.
        return id == FAVORITE_SPORT_ID || id == FAVORITE_TEAM_ID || id == FAVORITE_ATHLETE_ID || id == FAVORITE_RADIO_STATION_ID || id == FAVORITE_RADIO_GROUP_ID || id == FAVORITE_PODCAST_LEGACY_ID || id == FAVORITE_PODCAST_ID
    }
}
