package com.solrotix.androidtv;
import android.content.SharedPreferences;

import com.fentatia.player.exo.media.MediaSessionHolder;
import com.fentatia.player.services.bandwidth.BandwidthTracker;
import com.fentatia.player.services.capabilitiesprovider.AtmosEvaluator;
import com.fentatia.player.services.mediadrm.DeviceDrmStatus;
import com.fentatia.player.stream.config.DeviceProfileData;
import com.jalvivik.androidmediaplugin.AMPProvider;
import com.jalnovo.sdk.account.AccountApi;
import com.jalnovo.sdk.flex.FlexApi;
import com.jalnovo.sdk.media.MediaApi;
import com.solrotix.account.AccountRepository;
import com.solrotix.account.adobe.AdobePassProvider;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.analytics.adobe.AdobeAnalyticsTracker;
import com.solrotix.analytics.broker.AnalyticsBroker;
import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserver;
import com.solrotix.analytics.comscore.ComscoreAnalyticsTracker;
import com.solrotix.analytics.kochava.KochavaAnalyticsTracker;
import com.solrotix.androidtv.analytics.AnalyticsActivityLifecycleCallbacks;
import com.solrotix.androidtv.analytics.AnalyticsSectionProvider;
import com.solrotix.androidtv.analytics.AppAnalyticsBrokerObserver;
import com.solrotix.androidtv.analytics.AppPageAnalyticsDataPublisher;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.androidtv.auth.adobepass.AdobeAccessEnabler;
import com.solrotix.androidtv.auth.adobepass.FireTvAdobePassProvider;
import com.solrotix.androidtv.commerce.PaywallApiModule;
import com.solrotix.androidtv.oneid.OneIdAuthModule;
import com.solrotix.androidtv.oneid.OneIdDataModule;
import com.solrotix.androidtv.update.AppForceUpdateModule;
import com.solrotix.androidtv.update.FireTvForceUpdateModule;
import com.solrotix.androidtv.utils.BrazeUtils;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.androidtv.utils.FireTvAlexaUtils;
import com.solrotix.androidtv.watchnext.WatchNextModule;
import com.solrotix.bus.Bus;
import com.solrotix.commerce.core.CommerceMediator;
import com.solrotix.configuration.advertising.AdvertisingConfigRepository;
import com.solrotix.configuration.analytics.AnalyticsConfigRepository;
import com.solrotix.configuration.analytics.LocationRepository;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.connectivity.ConnectivityService;
import com.solrotix.core.dssdk.DsSdkOneIdProvider;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.data.page.PageApiMediator;
import com.solrotix.fan.FanApiInfoProvider;
import com.solrotix.fan.FanApiService;
import com.solrotix.fan.FavoritesClient;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.newrelic.NewRelicUtils;
import com.solrotix.oneid.AccountProvider;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.update.ForceUpdateManager;
import com.solrotix.utilities.PackagesUtil;
import com.solrotix.watchespn.sdk.Configure;
import com.solrotix.watchespn.sdk.DataPrivacyComplianceProvider;
import com.google.gson.Gson;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;

import j$.time.Clock;

import java.net.CookieManager;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.CookieJar;

/**
 * Holds the application-wide component implementation. Every binding below is exposed as a
 * javax.inject Provider field.
 */
public final class DaggerTvApplication_HiltComponents_SingletonC {
  /**
   * Application-wide component. Bindings wrapped in DoubleCheck yield one shared instance for as
   * long as this object lives. Bindings left bare, such as provideFanApiServiceProvider and the
   * concrete halves of the bind pairs, get no such caching here.
   */
  private static final class SingletonCImpl extends TvApplication_HiltComponents.SingletonC {
    private Provider<AMPProvider> aMPProvider;

    private Provider<AdobeAccessEnabler> adobeAccessEnablerProvider;

    private Provider<AnalyticsActivityLifecycleCallbacks> analyticsActivityLifecycleCallbacksProvider;

    private Provider<AnalyticsSectionProvider> analyticsSectionProvider;

    private Provider<AppAnalyticsBrokerObserver> appAnalyticsBrokerObserverProvider;

    private Provider<AppDsSdkOneIdProvider> appDsSdkOneIdProvider;

    private Provider<AppPageAnalyticsDataPublisher> appPageAnalyticsDataPublisherProvider;

