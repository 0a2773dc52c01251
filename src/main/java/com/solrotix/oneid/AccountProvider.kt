/*
 * Host-supplied device identifiers and endpoint settings, plus callbacks for auth state, guest
 * swid and clearing favorites.
 */
package com.solrotix.oneid

interface AccountProvider {
    val advertisingId: String?
    val deviceId: String
    val deviceType: String
    val oneIdBaseUrl: String
    val oneIdRecoveryDeviceName: String

    fun clearFavorites()
    fun setOneIdAuthState(isAuthenticated: Boolean)
    fun updateGuestSwid(swid: String)

}
