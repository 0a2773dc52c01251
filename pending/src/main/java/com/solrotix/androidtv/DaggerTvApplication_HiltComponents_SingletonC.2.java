package com.solrotix.androidtv;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import com.fentatia.player.exo.media.MediaSessionHolder;
import com.fentatia.player.services.bandwidth.BandwidthTracker;
import com.fentatia.player.services.capabilitiesprovider.AtmosEvaluator;
import com.fentatia.player.services.mediadrm.DeviceDrmStatus;
import com.fentatia.player.stream.config.DeviceProfileData;
import com.fentatia.player.stream.config.StreamConfigStore;
import com.evtetec.wizard.analytics.WizardAnalytics;
import com.evtetec.wizard.analytics.WizardScreenTracker;
import com.evtetec.wizard.data.WizardDataMapper;
import com.evtetec.wizard.di.WizardStateManager;
import com.jalvivik.androidmediaplugin.AMPProvider;
import com.jalnovo.sdk.Session;
import com.jalnovo.sdk.account.AccountApi;
import com.jalnovo.sdk.flex.FlexApi;
import com.jalnovo.sdk.media.MediaApi;
import com.jalnovo.sdk.subscription.SubscriptionApi;
import com.jalnovo.sdk.useractivity.rx.UserActivityApi;
import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.account.AccountRepository;
import com.solrotix.account.adobe.AdobePassProvider;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.analytics.adobe.AdobeAnalyticsTracker;
import com.solrotix.analytics.broker.AnalyticsBroker;
import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserver;
import com.solrotix.analytics.comscore.ComscoreAnalyticsTracker;
import com.solrotix.analytics.core.AnalyticsTrackerProvider;
import com.solrotix.analytics.kochava.KochavaAnalyticsTracker;
import com.solrotix.analytics.vision.VisionAnalyticsTracker;
import com.solrotix.android.paywall.api.accountmanagement.AccountManagementApi;
import com.solrotix.androidtv.analytics.AnalyticsActivityLifecycleCallbacks;
import com.solrotix.androidtv.analytics.AnalyticsSectionProvider;
import com.solrotix.androidtv.analytics.AppAnalyticsBrokerObserver;
import com.solrotix.androidtv.analytics.AppPageAnalyticsDataPublisher;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.androidtv.auth.adobepass.AdobeAccessEnabler;
import com.solrotix.androidtv.auth.adobepass.FireTvAdobePassProvider;
import com.solrotix.androidtv.commerce.PaywallApiModule;
import com.solrotix.androidtv.insights.InsightsModule_ProvidesInsightsConfigFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvidesInsightsManagerFactory;
import com.solrotix.androidtv.oneid.OneIdAuthModule;
import com.solrotix.androidtv.oneid.OneIdDataModule;
import com.solrotix.androidtv.recommendation.RecommendationServiceController;
import com.solrotix.androidtv.recommendation.util.RecommendationUtil;
import com.solrotix.androidtv.startup.AppStartupInitializer;
import com.solrotix.androidtv.ui.CustomTooltipCreator;
import com.solrotix.androidtv.ui.event.TileClickAnalyticsHandler;
import com.solrotix.androidtv.update.AppForceUpdateModule;
import com.solrotix.androidtv.update.FireTvForceUpdateModule;
import com.solrotix.androidtv.utils.AppStoreUtils;
import com.solrotix.androidtv.utils.BrazeUtils;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.androidtv.utils.FireTvAdvertisingUtils;
import com.solrotix.androidtv.utils.FireTvAlexaUtils;
import com.solrotix.androidtv.watchnext.WatchNextModule;
import com.solrotix.androidtv.watchnext.WatchNextServiceController;
import com.solrotix.androidtv.watchnext.util.WatchNextUtil;
import com.solrotix.auth.oneid.OneIdAuthProvider;
import com.solrotix.bus.Bus;
import com.solrotix.commerce.core.CommerceMediator;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.commerce.cuento.PaywallRepository;
import com.solrotix.commerce.cuento.analytics.WizardAnalyticsImpl;
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider;
import com.solrotix.configuration.accountmanagement.AccountManagementConfigRepository;
import com.solrotix.configuration.advertising.AdvertisingConfigRepository;
import com.solrotix.configuration.analytics.AnalyticsConfigRepository;
import com.solrotix.configuration.analytics.LocationRepository;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.connectivity.ConnectivityService;
import com.solrotix.core.dssdk.DsSdkOneIdProvider;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.data.model.page.PageBackgroundDataProvider;
import com.solrotix.data.model.page.ProgressClient;
import com.solrotix.data.packages.PackagesProvider;
import com.solrotix.data.page.PageApiMediator;
import com.solrotix.data.page.PageProvider;
import com.solrotix.dss.core.session.JalviVikSession;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FanApiInfoProvider;
import com.solrotix.fan.FanApiService;
import com.solrotix.fan.FavoritesClient;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;
import com.solrotix.insights.InsightsConfig;
import com.solrotix.insights.InsightsManager;
import com.solrotix.newrelic.NewRelicUtils;
import com.solrotix.oneid.AccountProvider;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.startup.StartupInitializer;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.update.ForceUpdateManager;
import com.solrotix.utilities.AccountLinkingUtils;
import com.solrotix.utilities.PackagesUtil;
import com.solrotix.utilities.VideoPlayerHistoryUtil;
import com.solrotix.video.morecontent.data.UpNextProvider;
import com.solrotix.video.player.PreRollAdManager;
import com.solrotix.video.player.position.PlaybackPositionController;
import com.solrotix.watchespn.sdk.Configure;
import com.solrotix.watchespn.sdk.DataPrivacyComplianceProvider;
import com.solrotix.watchespn.sdk.Watchespn;
import com.google.gson.Gson;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import j$.time.Clock;

