/*
 * Flattens a fan API response into favorites data in a single SharedPreferences file and reads
 * that data back. setFavorites walks the response's preferences, collects team and sport objects
 * and their non-empty uids, ORs the type flags, then writes everything in one edit. The getters
 * read storage on every access and fall back to empty sets or false before any write or after
 * clearFavorites.
 */
package com.solrotix.fan

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences
import com.solrotix.sharedpreferences.getStringSetOrEmpty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class PersistedFavoritesRepository(
        context: Context,
        private val gson: Gson
) : FavoritesRepository, Loggable {

    /**
     * Every read, write and clear goes through this one preferences file.
     */
    private val favoritesSharedPreferences: SharedPreferences =
            context.getEncryptedSharedPreferences(PREFS_NAME_FAVORITES)

    override fun setFavorites(fanApiResponse: FanApiResponse) {
        val favoriteTeamUids = HashSet<String>()
        val favoriteSportUids = HashSet<String>()

        val favoriteTeams = HashSet<Team>()
        val favoriteSports = HashSet<Sport>()

        // The flags start false and only ever flip to true, so types [favorite, fantasy] give
        // true, true, false.
        var hasAnyFavorites = false
        var hasFantasy = false
        var hasLeagueManager = false

        // A null preferences list still reaches the edit below, so it overwrites earlier favorites
        // with empty sets and false flags.
        fanApiResponse.preferences?.filterNotNull()?.forEach { preference ->

            // set favorite types
            preference.type?.let { type ->
                hasAnyFavorites = hasAnyFavorites || type.isFavorite()
                hasFantasy = hasFantasy || type.isFantasy()
                hasLeagueManager = hasLeagueManager || type.isLeagueManager()
            }

            val metadata = preference.metaData
            if (metadata != null) {

                // add teams
                val team = metadata.team
                // When metadata holds both a team and a sport, only the team is recorded.
                if (team != null) {
                    // A team without a uid is logged as empty and left out of the uid set, but the
                    // team object is still stored.
                    val uid = team.uid ?: ""
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "Adding Favorite Team: $uid")
                    }

                    if (uid.isNotEmpty()) {
                        favoriteTeamUids.add(uid)
                    }
                    // This writes onto the response's own Team before it is serialized; a null
                    // sortGlobal keeps the team's value.
                    preference.sortGlobal?.let { sortGlobal ->
                        team.sortGlobal = sortGlobal
                    }
                    favoriteTeams.add(team)

                } else {
                    // add sports
                    val sport = metadata.sport
                    if (sport != null) {
                        val uid = sport.uid ?: ""
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "Adding Favorite Sport: $uid")
                        }
                        if (uid.isNotEmpty()) {
                            favoriteSportUids.add(uid)
                        }
                        // Equal Sport data objects collapse into one entry in this HashSet.
                        favoriteSports.add(sport)
                    }
                }
            }
        }

        // get has alerts
        val hasAlerts = fanApiResponse.profile?.hasNotificationPreferences ?: false

        // persist favorites
        favoritesSharedPreferences.edit {
            putStringSet(KEY_FAVORITE_TEAM_UIDS, favoriteTeamUids)
            putStringSet(KEY_FAVORITE_SPORT_UIDS, favoriteSportUids)
            putString(KEY_FAVORITE_TEAMS, gson.toJson(favoriteTeams))
            putString(KEY_FAVORITE_SPORTS, gson.toJson(favoriteSports))

            putBoolean(KEY_FAVORITE_HAS_ANY, hasAnyFavorites)
            putBoolean(KEY_FAVORITE_HAS_FANTASY, hasFantasy)
            putBoolean(KEY_FAVORITE_HAS_LEAGUE_MANAGER, hasLeagueManager)
            putBoolean(KEY_FAVORITE_HAS_ALERTS, hasAlerts)
        }
    }

    /**
     * Nothing is cached; each access reads the preferences again.
     */
    override val favoriteTeamUids: Set<String>
        get() = favoritesSharedPreferences.getStringSetOrEmpty(KEY_FAVORITE_TEAM_UIDS)

    override val favoriteSportUids: Set<String>
        get() = favoritesSharedPreferences.getStringSetOrEmpty(KEY_FAVORITE_SPORT_UIDS)

    /**
     * An absent key or an empty string gives an empty set. The TypeToken keeps Team as the element
     * type, which erasure would otherwise hide from Gson.
     */
    override val favoriteTeams: Set<Team>
        get() = favoritesSharedPreferences.getString(KEY_FAVORITE_TEAMS, null)?.let { json ->
            if (json.isEmpty()) {
                emptySet()
            } else {
                val type = object : TypeToken<Set<Team>>() {}.type
                gson.fromJson<Set<Team>>(json, type)
            }
        } ?: emptySet()

    override val favoriteSports: Set<Sport>
        get() = favoritesSharedPreferences.getString(KEY_FAVORITE_SPORTS, null)?.let { json ->
            if (json.isEmpty()) {
                emptySet()
            } else {
                val type = object : TypeToken<Set<Sport>>() {}.type
                gson.fromJson<Set<Sport>>(json, type)
            }
        } ?: emptySet()

    /**
     * This returns false until setFavorites has stored a value.
     */
    override fun hasAnyFavorites(): Boolean =
            favoritesSharedPreferences.getBoolean(KEY_FAVORITE_HAS_ANY, false)

    override fun hasFantasy(): Boolean =
            favoritesSharedPreferences.getBoolean(KEY_FAVORITE_HAS_FANTASY, false)

    override fun hasLeagueManager(): Boolean =
            favoritesSharedPreferences.getBoolean(KEY_FAVORITE_HAS_LEAGUE_MANAGER, false)

    override fun hasAlerts(): Boolean =
            favoritesSharedPreferences.getBoolean(KEY_FAVORITE_HAS_ALERTS, false)

    /**
     * clear() removes every key in this file, not just the favorites keys.
     */
    override fun clearFavorites() {
        favoritesSharedPreferences.edit { clear() }
    }

    companion object {
        /**
         * Renaming this file or any key below would leave previously saved values unread.
         */
        const val PREFS_NAME_FAVORITES = "account_prefs_favorites"
        const val KEY_FAVORITE_TEAM_UIDS = "key_favorite_team_uids"
        const val KEY_FAVORITE_SPORT_UIDS = "key_favorite_sport_uids"
        const val KEY_FAVORITE_TEAMS = "key_user_favorite_teams"
        const val KEY_FAVORITE_SPORTS = "key_user_favorite_sports"
        const val KEY_FAVORITE_HAS_ANY = "key_favorite_has_any"
        const val KEY_FAVORITE_HAS_FANTASY = "key_favorite_has_fantasy"
        const val KEY_FAVORITE_HAS_LEAGUE_MANAGER = "key_favorite_has_league_manager"
        const val KEY_FAVORITE_HAS_ALERTS = "key_favorite_has_alerts"
    }
}
