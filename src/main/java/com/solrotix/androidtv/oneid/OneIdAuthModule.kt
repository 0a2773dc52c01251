/*
 * Dagger module that binds OneIdAuthProvider to one AppOneIdAuthProvider for the component and
 * passes seven injected dependencies straight into it.
 */
package com.solrotix.androidtv.oneid

import com.solrotix.auth.oneid.OneIdAuthProvider
import com.solrotix.commerce.core.PaywallSkuRepository
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.fan.FavoritesClient
import com.solrotix.oneid.OneIdRepository

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class OneIdAuthModule {
    /**
     * With Singleton, every injection of OneIdAuthProvider shares this instance. The constructor
     * takes dssSession before favoritesClient, which is the reverse of this parameter list.
     */
    @Provides
    @Singleton
    fun providePrePurchaseProvider(
        pageConfigRepository: PageConfigRepository,
        authorizationConfigRepository: AuthorizationConfigRepository,
        favoritesClient: FavoritesClient,
        dssSession: DssSession,
        oneIdRepository: OneIdRepository,
        entitlementManager: EntitlementManager,
        paywallSkuRepository: PaywallSkuRepository
    ): OneIdAuthProvider {
        return AppOneIdAuthProvider(
            pageConfigRepository,
            authorizationConfigRepository,
            dssSession,
            favoritesClient,
            oneIdRepository,
            entitlementManager,
            paywallSkuRepository
        )
    }
}