import java.net.CookieManager;
import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Holds the nested component implementations. Each keeps references to its parents so it can reach
 * bindings held higher up the hierarchy.
 */
public final class DaggerTvApplication_HiltComponents_SingletonC {
  /**
   * Instance for one View. It keeps the singleton, activity-retained and activity instances it was
   * built from, so bindings in any of those scopes stay reachable from view-level injection.
   */
  private static final class ViewCImpl extends TvApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    /**
     * The parent instances must be the same ones the builder was created with. Passing a different
     * singleton or activity instance would mix bindings from separate graphs.
     */
    private ViewCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Builder for one ViewCImpl. The three parents are fixed when the builder is created, and only
   * the View is supplied afterwards. Each builder is meant to yield one view instance.
   */
  private static final class ViewCBuilder implements TvApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Preconditions.checkNotNull throws NullPointerException right away on a null view, so the
      // failure appears where the bad value is passed rather than later at build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException when view() was never called, because the field is still
      // null. A builder must always receive its View before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      // Every build() call creates a new ViewCImpl, so two calls on the same builder give two
      // separate instances sharing the same parents.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Application-wide instance. It stores the modules it was created with and one Provider field
   * per binding. The provider fields are not final because they are assigned by initialize and
   * initialize2 after the modules are stored, not in their declarations.
   */
  private static final class SingletonCImpl extends TvApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final OneIdDataModule oneIdDataModule;

    private final AppForceUpdateModule appForceUpdateModule;

    private final FireTvForceUpdateModule fireTvForceUpdateModule;

    private final PaywallApiModule paywallApiModule;

    private final OneIdAuthModule oneIdAuthModule;

    private final WatchNextModule watchNextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * All Provider fields below stay null until initialize and initialize2 have run. Any helper
     * method that calls get() on one of them before then would throw NullPointerException.
     */
    private Provider<AnalyticsSectionProvider> analyticsSectionProvider;

    private Provider<AnalyticsActivityLifecycleCallbacks> analyticsActivityLifecycleCallbacksProvider;

    private Provider<PackagesUtil> packagesUtilProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<NewRelicUtils> provideNewRelicUtilsProvider;

    private Provider<AdvertisingConfigRepository> provideAdvertisingConfigRepositoryProvider;

