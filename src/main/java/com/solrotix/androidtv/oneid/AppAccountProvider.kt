/*
 * Adapts app services to the AccountProvider interface. The device identity strings are fixed at
 * construction, while the advertising id and the OneID base URL are read again on each property
 * access. Account events from the OneID side, such as guest swid changes, auth state and favorites
 * clearing, are forwarded to the matching repository or SDK object.
 */
package com.solrotix.androidtv.oneid

import com.solrotix.account.AccountRepository
import com.solrotix.advertising.AdvertisingUtils
import com.solrotix.androidtv.utils.BrazeUtils
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.fan.FavoritesRepository
import com.solrotix.oneid.AccountProvider
import com.solrotix.watchespn.sdk.Watchespn

class AppAccountProvider(
    override val oneIdRecoveryDeviceName: String,
    override val deviceId: String,
    override val deviceType: String,
    private val authorizationConfigRepository: AuthorizationConfigRepository,
    private val accountRepository: AccountRepository,
    private val favoritesRepository: FavoritesRepository,
    private val advertisingUtils: AdvertisingUtils,
    private val brazeUtils: BrazeUtils,
    private val watchEspn: Watchespn
) : AccountProvider {

    /**
     * This is not cached, so a change in AdvertisingUtils shows up on the next read, and the value
     * may be null.
     */
    override val advertisingId: String?
        get() {
            return advertisingUtils.advertisingId
        }

    override val oneIdBaseUrl: String
        get() {
            return authorizationConfigRepository.oneIdBaseUrl
        }

    /**
     * The same swid goes to watchEspn first and then to brazeUtils.
     */
    override fun updateGuestSwid(swid: String) {
        watchEspn.updateSwid(swid)
        brazeUtils.setBrazeId(swid)
    }

    /**
     * true adds the OneID auth status and false removes it. The when covers both Boolean values,
     * so no else branch is needed.
     */
    override fun setOneIdAuthState(state: Boolean) {
        when(state) {
            true -> {
                accountRepository.addOneIdAuthStatus()
            }
            false -> {
                accountRepository.removeOneIdAuthStatus()
            }
        }
    }

    override fun clearFavorites() {
        favoritesRepository.clearFavorites()
    }
}
