/*
 * Provides the paywall screen's UI entry point, its SKU pricing repositories, the launcher and the
 * wizard side-effect handler. Both pricing providers go through one private helper that picks a
 * debug or a real repository from the debug flag. The main and the account-management repositories
 * are therefore built the same way but as separate instances per call, and the qualifier
 * annotation is what tells the two bindings apart. The launcher and side-effect providers only
 * expose an injected implementation under its interface.
 */
package com.solrotix.androidtv.commerce

import android.content.Context

import com.evtetec.wizard.di.WizardSideEffects
import com.evtetec.wizard.ui.modules.WizardEntryUI
import com.solrotix.commerce.core.PaywallInteractor
import com.solrotix.commerce.core.PaywallSkuPricingRepository
import com.solrotix.commerce.core.launcher.PaywallLauncher
import com.solrotix.commerce.cuento.FentatiaWizardAdapter
import com.solrotix.commerce.cuento.DebugPaywallSkuPricingRepository
import com.solrotix.commerce.cuento.PaywallLauncherImpl
import com.solrotix.commerce.cuento.PaywallSkuPricingRepositoryImpl
import com.solrotix.commerce.cuento.ui.components.PaywallEntryComposable
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.settings.ui.accountmanagement.di.AccountManagementSkuPricingRepository

object PaywallActivityModule {
    fun provideWizardEntryUI(): WizardEntryUI = PaywallEntryComposable()

    fun provideMainPaywallSkuPricingRepository(
        context: Context,
        debug: Boolean,
        paywallInteractor: PaywallInteractor,
        streamingSession: JalviVikSession,
        paywallConfigRepository: PaywallConfigRepository,
        signpostManager: SignpostManager,
    ): PaywallSkuPricingRepository =
        providePaywallSkuPricingRepository(
            context,
            debug,
            paywallInteractor,
            streamingSession,
            paywallConfigRepository,
            signpostManager,
        )

    /**
     * This takes the same arguments and uses the same helper as the main provider, and only the
     * qualifier differs. Consumers asking for the account-management binding get their own
     * repository object.
     */
    @AccountManagementSkuPricingRepository
    fun provideAccountManagementPaywallSkuPricingRepository(
        context: Context,
        debug: Boolean,
        paywallInteractor: PaywallInteractor,
        streamingSession: JalviVikSession,
        paywallConfigRepository: PaywallConfigRepository,
        signpostManager: SignpostManager,
    ): PaywallSkuPricingRepository =
        providePaywallSkuPricingRepository(
            context,
            debug,
            paywallInteractor,
            streamingSession,
            paywallConfigRepository,
            signpostManager,
        )

    // Debug builds use the debug pricing repository instead of the real one
    private fun providePaywallSkuPricingRepository(
        context: Context,
        debug: Boolean,
        paywallInteractor: PaywallInteractor,
        streamingSession: JalviVikSession,
        paywallConfigRepository: PaywallConfigRepository,
        signpostManager: SignpostManager,
    ): PaywallSkuPricingRepository =
        if (debug) {
            // The debug repository is built from the Context and PaywallInteractor only; the
            // session, config repository and SignpostManager are not passed to it.
            DebugPaywallSkuPricingRepository(context, paywallInteractor)
        } else {
            PaywallSkuPricingRepositoryImpl(
                context,
                paywallInteractor,
                streamingSession,
                paywallConfigRepository,
                signpostManager,
            )
        }

    fun providePaywallLauncher(paywallLauncherImpl: PaywallLauncherImpl): PaywallLauncher = paywallLauncherImpl

    /**
     * FentatiaWizardAdapter is returned as the wizard's WizardSideEffects without any wrapping.
     */
    fun provideWizardSideEffects(fentatiaWizardAdapter: FentatiaWizardAdapter): WizardSideEffects = fentatiaWizardAdapter
}