    private Provider<AccountRepository> provideAccountRepositoryProvider;

    private Provider<AdobeAccessEnabler> adobeAccessEnablerProvider;

    private Provider<AccountManagementApi> provideAccountManagementApiProvider;

    private Provider<AuthorizationConfigRepository> provideAuthorizationConfigRepositoryProvider;

    private Provider<AccountManagementConfigRepository> provideAccountManagementConfigRepositoryProvider;

    private Provider<BrazeUtils> brazeUtilsProvider;

    private Provider<AccessibilityUtils> accessibilityUtilsProvider;

    private Provider<AlexaUtils> bindAlexaUtilsProvider;

    private Provider<String> provideDeviceIdProvider;

    private Provider<AppDsSdkOneIdProvider> appDsSdkOneIdProvider;

    private Provider<DsSdkOneIdProvider> bindDsSdkOneIdProvider;

    private Provider<AppCoroutineDispatchers> provideCoroutineDispatchersProvider;

    private Provider<AccountProvider> provideAccountProvider;

    private Provider<OkHttpClient> provideOkHttpClientWithCookieJarProvider;

    private Provider<String> provideDeviceTypeProvider;

    private Provider<AdobePassProvider> bindAdobePassProvider;

    private Provider<DataPrivacyComplianceProvider> provideDataPrivacyComplianceProvider;

    private Provider<OneIdRepository> provideOneIdRepositoryProvider;

    private Provider<DssSession> dssSessionProvider;

    private Provider<AppStartupInitializer> appStartupInitializerProvider;

    private Provider<CoroutineScope> providesCoroutineScopeProvider;

    private Provider<Boolean> provideWatchNextSupportedProvider;

    private Provider<Boolean> provideUpcomingSupportedProvider;

    private Provider<Boolean> provideDesecuredEnabledProvider;

    private Provider<StartupInitializer> bindStartupNavigatorProvider;

    private Provider<ApplicationTracker> applicationTrackerProvider;

    private Provider<EnvironmentManager> environmentManagerProvider;

    private Provider<ForceUpdateManager> forceUpdateManagerProvider;

    private Provider<RecommendationUtil> provideRecommendationUtilProvider;

    private Provider<Resources> provideResources$application_releaseProvider;

    private Provider<RecommendationServiceController> recommendationServiceControllerProvider;

    private Provider<WatchNextUtil> provideWatchNextUtilProvider;

    private Provider<SubscriptionApi> provideSubscriptionApiProvider;

    private Provider<WatchNextServiceController> watchNextServiceControllerProvider;

    private Provider<DeepLinkingUtils> deepLinkingUtilsProvider;

    private Provider<Clock> provideClockProvider;

    private Provider<EntitlementManager> provideUserEntitlementInteractorProvider;

    private Provider<CustomTooltipCreator> customTooltipCreatorProvider;

    private Provider<FireTvAlexaUtils> fireTvAlexaUtilsProvider;

    private Provider<SchedulerProvider> provideSchedulerProvider;

    private Provider<UserActivityApi> provideUserActivityPluginProvider;

    private Provider<WizardDataMapper> providesWizardDataMapperProvider;

    private Provider<WizardScreenTracker> provideWizardScreenTrackerProvider;

    private Provider<WizardAnalytics> provideWizardAnalyticsProvider;

    private Provider<WizardAnalyticsImpl> provideWizardAnalyticsImplProvider;

    private Provider<CookieJar> provideCookieJarProvider;

    private Provider<CommerceMediator> provideCommerceMediatorProvider;

    private Provider<AnalyticsConfigRepository> provideAnalyticsConfigRepositoryProvider;

    private Provider<JalviVikSession> providesJalviVikSessionProvider;

    private Provider<DeviceProfileData> deviceProfileDataProvider;

    private Provider<LocationRepository> provideLocationRepositoryProvider;

    private Provider<Session> provideSessionProvider;

    private Provider<OkHttpClient> providesDefaultOkHttpClientProvider;

