package com.solrotix.androidtv;

import com.fentatia.player.exo.media.MediaSessionHolder;
import com.fentatia.player.services.bandwidth.BandwidthTracker;
import com.fentatia.player.services.capabilitiesprovider.AtmosEvaluator;
import com.fentatia.player.services.mediadrm.DeviceDrmStatus;
import com.fentatia.player.stream.config.DeviceProfileData;
import com.fentatia.player.stream.config.StreamConfigStore;
import com.jalvivik.androidmediaplugin.AMPProvider;
import com.solrotix.androidtv.accountmanagement.AccountManagementModule_ProvideAccountManagementApiFactory;
import com.solrotix.androidtv.analytics.AnalyticsActivityLifecycleCallbacks;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideAdobeAnalyticsTrackerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideAnalyticsBrokerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideComscoreTrackerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideKochavaTrackerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideTileClickAnalyticsHandlerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideVisionAnalyticsTrackerFactory;
import com.solrotix.androidtv.analytics.AnalyticsSectionProvider;
import com.solrotix.androidtv.analytics.AppAnalyticsBrokerObserver;
import com.solrotix.androidtv.analytics.AppPageAnalyticsDataPublisher;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.androidtv.auth.adobepass.AdobeAccessEnabler_Factory;
import com.solrotix.androidtv.auth.adobepass.FireTvAdobePassProvider;
import com.solrotix.androidtv.commerce.CommerceModule_ProvideCommerceMediatorFactory;
import com.solrotix.androidtv.commerce.PaywallApiModule_ProvidePaywallRepositoryFactory;
import com.solrotix.androidtv.commerce.PaywallApiModule_ProvidePaywallSkuRepositoryFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvidePaywallWizardStateManagerFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideSignpostManagerFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideWizardAnalyticsFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideWizardAnalyticsImplFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideWizardExternalProviderFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideWizardScreenTrackerFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvidesJalviVikSessionFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvidesWizardDataMapperFactory;
import com.solrotix.androidtv.data.DataModule_ProvideCacheFactory;
import com.solrotix.androidtv.data.DataModule_ProvideCookieJarFactory;
import com.solrotix.androidtv.data.DataModule_ProvideGsonFactory;
import com.solrotix.androidtv.data.DataModule_ProvideOkHttpClientWithCookieJarFactory;
import com.solrotix.androidtv.data.DataModule_ProvidePackagesProviderFactory;
import com.solrotix.androidtv.data.DataModule_ProvidePageProviderFactory;
import com.solrotix.androidtv.data.DataModule_ProvidesDefaultOkHttpClientFactory;
import com.solrotix.androidtv.favorites.FavoritesModule_ProvideFanApiInfoFactory;
import com.solrotix.androidtv.favorites.FavoritesModule_ProvideFanApiServiceFactory;
import com.solrotix.androidtv.favorites.FavoritesModule_ProvideFavoritesClientFactory;
import com.solrotix.androidtv.oneid.OneIdAuthModule_ProvidePrePurchaseProviderFactory;
import com.solrotix.androidtv.oneid.OneIdDataModule_ProvideAccountProviderFactory;
import com.solrotix.androidtv.oneid.OneIdDataModule_ProvideOneIdRepositoryFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideLegacyNotificationsSupportedFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvidePreviewProgramBackportedFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideProgramDescriptionsAuthTypesFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideRecommendationUtilFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideUpcomingSupportedFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideWatchNextSupportedFactory;
import com.solrotix.androidtv.recommendation.RecommendationServiceController;
import com.solrotix.androidtv.utils.BrazeUtils;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.androidtv.utils.FireTvAlexaUtils;
import com.solrotix.androidtv.utils.FireTvNavigationUtils;
import com.solrotix.androidtv.utils.FireTvPromoUtils;
import com.solrotix.androidtv.watchnext.WatchNextServiceController;
import com.solrotix.bus.Bus;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.update.ForceUpdateManager;
import com.solrotix.utilities.PackagesUtil;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds the application-wide component and the provider that builds its bindings.
 */
public final class DaggerTvApplication_HiltComponents_SingletonC {

