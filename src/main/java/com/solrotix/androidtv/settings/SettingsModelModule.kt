/*
 * Creates the providers that back the settings screens, each wired to the collaborators passed in.
 * Every function builds a new instance on each call and keeps no state, so any sharing or scoping
 * is up to the caller. The common, video, subscription and help providers wrap the app's
 * repositories and services, while the debug provider takes only two boolean flags.
 */
package com.solrotix.androidtv.settings

import android.content.Context
import android.content.SharedPreferences
import com.solrotix.account.AccountRepository
import com.solrotix.alexa.AlexaUtils
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.androidtv.AppDebugSettingsProvider
import com.solrotix.androidtv.utils.DeepLinkingUtils
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.oneid.OneIdRepository
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.DebugSettingsProvider
import com.solrotix.settings.HelpSettingsProvider
import com.solrotix.settings.SubscriptionSettingsProvider
import com.solrotix.settings.VideoSettingsProvider
import com.solrotix.translations.TranslationsRepository

object SettingsModelModule {

    /**
     * The common provider keeps this Context for building login intents. It also keeps the
     * SharedPreferences, which it returns and reads the flagship flag from.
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
            context = context,
            translationsRepository = translationsRepository,
            authorizationConfigRepository = authorizationConfigRepository,
            accountRepository = accountRepository,
            oneIdRepository = oneIdRepository,
            alexaUtils = alexaUtils,
            sharedPreferences = sharedPreferences
        )
    }

    fun provideVideoSettingsProvider(
        accountRepository: AccountRepository,
        analyticsEventTracker: AnalyticsEventTracker
    ): VideoSettingsProvider {
        // Setting either toggle through this provider both stores it and reports an analytics
        // event.
        return AppVideoSettingsProvider(accountRepository, analyticsEventTracker)
    }

    fun provideSubscriptionSettingsProvider(
        entitlementManager: EntitlementManager,
        pageConfigRepository: PageConfigRepository,
        deepLinkingUtils: DeepLinkingUtils
    ): SubscriptionSettingsProvider {
        return AppSubscriptionSettingsProvider(
            entitlementManager = entitlementManager,
            pageConfigRepository = pageConfigRepository,
            deepLinkingUtils = deepLinkingUtils
        )
    }

    /**
     * The version code decides the build label: 1 gives the default label, and any other number is
     * shown as is. The version argument becomes the provider's versionName.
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
            context = context,
            dssSession = dssSession,
            translationsRepository = translationsRepository,
            versionCode = versionCode,
            versionName = version,
            supportToken = supportToken
        )
    }

    fun provideDebugSettingsProvider(
        isDebug: Boolean,
        isDesecured: Boolean
    ): DebugSettingsProvider {
        // The flags are passed by position, in the order isDebug then isDesecured.
        return AppDebugSettingsProvider(isDebug, isDesecured)
    }
}
