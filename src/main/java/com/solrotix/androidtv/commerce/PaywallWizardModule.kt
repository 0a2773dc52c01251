/*
 * Provides the paywall wizard's data mapper, state manager and analytics, plus an external data
 * provider built from app services. One WizardAnalyticsImpl backs both WizardAnalytics and
 * WizardScreenTracker. The state manager takes that screen tracker together with the external data
 * provider, so the provider's grace-period check and current-section lookup feed the wizard state.
 * The SignpostManager and JalviVikSession bindings are taken from InsightsManager and DssSession.
 */
package com.solrotix.androidtv.commerce

import com.evtetec.wizard.analytics.WizardAnalytics
import com.evtetec.wizard.analytics.WizardScreenTracker
import com.evtetec.wizard.data.WizardDataMapper
import com.evtetec.wizard.di.WizardStateManager
import com.solrotix.account.AccountRepository
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.androidtv.analytics.AnalyticsSectionProvider
import com.solrotix.commerce.cuento.analytics.WizardAnalyticsImpl
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider
import com.solrotix.commerce.cuento.data.WizardDataMapperImpl
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.core.dssdk.DsSdkOneIdProvider
import com.solrotix.core.dssdk.DssSession
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.coroutines.ApplicationScope
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.insights.InsightsManager

import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.TimeUnit

object PaywallWizardModule {
    fun providesWizardDataMapper(): WizardDataMapper = WizardDataMapperImpl()

    fun providePaywallWizardStateManager(
        oneIdProvider: DsSdkOneIdProvider,
        entitlementManager: EntitlementManager,
        @ApplicationScope coroutineScope: CoroutineScope,
        appCoroutineDispatchers: AppCoroutineDispatchers,
        signpostManager: SignpostManager,
        externalDataProvider: WizardExternalDataProvider,
        wizardScreenTracker: WizardScreenTracker,
        paywallConfigRepository: PaywallConfigRepository,
    ): WizardStateManager =
        PaywallWizardStateManager(
            oneIdProvider,
            entitlementManager,
            coroutineScope,
            appCoroutineDispatchers,
            signpostManager,
            externalDataProvider,
            wizardScreenTracker,
            paywallConfigRepository,
        )

    fun provideWizardAnalyticsImpl(
        eventTracker: AnalyticsEventTracker,
        externalDataProvider: WizardExternalDataProvider,
        paywallConfigRepository: PaywallConfigRepository,
    ): WizardAnalyticsImpl =
        WizardAnalyticsImpl(
            eventTracker,
            externalDataProvider,
            paywallConfigRepository,
        )

    fun provideSignpostManager(insightsManager: InsightsManager): SignpostManager =
        insightsManager.signpostManager

    fun provideWizardExternalProvider(
        sectionProvider: AnalyticsSectionProvider,
        accountRepository: AccountRepository,
    ): WizardExternalDataProvider =
        object : WizardExternalDataProvider {
            // This is a getter, so each read returns the section current at that moment rather
            // than one captured when the provider was built.
            override val previousPage: String get() = sectionProvider.currentSection

            // Both checks must pass, and the && stops early, so the grace-period check is skipped
            // for a SKU never bought before. TimeUnit.convert saturates instead of overflowing:
            // 86400 seconds gives 86,400,000 ms, and anything beyond Long.MAX_VALUE/1000 seconds
            // becomes Long.MAX_VALUE.
            override fun inGracePeriod(
                sku: String,
                gracePeriodSeconds: Long,
            ): Boolean {
                // The account repository expects the grace period in milliseconds
                val gracePeriodMillis = TimeUnit.MILLISECONDS.convert(gracePeriodSeconds, TimeUnit.SECONDS)
                return accountRepository.hasUserPurchasedSkuPreviously(sku) &&
                    accountRepository.isSkuPurchaseWithinGracePeriod(
                        sku,
                        gracePeriodMillis,
                    )
            }
        }

    /**
     * Returns the object passed in, so analytics and screen tracking share whichever
     * WizardAnalyticsImpl is injected.
     */
    fun provideWizardAnalytics(wizardAnalyticsImpl: WizardAnalyticsImpl): WizardAnalytics =
        wizardAnalyticsImpl

    fun provideWizardScreenTracker(wizardAnalyticsImpl: WizardAnalyticsImpl): WizardScreenTracker =
        wizardAnalyticsImpl

    /**
     * DssSession is exposed as JalviVikSession, which compiles only because it is a subtype of it.
     */
    fun providesJalviVikSession(session: DssSession): JalviVikSession = session
}