  /**
   * The singleton-level component for the application. It owns the provider fields that the cases
   * below read through singletonCImpl.
   */
  private static final class SingletonCImpl extends TvApplication_HiltComponents.SingletonC {
    /**
     * A self-reference so that providers and this class reach the component's fields the same way.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * One provider class serves every binding in this component, and the int id picks which one.
     * get0 keeps nothing between calls: each call runs its case again and fetches dependencies at
     * that moment. Any single-instance behaviour has to come from how these providers are wrapped,
     * since nothing in this class stores a result.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Selects the case in get0. It must be the number paired with the binding when the provider
       * was created; a wrong number yields the wrong object, not an error, unless it falls outside
       * 0 to 99.
       */
      private final int id;

      /**
       * Each case casts its result to T without a check. The id and the type T a caller asked for
       * must match. With erasure, a mismatch surfaces as a ClassCastException where the caller
       * uses the value, not here.
       */
      @SuppressWarnings("unchecked")
      private T get0() {
        // Dependencies are resolved by calling get() on other provider fields when a case runs.
        // One request can therefore build a chain of other bindings first.
        switch (id) {
          case 0:
          return (T) new Bus();

          case 1:
          // The cache depends only on the context, so it can be built before any network or
          // configuration binding.
          return (T) DataModule_ProvideCacheFactory.provideCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2:
          // Building the controller first builds the recommendation util (case 3). That can pull
          // in the page, OneID, config and deep-linking graphs, so this case can be costly on its
          // first call.
          return (T) new RecommendationServiceController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRecommendationUtilProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get());

          case 3:
          // The recommendation util needs fifteen inputs, including the five device capability
          // flags from cases 77 to 81. defaultStartupProvider() is a method call, not a provider
          // field, so it runs again each time this case runs.
          return (T) RecommendationModule_ProvideRecommendationUtilFactory.provideRecommendationUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.environmentManagerProvider.get(), singletonCImpl.provideApiConfigRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.defaultStartupProvider(), singletonCImpl.deepLinkingUtilsProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get(), singletonCImpl.providePreviewProgramBackportedProvider.get(), singletonCImpl.provideWatchNextSupportedProvider.get(), singletonCImpl.provideUpcomingSupportedProvider.get(), singletonCImpl.provideLegacyNotificationsSupportedProvider.get(), singletonCImpl.provideProgramDescriptionsAuthTypesProvider.get());

