/*
 * Builds the app's shared objects through plain factory functions on a singleton object; each
 * takes its dependencies as parameters and returns either a new instance or a value read from the
 * platform. The Session from provideSession feeds the four plugin-API getters.
 * provideCoroutineDispatchers supplies the bundle that the IO and Main getters and
 * provideWatchespn read from, and providesAnalyticsTrackers builds the tracker list that
 * provideWatchespn hands to the Watchespn builder. The entitlement factory combines the
 * DssSession, the account, OneId, page-config and favorites repositories and the Watchespn
 * instance. provideDebugEnabled and provideDesecuredEnabled both return false.
 */
package com.solrotix.androidtv

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.provider.Settings
import android.webkit.WebView

import com.jalnovo.sdk.Session
import com.jalnovo.sdk.account.AccountApi
import com.jalnovo.sdk.account.AccountPlugin
import com.jalnovo.sdk.android.Bootstrapper
import com.jalnovo.sdk.android.SdkSession
import com.jalnovo.sdk.flex.FlexApi
import com.jalnovo.sdk.flex.FlexPlugin
import com.jalnovo.sdk.media.adapters.exoplayer.DefaultExoMediaCapabilitiesProvider
import com.jalnovo.sdk.purchase.dss.DssPurchasePlugin
import com.jalnovo.sdk.subscription.SubscriptionApi
import com.jalnovo.sdk.subscription.SubscriptionPlugin
import com.jalnovo.sdk.useractivity.rx.UserActivityApi
import com.jalnovo.sdk.useractivity.rx.UserActivityPlugin
import com.solrotix.account.AccountRepository
import com.solrotix.account.PersistedAccountRepository
import com.solrotix.analytics.app.configurator.AppConfigProvider
import com.solrotix.analytics.app.configurator.TrackerConfigManagement
import com.solrotix.analytics.app.configurator.data.AppConfigData
import com.solrotix.analytics.app.configurator.data.UserConsentData
import com.solrotix.analytics.core.AnalyticsTrackerProvider
import com.solrotix.analytics.tracker.adobe.video.AdobeAnalyticsTrackerProvider
import com.solrotix.analytics.tracker.comscore.video.ComScoreAnalyticsTrackerProvider
import com.solrotix.analytics.tracker.conviva.video.ConvivaAnalyticsTrackerProvider
import com.solrotix.analytics.tracker.nielsen.video.NielsenAnalyticsTrackerProvider
import com.solrotix.androidtv.utils.AppStoreUtils
import com.solrotix.androidtv.utils.EnvironmentManager
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.connectivity.ConnectivityService
import com.solrotix.core.dssdk.DssSession
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.coroutines.AppDispatchers
import com.solrotix.coroutines.ApplicationScope
import com.solrotix.coroutines.Dispatcher
import com.solrotix.data.model.page.PageBackgroundDataProvider
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.entitlements.implementation.EntitlementManagerImplementation
import com.solrotix.fan.FavoritesRepository
import com.solrotix.fan.PersistedFavoritesRepository
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.AndroidAppSchedulers
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences
import com.solrotix.translations.TranslationsRepository
import com.solrotix.translations.persisted.PersistedTranslationsRepository
import com.solrotix.video.player.PreRollAdManager
import com.solrotix.watchespn.sdk.Configure
import com.solrotix.watchespn.sdk.DataPrivacyComplianceProvider
import com.solrotix.watchespn.sdk.ExperiencePlatformAdobeHeartbeatTrackerProvider
import com.solrotix.watchespn.sdk.Watchespn
import com.google.gson.Gson

import java.time.Clock

import java.net.CookieManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Top-level compile-time constant, so it is referenced as DESECURED_BUILD_TYPE without an
 * AppModule prefix.
 */
const val DESECURED_BUILD_TYPE = "desecured"

object AppModule {