    private Provider<FanApiService> provideFanApiServiceProvider;

    private Provider<FavoritesRepository> provideFavoritesRepositoryProvider;

    private Provider<Cache> provideCacheProvider;

    private Provider<String> providerUserAgentProvider;

    private Provider<FavoritesClient> provideFavoritesClientProvider;

    private Provider<FanApiInfoProvider> provideFanApiInfoProvider;

    private Provider<AMPProvider> aMPProvider;

    private Provider<AccountLinkingUtils> accountLinkingUtilsProvider;

    private Provider<AppAnalyticsBrokerObserver> appAnalyticsBrokerObserverProvider;

    private Provider<AppPageAnalyticsDataPublisher> appPageAnalyticsDataPublisherProvider;

    private Provider<AppPageApiMediatorProvider> appPageApiMediatorProvider;

    private Provider<AtmosEvaluator> atmosEvaluatorProvider;

    private Provider<BandwidthTracker> bandwidthTrackerProvider;

    private Provider<AnalyticsBrokerObserver> bindAnalyticsBrokerObserverProvider;

    private Provider<PageApiMediator> bindPageApiUtilProvider;

    private Provider<Bus> busProvider;

    private Provider<DeviceDrmStatus> deviceDrmStatusProvider;

    private Provider<FireTvAdobePassProvider> fireTvAdobePassProvider;

    private Provider<MediaSessionHolder> mediaSessionHolderProvider;

    private Provider<PlaybackPositionController> playbackPositionControllerProvider;

    private Provider<AccountApi> provideAccountApiProvider;

    private Provider<AdobeAnalyticsTracker> provideAdobeAnalyticsTrackerProvider;

    private Provider<AnalyticsBroker> provideAnalyticsBrokerProvider;

    private Provider<StartupRepository> provideApiConfigRepositoryProvider;

    private Provider<ComscoreAnalyticsTracker> provideComscoreTrackerProvider;

    private Provider<Configure> provideConfigure$firetv_v5_4_0_b1106174_releaseProvider;

    private Provider<ConnectivityService> provideConnectivityServiceProvider;

    private Provider<CookieManager> provideCookieManagerProvider;

    private Provider<Boolean> provideDebugEnabledProvider;

    private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;

    private Provider<String> provideDeviceLanguageProvider;

    private Provider<FeatureConfigRepository> provideFeatureConfigRepositoryProvider;

    private Provider<FlexApi> provideFlexApiProvider;

    private Provider<String> provideInsightsSupportTokenProvider;

    private Provider<KochavaAnalyticsTracker> provideKochavaTrackerProvider;

    private Provider<Boolean> provideLegacyNotificationsSupportedProvider;

    private Provider<MediaApi> provideMediaApiProvider;

    private Provider<PackagesProvider> providePackagesProvider;

    private Provider<PageBackgroundDataProvider> providePageBackgroundDataProvider;

    private Provider<PageConfigRepository> providePageConfigRepositoryProvider;

    private Provider<PageProvider> providePageProvider;

    private Provider<PaywallConfigRepository> providePaywallConfigRepositoryProvider;

    private Provider<PaywallRepository> providePaywallRepositoryProvider;

    private Provider<PaywallSkuRepository> providePaywallSkuRepositoryProvider;

    private Provider<WizardStateManager> providePaywallWizardStateManagerProvider;

    private Provider<OneIdAuthProvider> providePrePurchaseProvider;

    private Provider<PreRollAdManager> providePreRollAdManagerProvider;

    private Provider<Boolean> providePreviewProgramBackportedProvider;

    private Provider<Boolean> provideProgramDescriptionsAuthTypesProvider;

    private Provider<ProgressClient> provideProgressClientProvider;

    private Provider<SignpostManager> provideSignpostManagerProvider;

    private Provider<TileClickAnalyticsHandler> provideTileClickAnalyticsHandlerProvider;

    private Provider<TranslationsRepository> provideTranslationProvider;

    private Provider<VisionAnalyticsTracker> provideVisionAnalyticsTrackerProvider;