    private Provider<AppPageApiMediatorProvider> appPageApiMediatorProvider;

    private Provider<ApplicationTracker> applicationTrackerProvider;

    private Provider<AtmosEvaluator> atmosEvaluatorProvider;

    private Provider<BandwidthTracker> bandwidthTrackerProvider;

    /**
     * Interface-typed field. It caches the instance produced through fireTvAdobePassProvider,
     * which itself is not cached.
     */
    private Provider<AdobePassProvider> bindAdobePassProvider;

    /**
     * Interface-typed field. It caches the instance produced through fireTvAlexaUtilsProvider.
     */
    private Provider<AlexaUtils> bindAlexaUtilsProvider;

    /**
     * Interface-typed field. It caches the instance produced through
     * appAnalyticsBrokerObserverProvider.
     */
    private Provider<AnalyticsBrokerObserver> bindAnalyticsBrokerObserverProvider;

    /**
     * Interface-typed field. It caches the instance produced through appDsSdkOneIdProvider.
     */
    private Provider<DsSdkOneIdProvider> bindDsSdkOneIdProvider;

    /**
     * Interface-typed field. It caches the instance produced through appPageApiMediatorProvider.
     */
    private Provider<PageApiMediator> bindPageApiUtilProvider;

    private Provider<BrazeUtils> brazeUtilsProvider;

    private Provider<Bus> busProvider;

    private Provider<DeepLinkingUtils> deepLinkingUtilsProvider;

    private Provider<DeviceDrmStatus> deviceDrmStatusProvider;

    private Provider<DeviceProfileData> deviceProfileDataProvider;

    private Provider<DssSession> dssSessionProvider;

    private Provider<EnvironmentManager> environmentManagerProvider;

    private Provider<FireTvAdobePassProvider> fireTvAdobePassProvider;

    private Provider<FireTvAlexaUtils> fireTvAlexaUtilsProvider;

    private Provider<ForceUpdateManager> forceUpdateManagerProvider;

    private Provider<MediaSessionHolder> mediaSessionHolderProvider;

    private Provider<PackagesUtil> packagesUtilProvider;

    private Provider<AccountApi> provideAccountApiProvider;

    private Provider<AccountProvider> provideAccountProvider;

    private Provider<AccountRepository> provideAccountRepositoryProvider;

    private Provider<AdobeAnalyticsTracker> provideAdobeAnalyticsTrackerProvider;

    private Provider<AdvertisingConfigRepository> provideAdvertisingConfigRepositoryProvider;

    private Provider<AnalyticsBroker> provideAnalyticsBrokerProvider;

    private Provider<AnalyticsConfigRepository> provideAnalyticsConfigRepositoryProvider;

    private Provider<StartupRepository> provideApiConfigRepositoryProvider;

    private Provider<AuthorizationConfigRepository> provideAuthorizationConfigRepositoryProvider;

    private Provider<Cache> provideCacheProvider;

    private Provider<Clock> provideClockProvider;

    private Provider<CommerceMediator> provideCommerceMediatorProvider;

    private Provider<ComscoreAnalyticsTracker> provideComscoreTrackerProvider;

    private Provider<Configure> provideConfigure$firetv_v5_4_0_b1106174_releaseProvider;

    private Provider<ConnectivityService> provideConnectivityServiceProvider;

    private Provider<CookieJar> provideCookieJarProvider;

    private Provider<CookieManager> provideCookieManagerProvider;

    private Provider<AppCoroutineDispatchers> provideCoroutineDispatchersProvider;

    private Provider<DataPrivacyComplianceProvider> provideDataPrivacyComplianceProvider;

    /**
     * Several Provider<Boolean> and Provider<String> fields share a type. Any code that picks one
     * must go by the field name, since the type cannot tell them apart.
     */
    private Provider<Boolean> provideDebugEnabledProvider;

    private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;

    private Provider<Boolean> provideDesecuredEnabledProvider;

    /**
     * Device id, language and type are all Provider<String>. Like the Boolean flags, each is
     * cached after its first get().
     */
    private Provider<String> provideDeviceIdProvider;

    private Provider<String> provideDeviceLanguageProvider;

    private Provider<String> provideDeviceTypeProvider;