    /**
     * Passes its three arguments to the PreRollAdManager constructor in the same order; each call
     * makes a new manager, so a caller that needs one shared instance must keep it.
     */
    fun providePreRollAdManager(
        featureConfigRepository: FeatureConfigRepository,
        accountRepository: AccountRepository,
        sharedPreferences: SharedPreferences
    ): PreRollAdManager {
        return PreRollAdManager(
            featureConfigRepository,
            accountRepository,
            sharedPreferences
        )
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideDefaultSharedPreferences(context: Context): SharedPreferences {
        // Returns the store from the getEncryptedSharedPreferences extension, not the platform's
        // default preferences file, so values written through this instance go to that store.
        return context.getEncryptedSharedPreferences()
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideDeviceLanguage(): String {
        // Reads the system-wide Resources rather than the app's, so the result follows the
        // device's primary locale; for example, a device set to French (Canada) yields "fr", the
        // language part only.
        return Resources.getSystem().configuration.locale.language
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideClock(): Clock {
        // The clock is in UTC, so a caller that needs local time must apply a zone itself.
        return Clock.systemUTC()
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideCoroutineDispatchers(): AppCoroutineDispatchers {
        // Creates a fresh bundle on each call; provideIODispatchers, provideMainDispatchers and
        // provideWatchespn each receive a bundle and read one dispatcher from it (io, main and
        // default respectively).
        return AppCoroutineDispatchers(
            Dispatchers.IO,
            Dispatchers.Default,
            Dispatchers.Unconfined,
            Dispatchers.Main
        )
    }

    @Suppress("ktlint:standard:function-naming")
    @Dispatcher(dispatcher = AppDispatchers.IO)
    fun provideIODispatchers(appCoroutineDispatchers: AppCoroutineDispatchers): CoroutineDispatcher {
        return appCoroutineDispatchers.io
    }

    @Suppress("ktlint:standard:function-naming")
    @Dispatcher(dispatcher = AppDispatchers.Main)
    fun provideMainDispatchers(appCoroutineDispatchers: AppCoroutineDispatchers): CoroutineDispatcher {
        return appCoroutineDispatchers.main
    }

    /**
     * Builds a new list of four tracker providers in a fixed order: Adobe, Nielsen, ComScore,
     * Conviva. Only Adobe and Nielsen receive the coroutine scope, and only Nielsen receives the
     * debug flag.
     */
    fun providesAnalyticsTrackers(
        application: Application,
        @ApplicationScope coroutineScope: CoroutineScope,
        debug: Boolean
    ): List<AnalyticsTrackerProvider> {
        return listOf(
            AdobeAnalyticsTrackerProvider(coroutineScope),
            NielsenAnalyticsTrackerProvider(
                application,
                debug,
                coroutineScope
            ),
            ComScoreAnalyticsTrackerProvider(application),
            ConvivaAnalyticsTrackerProvider(application)
        )
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideWatchespn(
        application: Application,
        configure: Configure,
        deviceId: String,
        versionName: String,
        environmentManager: EnvironmentManager,
        debug: Boolean,
        desecured: Boolean,
        userAgent: String,
        dataPrivacyComplianceProvider: DataPrivacyComplianceProvider,
        appCoroutineDispatchers: AppCoroutineDispatchers,
        @ApplicationScope coroutineScope: CoroutineScope,
        analyticsTrackerProviders: List<AnalyticsTrackerProvider>
    ): Watchespn {
        // Every setting is applied before build(); the deviceId parameter is what userId receives,
        // and edition stays "en" whatever provideDeviceLanguage reports.
        val builder = Watchespn.Builder()
        builder.application(application)
        builder.appVersion(versionName)
        builder.configure(configure)
        builder.edition("en")
        builder.userId(deviceId)
        builder.networkUserAgent(userAgent)
        // Replays are always allowed and the analytics refactoring switch is always off, whatever
        // the debug or desecured state.
        builder.allowReplays(true)
        builder.isAnalyticsRefactoringEnabled(false)
        builder.adobeHeartbeatTrackerProvider(ExperiencePlatformAdobeHeartbeatTrackerProvider())
        // The test URL and key come from string resources and are set only when debug or desecured
        // is true and the environment manager enables the flag. For example, debug=false,
        // desecured=true with the flag on sets them; debug=true with the flag off does not.
        if ((debug || desecured) && environmentManager.isConvivaTouchstoneEnabled) {
            builder.convivaTouchstone(
                application.getString(R.string.conviva_test_url),
                application.getString(R.string.conviva_test_key),
            )
        }
        // The analytics work runs in the application scope on the bundle's default dispatcher, not
        // on IO or Main.
        builder.dataPrivacyComplianceProvider(dataPrivacyComplianceProvider)
        builder.analyticsCoroutineScope(coroutineScope)
        builder.analyticsCoroutineDispatcher(appCoroutineDispatchers.default)
        builder.analyticsTrackerProviders(analyticsTrackerProviders)
        return builder.build()
    }

    /**
     * Returns a new anonymous provider that reports consent for every tracker: the initial
     * configuration is a UserConsentData with all four flags true, and the Adobe, Conviva and
     * Nielsen checks each return true.
     */
    fun provideDataPrivacyComplianceProvider(): DataPrivacyComplianceProvider {
        return object : DataPrivacyComplianceProvider {
            override fun provideConfigProvider(): AppConfigProvider {
                return object : AppConfigProvider {
                    override suspend fun fetchInitialConfiguration(): AppConfigData =
                        UserConsentData(
                            hasAdobeConsent = true,
                            hasConvivaConsent = true,
                            hasNielsenConsent = true,
                            hasComscoreConsent = true,
                        )

                    override fun connectWithManager(manager: TrackerConfigManagement) {
                    }
                }
            }

            /**
             * Every URL is reported as carrying no consent-mode query parameter, whatever string
             * is passed in.
             */
            override fun hasConsentModeQueryParam(url: String): Boolean {
                return false
            }

            override fun hasAdobeConsent(): Boolean {
                return true
            }

            override fun hasConvivaConsent(): Boolean {
                return true
            }

            override fun hasNielsenConsent(): Boolean {
                return true
            }

            override fun appendConsentModeToUrl(url: String): String {
                return ""
            }

            override fun injectConsentScriptToWebView(view: WebView) {
            }
        }
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideSession(
        application: Application,
        debug: Boolean,
        environmentManager: EnvironmentManager
    ): Session {
        // The bootstrapper starts with the ExoPlayer media-capabilities provider. It then receives
        // debug mode, host name, API key and environment from the environment manager, plus five
        // plugins, and all of it is applied before bootstrap() returns the Session.
        val bootstrapper = SdkSession.bootstrapper(
            application,
            DefaultExoMediaCapabilitiesProvider(application)
        )

        bootstrapper.enableDebugMode(debug)
        bootstrapper.configHostName(environmentManager.sdkConfigurationHostName)
        bootstrapper.apiKey(environmentManager.sdkSessionApiKey)
        bootstrapper.environment(environmentManager.sdkSessionEnvironment)
        // The four getters below request the APIs of the UserActivity, Subscription, Account and
        // Flex plugins registered here; DssPurchasePlugin has no getter in this object.
        bootstrapper.plugin(AccountPlugin::class.java)
        bootstrapper.plugin(SubscriptionPlugin::class.java)
        bootstrapper.plugin(DssPurchasePlugin::class.java)
        bootstrapper.plugin(UserActivityPlugin::class.java)
        bootstrapper.plugin(FlexPlugin::class.java)
        // BODY logs the headers and bodies of each HTTP call, and it is used only when debug is
        // true; otherwise logging is off.
        bootstrapper.debugHttpLoggingLevel(
            if (debug) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        )
        return bootstrapper.bootstrap()
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideUserActivityPlugin(session: Session): UserActivityApi {
        // Each getter asks the given session for one plugin API by its class and returns it as
        // that type.
        return session.getPluginApi(UserActivityApi::class.java)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideSubscriptionApi(session: Session): SubscriptionApi {
        return session.getPluginApi(SubscriptionApi::class.java)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideAccountApi(session: Session): AccountApi {
        return session.getPluginApi(AccountApi::class.java)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideFlexApi(session: Session): FlexApi {
        return session.getPluginApi(FlexApi::class.java)
    }

    @SuppressLint("HardwareIds")
    @Suppress("ktlint:standard:function-naming")
    fun provideDeviceId(application: Application): String? {
        // Settings.Secure.getString can return null, hence String?; on Android 8.0 and later
        // ANDROID_ID differs per app signing key, user and device.
        return Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideDeviceType(application: Application): String {
        // The value comes from a string resource, so it can vary with the resource configuration
        // but not with anything measured at runtime.
        return application.getString(R.string.one_id_device_type)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideConnectivityService(application: Application): ConnectivityService {
        return ConnectivityService(application)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideSchedulerProvider(): SchedulerProvider {
        return AndroidAppSchedulers()
    }

    /**
     * The three repository factories from here each build a new persisted instance per call on the
     * given Context. Translations and account also take the OkHttpClient, favorites takes Gson,
     * and account takes the Clock.
     */
    @Suppress("ktlint:standard:function-naming")
    fun provideTranslationProvider(context: Context, okHttpClient: OkHttpClient): TranslationsRepository {
        return PersistedTranslationsRepository(context, okHttpClient)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideFavoritesRepository(context: Context, gson: Gson): FavoritesRepository {
        return PersistedFavoritesRepository(context, gson)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideAccountRepository(context: Context, okHttpClient: OkHttpClient, clock: Clock): AccountRepository {
        return PersistedAccountRepository(context, okHttpClient, clock)
    }

    fun provideNewRelicUtils(context: Context, debug: Boolean, appStoreUtils: AppStoreUtils): NewRelicUtils {
        // The store-installation check runs once, when this factory is called, and its result is
        // fixed inside the NewRelicUtils that is returned.
        val isAppInstalledFromStore = appStoreUtils.isAppInstalledFromStore()
        val appNewRelicToken = context.getString(R.string.new_relic_application_token)

        return NewRelicUtils(
            debug,
            isAppInstalledFromStore,
            appNewRelicToken
        )
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:max-line-length")
    fun provideUserEntitlementInteractor(dssSession: DssSession, accountRepository: AccountRepository, oneIdRepository: OneIdRepository, pageConfigRepository: PageConfigRepository, favoritesRepository: FavoritesRepository, watchEspn: Watchespn): EntitlementManager {
        // Passes the six dependencies in the same order to EntitlementManagerImplementation and
        // exposes the result only as the EntitlementManager interface.
        return EntitlementManagerImplementation(dssSession, accountRepository, oneIdRepository, pageConfigRepository, favoritesRepository, watchEspn)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideCookieManager(): CookieManager {
        // This is java.net.CookieManager with its default in-memory store and policy, not the
        // android.webkit one, so its cookies last only as long as the instance.
        return CookieManager()
    }

    @Suppress("ktlint:standard:function-naming")
    fun providePageBackgroundDataProvider(context: Context): PageBackgroundDataProvider {
        return PageBackgroundDataProvider(context)
    }

    @Suppress("ktlint:standard:function-naming")
    fun provideContext(context: Context) = context

    @Suppress("ktlint:standard:function-naming")
    fun provideDebugEnabled() = false

    @Suppress("ktlint:standard:function-naming")
    fun provideDesecuredEnabled() = false
}
