/*
 * Supplies the commerce wiring as two factory functions: one builds the CommerceMediator from app
 * services, and the other builds the Cuento-based CommerceInteractor, which takes that mediator as
 * its first argument. The mediator therefore has to exist before the interactor can be created.
 * Each call constructs a new object, and any sharing of instances is left to the caller.
 */
package com.solrotix.androidtv.commerce

import android.content.Context

import com.evtetec.wizard.data.WizardDataMapper
import com.evtetec.wizard.di.WizardStateManager
import com.solrotix.androidtv.analytics.ApplicationTracker
import com.solrotix.androidtv.utils.PromoUtils
import com.solrotix.commerce.core.CommerceInteractor
import com.solrotix.commerce.core.CommerceMediator
import com.solrotix.commerce.cuento.CuentoCommerceInteractor
import com.solrotix.commerce.cuento.PaywallRepository
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.utilities.PackagesUtil

object CommerceModule {
    fun provideCuentoCommerceInteractor(
        commerceMediator: CommerceMediator,
        paywallRepository: PaywallRepository,
        wizardStateManager: WizardStateManager,
        wizardDataMapper: WizardDataMapper,
        entitlementManager: EntitlementManager,
        signpostManager: SignpostManager,
        appCoroutineDispatchers: AppCoroutineDispatchers,
        externalDataProvider: WizardExternalDataProvider,
    ): CommerceInteractor {
        // EntitlementManager is passed here as well as inside the mediator, so the interactor can
        // reach entitlements both directly and through the mediator.
        return CuentoCommerceInteractor(
            commerceMediator,
            paywallRepository,
            wizardStateManager,
            wizardDataMapper,
            entitlementManager,
            signpostManager,
            appCoroutineDispatchers,
            externalDataProvider,
        )
    }

    fun provideCommerceMediator(
        context: Context,
        entitlementManager: EntitlementManager,
        applicationTracker: ApplicationTracker,
        packagesUtil: PackagesUtil,
        promoUtils: PromoUtils,
    ): CommerceMediator = ApplicationCommerceMediator(
        context,
        entitlementManager,
        applicationTracker,
        packagesUtil,
        promoUtils,
    )
}