    private Provider<FanApiInfoProvider> provideFanApiInfoProvider;

    /**
     * The only field in this group that initialize assigns without DoubleCheck.
     */
    private Provider<FanApiService> provideFanApiServiceProvider;

    private Provider<FavoritesClient> provideFavoritesClientProvider;

    private Provider<FavoritesRepository> provideFavoritesRepositoryProvider;

    private Provider<FeatureConfigRepository> provideFeatureConfigRepositoryProvider;

    private Provider<FlexApi> provideFlexApiProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<KochavaAnalyticsTracker> provideKochavaTrackerProvider;

    private Provider<Boolean> provideLegacyNotificationsSupportedProvider;

    private Provider<LocationRepository> provideLocationRepositoryProvider;

    private Provider<MediaApi> provideMediaApiProvider;

    private Provider<NewRelicUtils> provideNewRelicUtilsProvider;

    private Provider<OneIdRepository> provideOneIdRepositoryProvider;

    // Binding providers wrap the concrete implementation provider through a raw cast.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final AppForceUpdateModule appForceUpdateModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final FireTvForceUpdateModule fireTvForceUpdateModuleParam, final OneIdAuthModule oneIdAuthModuleParam,
        final OneIdDataModule oneIdDataModuleParam, final PaywallApiModule paywallApiModuleParam,
        final WatchNextModule watchNextModuleParam) {
      // Assigns every Provider field of this component. Each field is null until this runs, so
      // nothing may call get() on them earlier. Each SwitchingProvider gets singletonCImpl and an
      // integer key, and the key must stay unique per binding. The keys do not follow line order
      // (7 is assigned after 10, 5 after 11), so a key cannot be inferred from a line's position.
      // DoubleCheck.provider makes the wrapped provider run its factory at most once and hand back
      // that same result on every later get(), including across threads.
      this.busProvider = DoubleCheck.provider(new SwitchingProvider<Bus>(singletonCImpl, 0));
      this.provideCacheProvider = DoubleCheck.provider(new SwitchingProvider<Cache>(singletonCImpl, 1));
      this.environmentManagerProvider = DoubleCheck.provider(new SwitchingProvider<EnvironmentManager>(singletonCImpl, 4));
      // A single cached Clock instance is shared by all of its users in this component.
      this.provideClockProvider = DoubleCheck.provider(new SwitchingProvider<Clock>(singletonCImpl, 6));
      // Boolean flags are cached like everything else: the value read on the first get() is kept
      // for the life of this component. Later changes to whatever it was read from are not seen.
      this.provideDebugEnabledProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 8));
      this.provideDesecuredEnabledProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 9));
      this.providerUserAgentProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 10));
      this.providesDefaultOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      this.provideDefaultSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 11));
      // Key 5 is assigned here, after keys 6 through 11 above it. New lines should not assume that
      // ascending keys mean an earlier assignment.
      this.provideApiConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StartupRepository>(singletonCImpl, 5));
      this.provideAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountRepository>(singletonCImpl, 13));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 15));
      this.provideFavoritesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesRepository>(singletonCImpl, 14));
      this.provideSessionProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
      this.provideAuthorizationConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthorizationConfigRepository>(singletonCImpl, 22));
      this.provideAdvertisingConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdvertisingConfigRepository>(singletonCImpl, 23));
      this.provideFeatureConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FeatureConfigRepository>(singletonCImpl, 25));
      this.brazeUtilsProvider = DoubleCheck.provider(new SwitchingProvider<BrazeUtils>(singletonCImpl, 24));
      this.provideConfigure$firetv_v5_4_0_b1106174_releaseProvider = DoubleCheck.provider(new SwitchingProvider<Configure>(singletonCImpl, 27));
      this.provideDeviceIdProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 28));
      this.provideDataPrivacyComplianceProvider = DoubleCheck.provider(new SwitchingProvider<DataPrivacyComplianceProvider>(singletonCImpl, 29));
      this.provideCoroutineDispatchersProvider = DoubleCheck.provider(new SwitchingProvider<AppCoroutineDispatchers>(singletonCImpl, 30));
      this.providesCoroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
      // Key 26 is assigned after keys 27 to 31. As above, the position of a line says nothing
      // about its key.
      this.provideWatchespnProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      this.provideDeviceTypeProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 32));
      this.provideAccountProvider = DoubleCheck.provider(new SwitchingProvider<AccountProvider>(singletonCImpl, 21));
      this.provideOneIdRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OneIdRepository>(singletonCImpl, 20));
      // The concrete field keeps the bare SwitchingProvider and only the interface field is
      // cached. Getting through appDsSdkOneIdProvider therefore skips the once-only cache that
      // bindDsSdkOneIdProvider has. The raw cast is needed because Java generics are invariant: a
      // Provider of the subtype is not a Provider of the interface type.
      this.bindDsSdkOneIdProvider = DoubleCheck.provider((Provider) (this.appDsSdkOneIdProvider = new SwitchingProvider<AppDsSdkOneIdProvider>(singletonCImpl, 19)));
      this.provideAccountApiProvider = DoubleCheck.provider(new SwitchingProvider<AccountApi>(singletonCImpl, 33));
      this.provideUserActivityPluginProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      this.provideSubscriptionApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      // DssSession is key 17 but is assigned only after keys 18 to 35. Keep this line where it is
      // when adding bindings around it.
      this.dssSessionProvider = DoubleCheck.provider(new SwitchingProvider<DssSession>(singletonCImpl, 17));
      this.provideNewRelicUtilsProvider = DoubleCheck.provider(new SwitchingProvider<NewRelicUtils>(singletonCImpl, 36));
      this.provideAnalyticsConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsConfigRepository>(singletonCImpl, 37));
      this.provideLocationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(singletonCImpl, 16));
      this.provideDeviceLanguageProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 38));
      this.providePageConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      // The cookie jar is cached, so every consumer shares one jar and therefore one cookie state.
      this.provideCookieJarProvider = DoubleCheck.provider(new SwitchingProvider<CookieJar>(singletonCImpl, 41));
      this.provideOkHttpClientWithCookieJarProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
      this.provideAdobeAnalyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<AdobeAnalyticsTracker>(singletonCImpl, 44));
      this.provideUserEntitlementInteractorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
      this.provideVisionAnalyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
      this.provideKochavaTrackerProvider = DoubleCheck.provider(new SwitchingProvider<KochavaAnalyticsTracker>(singletonCImpl, 47));
      this.provideComscoreTrackerProvider = DoubleCheck.provider(new SwitchingProvider<ComscoreAnalyticsTracker>(singletonCImpl, 48));
      this.analyticsSectionProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsSectionProvider>(singletonCImpl, 50));
      this.appPageAnalyticsDataPublisherProvider = DoubleCheck.provider(new SwitchingProvider<AppPageAnalyticsDataPublisher>(singletonCImpl, 49));
      // Same bind pattern as bindDsSdkOneIdProvider. The shared, cached AnalyticsBrokerObserver
      // comes only from the interface field, not from appAnalyticsBrokerObserverProvider.
      this.bindAnalyticsBrokerObserverProvider = DoubleCheck.provider((Provider) (this.appAnalyticsBrokerObserverProvider = new SwitchingProvider<AppAnalyticsBrokerObserver>(singletonCImpl, 51)));
      this.provideAnalyticsBrokerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsBroker>(singletonCImpl, 43));
      // Same bind pattern. The cached PageApiMediator lives in bindPageApiUtilProvider, while
      // appPageApiMediatorProvider stays uncached.
      this.bindPageApiUtilProvider = DoubleCheck.provider((Provider) (this.appPageApiMediatorProvider = new SwitchingProvider<AppPageApiMediatorProvider>(singletonCImpl, 42)));
      this.providePageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
      this.provideTranslationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 52));
      this.provideFanApiInfoProvider = DoubleCheck.provider(new SwitchingProvider<FanApiInfoProvider>(singletonCImpl, 54));
      // Unlike its neighbours, this provider is not wrapped in DoubleCheck, so this field does not
      // cache: every get() goes straight to the SwitchingProvider. Wrap it if callers must share
      // one FanApiService.
      this.provideFanApiServiceProvider = new SwitchingProvider<FanApiService>(singletonCImpl, 55);
      this.provideSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 56));
      this.provideFavoritesClientProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesClient>(singletonCImpl, 53));
      this.applicationTrackerProvider = DoubleCheck.provider(new SwitchingProvider<ApplicationTracker>(singletonCImpl, 57));
      // Same bind pattern. Only bindAlexaUtilsProvider memoizes, and fireTvAlexaUtilsProvider
      // holds the bare provider.
      this.bindAlexaUtilsProvider = DoubleCheck.provider((Provider) (this.fireTvAlexaUtilsProvider = new SwitchingProvider<FireTvAlexaUtils>(singletonCImpl, 60)));
      this.adobeAccessEnablerProvider = DoubleCheck.provider(new SwitchingProvider<AdobeAccessEnabler>(singletonCImpl, 59));
      // Same bind pattern. Only bindAdobePassProvider memoizes, and fireTvAdobePassProvider holds
      // the bare provider.
      this.bindAdobePassProvider = DoubleCheck.provider((Provider) (this.fireTvAdobePassProvider = new SwitchingProvider<FireTvAdobePassProvider>(singletonCImpl, 58)));
      this.providePackagesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 61));
      this.forceUpdateManagerProvider = DoubleCheck.provider(new SwitchingProvider<ForceUpdateManager>(singletonCImpl, 62));
      this.provideFlexApiProvider = DoubleCheck.provider(new SwitchingProvider<FlexApi>(singletonCImpl, 64));
      this.providePaywallConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 65));
      this.provideSignpostManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 66));
      this.providePaywallSkuRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 63));
      this.packagesUtilProvider = DoubleCheck.provider(new SwitchingProvider<PackagesUtil>(singletonCImpl, 69));
      this.provideCommerceMediatorProvider = DoubleCheck.provider(new SwitchingProvider<CommerceMediator>(singletonCImpl, 68));
      this.providesJalviVikSessionProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 71));
      this.providePaywallRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 70));
      this.provideWizardExternalProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 73));
      this.provideWizardAnalyticsImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 75));
      this.provideWizardScreenTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 74));
      this.providePaywallWizardStateManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 72));
      this.providesWizardDataMapperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 76));
      this.deepLinkingUtilsProvider = DoubleCheck.provider(new SwitchingProvider<DeepLinkingUtils>(singletonCImpl, 67));
      // These five device-capability flags are also computed once and cached. They are separate
      // fields because they share the type Boolean, so only the field, not the type, tells them
      // apart.
      this.providePreviewProgramBackportedProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 77));
      this.provideWatchNextSupportedProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 78));
      this.provideUpcomingSupportedProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 79));
      this.provideLegacyNotificationsSupportedProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 80));
      this.provideProgramDescriptionsAuthTypesProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 81));
      this.provideRecommendationUtilProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.recommendationServiceControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.analyticsActivityLifecycleCallbacksProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsActivityLifecycleCallbacks>(singletonCImpl, 82));
      this.watchNextServiceControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 83));
      this.providePreRollAdManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 84));
      this.provideConnectivityServiceProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityService>(singletonCImpl, 85));
      this.deviceDrmStatusProvider = DoubleCheck.provider(new SwitchingProvider<DeviceDrmStatus>(singletonCImpl, 86));
      this.deviceProfileDataProvider = DoubleCheck.provider(new SwitchingProvider<DeviceProfileData>(singletonCImpl, 89));
      this.streamConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 88));
      this.atmosEvaluatorProvider = DoubleCheck.provider(new SwitchingProvider<AtmosEvaluator>(singletonCImpl, 87));
      this.bandwidthTrackerProvider = DoubleCheck.provider(new SwitchingProvider<BandwidthTracker>(singletonCImpl, 90));
      this.aMPProvider = DoubleCheck.provider(new SwitchingProvider<AMPProvider>(singletonCImpl, 91));
      this.mediaSessionHolderProvider = DoubleCheck.provider(new SwitchingProvider<MediaSessionHolder>(singletonCImpl, 92));
      // CookieManager is cached too. All users share one instance and the cookies it holds.
      this.provideCookieManagerProvider = DoubleCheck.provider(new SwitchingProvider<CookieManager>(singletonCImpl, 93));
      this.provideMediaApiProvider = DoubleCheck.provider(new SwitchingProvider<MediaApi>(singletonCImpl, 94));
    }
  }
}