    private Provider<Watchespn> provideWatchespnProvider;

    private Provider<WizardExternalDataProvider> provideWizardExternalProvider;

    private Provider<StreamConfigStore> streamConfigStoreProvider;

    private Provider<UpNextProvider> upNextProvider;

    private Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider;

    /**
     * Every module must be a non-null instance. The helper methods below read these fields
     * directly, for example applicationContextModule in fireTvAdvertisingUtils.
     */
    private SingletonCImpl(AppForceUpdateModule appForceUpdateModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        FireTvForceUpdateModule fireTvForceUpdateModuleParam, OneIdAuthModule oneIdAuthModuleParam,
        OneIdDataModule oneIdDataModuleParam, PaywallApiModule paywallApiModuleParam,
        WatchNextModule watchNextModuleParam) {
      // Modules are stored before the initialize calls, so anything reached during or after
      // initialization sees the fields already set.
      this.applicationContextModule = applicationContextModuleParam;
      this.oneIdDataModule = oneIdDataModuleParam;
      this.appForceUpdateModule = appForceUpdateModuleParam;
      this.fireTvForceUpdateModule = fireTvForceUpdateModuleParam;
      this.paywallApiModule = paywallApiModuleParam;
      this.oneIdAuthModule = oneIdAuthModuleParam;
      this.watchNextModule = watchNextModuleParam;
      // Provider setup is split across two methods, and the constructor only returns after both
      // have run. The modules are passed in again as parameters rather than read back from the
      // fields.
      initialize(appForceUpdateModuleParam, applicationContextModuleParam, fireTvForceUpdateModuleParam, oneIdAuthModuleParam, oneIdDataModuleParam, paywallApiModuleParam, watchNextModuleParam);
      initialize2(appForceUpdateModuleParam, applicationContextModuleParam, fireTvForceUpdateModuleParam, oneIdAuthModuleParam, oneIdDataModuleParam, paywallApiModuleParam, watchNextModuleParam);
    }

    /**
     * Builds a new FireTvAdvertisingUtils on every call, and nothing is kept here. The two
     * repositories are fetched through their providers on each call, so this method is only usable
     * after initialization.
     */
    private FireTvAdvertisingUtils fireTvAdvertisingUtils() {
      return new FireTvAdvertisingUtils(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
          provideAdvertisingConfigRepositoryProvider.get(), provideAccountRepositoryProvider.get());
    }

    /**
     * Builds the tracker list on every call from the application, the coroutine scope and the
     * debug flag. booleanValue() unboxes the flag, so a null from provideDebugEnabledProvider
     * would throw NullPointerException here.
     */
    private List<AnalyticsTrackerProvider> namedListOfAnalyticsTrackerProvider() {
      return AppModule_ProvidesAnalyticsTrackersFactory.providesAnalyticsTrackers(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule),
          providesCoroutineScopeProvider.get(), provideDebugEnabledProvider.get().booleanValue());
    }

    /**
     * Goes through the factory's static method with the application context on every call, so no
     * instance is kept on this component.
     */
    private AppStoreUtils appStoreUtils() {
      return FireTvModule_ProvideAppStoreUtilsFactory.provideAppStoreUtils(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Builds a config on every call from the current New Relic utilities, the analytics config
     * repository and the debug flag. The debug flag is unboxed the same way as in
     * namedListOfAnalyticsTrackerProvider.
     */
    private InsightsConfig insightsConfig() {
      return InsightsModule_ProvidesInsightsConfigFactory.providesInsightsConfig(provideNewRelicUtilsProvider.get(),
          provideAnalyticsConfigRepositoryProvider.get(), provideDebugEnabledProvider.get().booleanValue());
    }

    /**
     * Calls insightsConfig() afresh each time, so every call here triggers its own config lookup
     * through the providers. No InsightsManager or InsightsConfig reference is held by this
     * component.
     */
    private InsightsManager insightsManager() {
      return InsightsModule_ProvidesInsightsManagerFactory.providesInsightsManager(insightsConfig());
    }
  }
}
