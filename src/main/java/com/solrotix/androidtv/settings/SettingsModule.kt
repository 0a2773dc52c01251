/*
 * Builds the settings providers the Android TV app exposes through shared settings interfaces, one
 * factory function per interface. Each function takes that provider's collaborators as arguments
 * and passes them straight to a matching App-prefixed constructor, returning a new instance. The
 * object keeps no state, so the functions do not depend on each other and can be called in any
 * order. Wiring a provider differently means changing only its own function.
 */
package com.solrotix.androidtv.settings

import android.content.Context
import android.content.SharedPreferences

import com.solrotix.account.AccountRepository
import com.solrotix.account.adobe.AdobePassProvider
import com.solrotix.alexa.AlexaUtils
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.androidtv.utils.DeepLinkingUtils
import com.solrotix.commerce.core.PaywallSkuRepository
import com.solrotix.configuration.analytics.AnalyticsConfigRepository
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.oneid.OneIdRepository
import com.solrotix.settings.AccountSettingsProvider
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.HelpSettingsProvider
import com.solrotix.settings.LegalSettingsProvider
import com.solrotix.settings.SubscriptionSettingsProvider
import com.solrotix.settings.VideoSettingsProvider
import com.solrotix.translations.TranslationsRepository

object SettingsModule {

    /**
     * The seven arguments are passed by position, so their order must match the
     * AppCommonSettingsProvider constructor. No two of them share a type, so a reordering would
     * fail to compile rather than swap values.
     */
    fun provideCommonSettingsProvider(
        context: Context,
        translationsRepository: TranslationsRepository,
        authorizationConfigRepository: AuthorizationConfigRepository,
        accountRepository: AccountRepository,
        oneIdRepository: OneIdRepository,
        alexaUtils: AlexaUtils,
        sharedPreferences: SharedPreferences
    ): CommonSettingsProvider {
        return AppCommonSettingsProvider(
            context,
            translationsRepository,
            authorizationConfigRepository,
            accountRepository,
            oneIdRepository,
            alexaUtils,
            sharedPreferences
        )
    }

    fun provideLegalSettingsProvider(
        analyticsConfigRepository: AnalyticsConfigRepository
    ): LegalSettingsProvider {
        return AppLegalSettingsProvider(analyticsConfigRepository)
    }

    /**
     * Both version and supportToken are strings, so swapping them would still compile; keep their
     * positions aligned with the AppHelpSettingsProvider constructor. A null version is passed on
     * unchanged.
     */
    fun provideHelpSettingsProvider(
        context: Context,
        dssSession: DssSession,
        translationsRepository: TranslationsRepository,
        versionCode: Int,
        version: String?,
        supportToken: String
    ): HelpSettingsProvider {
        return AppHelpSettingsProvider(
            context,
            dssSession,
            translationsRepository,
            versionCode,
            version,
            supportToken
        )
    }

    fun provideVideoSettingsProvider(
        accountRepository: AccountRepository,
        analyticsEventTracker: AnalyticsEventTracker
    ): VideoSettingsProvider {
        return AppVideoSettingsProvider(accountRepository, analyticsEventTracker)
    }

    /**
     * EntitlementManager is shared with the subscription provider below, but each function only
     * forwards the instance it is given.
     */
    fun provideAccountSettingsProvider(
        accountRepository: AccountRepository,
        entitlementManager: EntitlementManager,
        adobePassProvider: AdobePassProvider,
        paywallSkuRepository: PaywallSkuRepository
    ): AccountSettingsProvider {
        return AppAccountSettingsProvider(
            accountRepository,
            entitlementManager,
            adobePassProvider,
            paywallSkuRepository
        )
    }

    /**
     * Returns a new AppSubscriptionSettingsProvider on every call; nothing is cached here.
     */
    fun provideSubscriptionSettingsProvider(
        entitlementManager: EntitlementManager,
        pageConfigRepository: PageConfigRepository,
        deepLinkingUtils: DeepLinkingUtils
    ): SubscriptionSettingsProvider {
        return AppSubscriptionSettingsProvider(
            entitlementManager,
            pageConfigRepository,
            deepLinkingUtils
        )
    }

}
