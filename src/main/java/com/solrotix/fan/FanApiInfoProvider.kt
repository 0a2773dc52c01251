/*
 * Exposes a SWID, a source label and a login flag, and receives refreshed favorites.
 */
package com.solrotix.fan

interface FanApiInfoProvider {
    val oneIdSwid: String
    val sourceLabel: String
    val isOneIdLoggedIn: Boolean

    fun onRefreshFavoritesSuccess(fanApiResponse: FanApiResponse)
}
