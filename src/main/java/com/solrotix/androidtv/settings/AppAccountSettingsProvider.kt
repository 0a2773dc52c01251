/*
 * Carries out account actions for the settings screens by delegating to the entitlement manager,
 * the Adobe Pass provider and the account repository. Both logout paths chain a paywall SKU
 * refresh after the logout, so the products offered reflect the signed-out state.
 */
package com.solrotix.androidtv.settings

import androidx.leanback.app.GuidedStepSupportFragment
import com.solrotix.account.AccountRepository
import com.solrotix.account.adobe.AdobePassProvider
import com.solrotix.commerce.core.PaywallSkuRepository
import com.solrotix.commerce.core.fetchSkusCompletable
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.settings.AccountSettingsProvider
import io.reactivex.Completable

class AppAccountSettingsProvider(
    private val accountRepository: AccountRepository,
    private val entitlementManager: EntitlementManager,
    private val adobePassProvider: AdobePassProvider,
    private val paywallSkuRepository: PaywallSkuRepository
) : AccountSettingsProvider {

    override fun oneIdLogout(): Completable {
        // andThen subscribes to the SKU fetch only once logout completes. If logout errors, the
        // fetch is skipped and the error reaches the subscriber.
        return entitlementManager.oneIdLogout()
            .andThen(paywallSkuRepository.fetchSkusCompletable())
    }

    override fun startAdobePassLogIn(guidedStepSupportFragment: GuidedStepSupportFragment, navMethod: String) {
        // Login is driven from the given fragment, and the navigation method is passed through as
        // is.
        adobePassProvider.startLogin(guidedStepSupportFragment, navMethod)
    }

    override fun adobePassLogout(): Completable {
        return adobePassProvider.logout()
            .andThen(paywallSkuRepository.fetchSkusCompletable())
    }

    override fun clearPreFlightAuth() {
        // Clears the stored pre-flight auth in the account repository. The token response is
        // cleared separately below.
        accountRepository.clearPreFlightAuth()
    }

    override fun clearAuthenticationTokenResponse() {
        accountRepository.clearAuthenticationTokenResponse()
    }
}