          case 4:
          // The version name comes straight from FireTvModule with no provider field. The same
          // call feeds page config, the Watchespn factory, the page analytics publisher and the
          // application tracker.
          return (T) new EnvironmentManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), FireTvModule_ProvideVersionNameFactory.provideVersionName());

          case 5:
          return (T) ConfigurationModule_ProvideApiConfigRepositoryFactory.provideApiConfigRepository(singletonCImpl.provideClockProvider.get(), singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 6:
          return (T) AppModule_ProvideClockFactory.provideClock();

          case 7:
          // Most network-facing bindings build on this client: API config, account, OneID,
          // translation, fan API, packages, and the cookie-jar client in case 40. A change to
          // cache, debug, desecured or user-agent handling here reaches all of them.
          return (T) DataModule_ProvidesDefaultOkHttpClientFactory.providesDefaultOkHttpClient(singletonCImpl.provideCacheProvider.get(), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.provideDesecuredEnabledProvider.get(), singletonCImpl.providerUserAgentProvider.get());

          case 8:
          // Boxed because T has to be a reference type. The flag is read from AppModule when this
          // case runs.
          return (T) Boolean.valueOf(AppModule.INSTANCE.provideDebugEnabled());

          case 9:
          // Boxed for the same reason as the debug flag. This flag is one of the inputs to the
          // default OkHttp client in case 7.
          return (T) Boolean.valueOf(AppModule.INSTANCE.provideDesecuredEnabled());

          case 10:
          return (T) FireTvModule_ProviderUserAgentFactory.providerUserAgent();

          case 11:
          return (T) AppModule_ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12:
          return (T) ConfigurationModule_ProvidePageConfigRepositoryFactory.providePageConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideLocationRepositoryProvider.get(), singletonCImpl.provideDeviceLanguageProvider.get(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 13:
          return (T) AppModule_ProvideAccountRepositoryFactory.provideAccountRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideClockProvider.get());

          case 14:
          return (T) AppModule_ProvideFavoritesRepositoryFactory.provideFavoritesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 15:
          return (T) DataModule_ProvideGsonFactory.provideGson();

          case 16:
          return (T) ConfigurationModule_ProvideLocationRepositoryFactory.provideLocationRepository(singletonCImpl.dssSessionProvider.get(), singletonCImpl.startupInsights(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 17:
          // The session comes from case 18, and the account, user activity and subscription APIs
          // in cases 33 to 35 each call provideSessionProvider.get() again. They all talk to the
          // same session only if that provider returns one instance.
          return (T) new DssSession(singletonCImpl.provideSessionProvider.get(), singletonCImpl.bindDsSdkOneIdProvider.get(), singletonCImpl.provideAccountApiProvider.get(), singletonCImpl.provideUserActivityPluginProvider.get(), singletonCImpl.provideSubscriptionApiProvider.get());

          case 18:
          // The session factory takes the Application rather than a plain Context. It also depends
          // on the environment manager, so the environment is settled before a session exists.
          return (T) AppModule_ProvideSessionFactory.provideSession(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.environmentManagerProvider.get());

          case 19:
          return (T) new AppDsSdkOneIdProvider(singletonCImpl.provideOneIdRepositoryProvider.get());

          case 20:
          // Unlike the static factories, this one is passed the oneIdDataModule instance. The
          // OneID repository therefore depends on that module object as well as on its listed
          // inputs.
          return (T) OneIdDataModule_ProvideOneIdRepositoryFactory.provideOneIdRepository(singletonCImpl.oneIdDataModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideAccountProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideClockProvider.get());

          case 21:
          // fireTvAdvertisingUtils() is called directly rather than fetched from a provider field,
          // so each run of this case gets whatever that method returns at the time.
          return (T) OneIdDataModule_ProvideAccountProviderFactory.provideAccountProvider(singletonCImpl.oneIdDataModule, singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.brazeUtilsProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideDeviceIdProvider.get(), singletonCImpl.provideDeviceTypeProvider.get());

          case 22:
          return (T) ConfigurationModule_ProvideAuthorizationConfigRepositoryFactory.provideAuthorizationConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 23:
          return (T) ConfigurationModule_ProvideAdvertisingConfigRepositoryFactory.provideAdvertisingConfigRepository(singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 24:
          return (T) new BrazeUtils(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideDebugEnabledProvider.get());

          case 25:
          return (T) ConfigurationModule_ProvideFeatureConfigRepositoryFactory.provideFeatureConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultSharedPreferencesProvider.get(), singletonCImpl.provideClockProvider.get());

          case 26:
          // The broadest binding in this switch. It takes configuration, device id, environment,
          // flags, user agent, privacy, coroutine dispatchers and scope, and the named tracker
          // list. It is reached from the account provider, the page mediator, the paywall,
          // analytics and deep-linking cases.
          return (T) AppModule_ProvideWatchespnFactory.provideWatchespn(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigure$firetv_v5_4_0_b1106174_releaseProvider.get(), singletonCImpl.provideDeviceIdProvider.get(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.environmentManagerProvider.get(), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.provideDesecuredEnabledProvider.get(), singletonCImpl.providerUserAgentProvider.get(), singletonCImpl.provideDataPrivacyComplianceProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get(), singletonCImpl.namedListOfAnalyticsTrackerProvider());

          case 27:
          return (T) FireTvModule_ProvideConfigure$firetv_v5_4_0_b1106174_releaseFactory.provideConfigure$firetv_v5_4_0_b1106174_release(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.environmentManagerProvider.get());

          case 28:
          return (T) AppModule_ProvideDeviceIdFactory.provideDeviceId(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 29:
          return (T) AppModule_ProvideDataPrivacyComplianceProviderFactory.provideDataPrivacyComplianceProvider();

          case 30:
          return (T) AppModule_ProvideCoroutineDispatchersFactory.provideCoroutineDispatchers();

          case 31:
          // The coroutine scope is built from the dispatchers in case 30, and the broker and
          // wizard state manager receive both.
          return (T) CoroutinesScopesModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.provideCoroutineDispatchersProvider.get());

          case 32:
          return (T) AppModule_ProvideDeviceTypeFactory.provideDeviceType(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 33:
          return (T) AppModule_ProvideAccountApiFactory.provideAccountApi(singletonCImpl.provideSessionProvider.get());

          case 34:
          return (T) AppModule_ProvideUserActivityPluginFactory.provideUserActivityPlugin(singletonCImpl.provideSessionProvider.get());

          case 35:
          return (T) AppModule_ProvideSubscriptionApiFactory.provideSubscriptionApi(singletonCImpl.provideSessionProvider.get());

          case 36:
          return (T) AppModule_ProvideNewRelicUtilsFactory.provideNewRelicUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.appStoreUtils());

          case 37:
          return (T) ConfigurationModule_ProvideAnalyticsConfigRepositoryFactory.provideAnalyticsConfigRepository(singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 38:
          return (T) AppModule_ProvideDeviceLanguageFactory.provideDeviceLanguage();

          case 39:
          // The page provider needs the cookie-jar client, the jar itself, Gson, the DSS session
          // and the page API util from case 42.
          return (T) DataModule_ProvidePageProviderFactory.providePageProvider(singletonCImpl.provideOkHttpClientWithCookieJarProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.bindPageApiUtilProvider.get());

          case 40:
          // The cookie-jar client is derived from the default client. Case 39 and case 70 receive
          // this client and the cookie jar separately, so both must come from the same jar
          // provider to stay in step.
          return (T) DataModule_ProvideOkHttpClientWithCookieJarFactory.provideOkHttpClientWithCookieJar(singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideCookieJarProvider.get());

          case 41:
          return (T) DataModule_ProvideCookieJarFactory.provideCookieJar(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 42:
          return (T) new AppPageApiMediatorProvider(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 43:
          // The broker gathers three sets and an observer. setOfAnalyticsTracker(),
          // setOfLifecycleAnalyticsTracker() and setOfAnalyticsDataPublisher() are method calls
          // evaluated each time this case runs. Trackers in cases 44 to 48 are built then.
          return (T) AnalyticsModule_ProvideAnalyticsBrokerFactory.provideAnalyticsBroker(singletonCImpl.providesCoroutineScopeProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.setOfAnalyticsTracker(), singletonCImpl.setOfLifecycleAnalyticsTracker(), singletonCImpl.setOfAnalyticsDataPublisher(), singletonCImpl.bindAnalyticsBrokerObserverProvider.get());

          case 44:
          return (T) AnalyticsModule_ProvideAdobeAnalyticsTrackerFactory.provideAdobeAnalyticsTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideDebugEnabledProvider.get());

          case 45:
          return (T) AnalyticsModule_ProvideVisionAnalyticsTrackerFactory.provideVisionAnalyticsTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get());

          case 46:
          return (T) AppModule_ProvideUserEntitlementInteractorFactory.provideUserEntitlementInteractor(singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideWatchespnProvider.get());

          case 47:
          return (T) AnalyticsModule_ProvideKochavaTrackerFactory.provideKochavaTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticsConfigRepositoryProvider.get());

          case 48:
          return (T) AnalyticsModule_ProvideComscoreTrackerFactory.provideComscoreTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideFeatureConfigRepositoryProvider.get());

          case 49:
          return (T) new AppPageAnalyticsDataPublisher(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.analyticsSectionProvider.get());

          case 50:
          return (T) new AnalyticsSectionProvider();

          case 51:
          return (T) new AppAnalyticsBrokerObserver(singletonCImpl.provideNewRelicUtilsProvider.get());

          case 52:
          return (T) AppModule_ProvideTranslationProviderFactory.provideTranslationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultOkHttpClientProvider.get());

          case 53:
          // The fan API service is handed over as a Lazy, so case 55 and its OkHttp client are not
          // built when the favorites client is. The Lazy creates the service on first use and
          // hands back that same instance afterwards.
          return (T) FavoritesModule_ProvideFavoritesClientFactory.provideFavoritesClient(singletonCImpl.provideFanApiInfoProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), DoubleCheck.lazy(singletonCImpl.provideFanApiServiceProvider), singletonCImpl.provideSchedulerProvider.get());

          case 54:
          return (T) FavoritesModule_ProvideFanApiInfoFactory.provideFanApiInfo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get());

          case 55:
          return (T) FavoritesModule_ProvideFanApiServiceFactory.provideFanApiService(singletonCImpl.provideApiConfigRepositoryProvider.get(), singletonCImpl.providesDefaultOkHttpClientProvider.get());

          case 56:
          return (T) AppModule_ProvideSchedulerProviderFactory.provideSchedulerProvider();

          case 57:
          return (T) new ApplicationTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.analyticsSectionProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.provideDebugEnabledProvider.get());

          case 58:
          return (T) new FireTvAdobePassProvider(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.adobeAccessEnablerProvider.get(), singletonCImpl.provideApiConfigRepositoryProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get());

          case 59:
          return (T) AdobeAccessEnabler_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get());

          case 60:
          return (T) new FireTvAlexaUtils(singletonCImpl.appStoreUtils());

          case 61:
          return (T) DataModule_ProvidePackagesProviderFactory.providePackagesProvider(singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 62:
          return (T) new ForceUpdateManager(singletonCImpl.setOfForceUpdater());

          case 63:
          return (T) PaywallApiModule_ProvidePaywallSkuRepositoryFactory.providePaywallSkuRepository(singletonCImpl.paywallApiModule, singletonCImpl.provideFlexApiProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideSignpostManagerProvider.get());

          case 64:
          return (T) AppModule_ProvideFlexApiFactory.provideFlexApi(singletonCImpl.provideSessionProvider.get());

          case 65:
          return (T) ConfigurationModule_ProvidePaywallConfigRepositoryFactory.providePaywallConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 66:
          return (T) PaywallWizardModule_ProvideSignpostManagerFactory.provideSignpostManager(singletonCImpl.insightsManager());

          case 67:
          return (T) new DeepLinkingUtils(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.commerceInteractor(), new FireTvNavigationUtils(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 68:
          // FireTvPromoUtils is likewise created inline for each commerce mediator.
          return (T) CommerceModule_ProvideCommerceMediatorFactory.provideCommerceMediator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.applicationTrackerProvider.get(), singletonCImpl.packagesUtilProvider.get(), new FireTvPromoUtils());

          case 69:
          return (T) new PackagesUtil(singletonCImpl.providePageConfigRepositoryProvider.get());

          case 70:
          return (T) PaywallApiModule_ProvidePaywallRepositoryFactory.providePaywallRepository(singletonCImpl.paywallApiModule, singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideLocationRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideOkHttpClientWithCookieJarProvider.get(), singletonCImpl.providesJalviVikSessionProvider.get(), singletonCImpl.environmentManagerProvider.get(), singletonCImpl.provideCookieJarProvider.get());

          case 71:
          // The paywall's streaming session is derived from the DssSession in case 17 rather than
          // from the raw session in case 18.
          return (T) PaywallWizardModule_ProvidesJalviVikSessionFactory.providesJalviVikSession(singletonCImpl.dssSessionProvider.get());

          case 72:
          // The wizard state manager depends on the external provider (73) and the screen tracker
          // (74). The tracker wraps the analytics implementation (75), which itself needs the
          // external provider again.
          return (T) PaywallWizardModule_ProvidePaywallWizardStateManagerFactory.providePaywallWizardStateManager(singletonCImpl.bindDsSdkOneIdProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), singletonCImpl.provideWizardExternalProvider.get(), singletonCImpl.provideWizardScreenTrackerProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 73:
          return (T) PaywallWizardModule_ProvideWizardExternalProviderFactory.provideWizardExternalProvider(singletonCImpl.analyticsSectionProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get());

          case 74:
          return (T) PaywallWizardModule_ProvideWizardScreenTrackerFactory.provideWizardScreenTracker(singletonCImpl.provideWizardAnalyticsImplProvider.get());

          case 75:
          return (T) PaywallWizardModule_ProvideWizardAnalyticsImplFactory.provideWizardAnalyticsImpl(singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.provideWizardExternalProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 76:
          return (T) PaywallWizardModule_ProvidesWizardDataMapperFactory.providesWizardDataMapper();

          case 77:
          // The five capability flags in cases 77 to 81 are each worked out from the context and
          // boxed. They are read by the recommendation util in case 3.
          return (T) Boolean.valueOf(RecommendationModule_ProvidePreviewProgramBackportedFactory.providePreviewProgramBackported(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 78:
          return (T) Boolean.valueOf(RecommendationModule_ProvideWatchNextSupportedFactory.provideWatchNextSupported(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 79:
          return (T) Boolean.valueOf(RecommendationModule_ProvideUpcomingSupportedFactory.provideUpcomingSupported(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 80:
          return (T) Boolean.valueOf(RecommendationModule_ProvideLegacyNotificationsSupportedFactory.provideLegacyNotificationsSupported(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 81:
          return (T) Boolean.valueOf(RecommendationModule_ProvideProgramDescriptionsAuthTypesFactory.provideProgramDescriptionsAuthTypes(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 82:
          // The callbacks hold the analytics broker from case 43. Lifecycle events go through that
          // broker.
          return (T) new AnalyticsActivityLifecycleCallbacks(singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 83:
          return (T) new WatchNextServiceController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideFeatureConfigRepositoryProvider.get());

          case 84:
          return (T) AppModule_ProvidePreRollAdManagerFactory.providePreRollAdManager(singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 85:
          return (T) AppModule_ProvideConnectivityServiceFactory.provideConnectivityService(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 86:
          return (T) new DeviceDrmStatus();

          case 87:
          // AtmosEvaluator takes the stream config store as a Lazy. The store, and the device
          // profile it needs, are built only when the evaluator first reads it, not when the
          // evaluator is created.
          return (T) new AtmosEvaluator(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.streamConfigStoreProvider));

          case 88:
          // The store receives deviceProfile() as a method result, not the DeviceProfileData built
          // by case 89.
          return (T) new StreamConfigStore(singletonCImpl.deviceProfile());

          case 89:
          return (T) new DeviceProfileData();

          case 90:
          // BandwidthTracker gets its own Lazy over the same provider. Each Lazy caches
          // separately, so the tracker and the evaluator share a store only if
          // streamConfigStoreProvider itself returns one instance.
          return (T) new BandwidthTracker(DoubleCheck.lazy(singletonCImpl.streamConfigStoreProvider));

          case 91:
          return (T) new AMPProvider();

          case 92:
          return (T) new MediaSessionHolder(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 93:
          return (T) AppModule_ProvideCookieManagerFactory.provideCookieManager();

          case 94:
          return (T) MediaApiModule_ProvideMediaApiFactory.provideMediaApi(singletonCImpl.dssSessionProvider.get());

          case 95:
          return (T) AnalyticsModule_ProvideTileClickAnalyticsHandlerFactory.provideTileClickAnalyticsHandler(singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 96:
          return (T) OneIdAuthModule_ProvidePrePurchaseProviderFactory.providePrePurchaseProvider(singletonCImpl.oneIdAuthModule, singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.provideFavoritesClientProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providePaywallSkuRepositoryProvider.get());

          case 97:
          // The wizard analytics binding is derived from the same implementation as the screen
          // tracker in case 74.
          return (T) PaywallWizardModule_ProvideWizardAnalyticsFactory.provideWizardAnalytics(singletonCImpl.provideWizardAnalyticsImplProvider.get());

          case 98:
          return (T) AccountManagementModule_ProvideAccountManagementApiFactory.provideAccountManagementApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAccountManagementConfigRepositoryProvider.get(), singletonCImpl.provideLocationRepositoryProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), singletonCImpl.providerUserAgentProvider.get(), singletonCImpl.provideOkHttpClientWithCookieJarProvider.get());

          case 99:
          return (T) ConfigurationModule_ProvideAccountManagementConfigRepositoryFactory.provideAccountManagementConfigRepository(singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          // Ids outside 0 to 99 fail fast here instead of returning null, so a bad pairing shows
          // up on first use.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
