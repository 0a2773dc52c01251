package com.solrotix.androidtv;
import android.content.Context;
import com.fentatia.player.stream.config.DeviceProfile;
import com.fentatia.player.stream.config.DeviceProfileData;
import com.evtetec.wizard.data.WizardDataMapper;
import com.evtetec.wizard.di.WizardStateManager;
import com.solrotix.account.AccountRepository;
import com.solrotix.account.adobe.AdobePassProvider;
import com.solrotix.analytics.adobe.AdobeAnalyticsTracker;
import com.solrotix.analytics.broker.AnalyticsBroker;
import com.solrotix.analytics.comscore.ComscoreAnalyticsTracker;
import com.solrotix.analytics.core.AnalyticsTracker;
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher;
import com.solrotix.analytics.kochava.KochavaAnalyticsTracker;
import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker;
import com.solrotix.analytics.vision.VisionAnalyticsTracker;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideAdvertisingAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideCommerceAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideDsAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideMvpdAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideOndIdAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.analytics.AppPageAnalyticsDataPublisher;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.androidtv.commerce.CommerceModule_ProvideCuentoCommerceInteractorFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideBaselineProfileInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideOneIdLoginInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideStartupInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideSupportInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideTveLoginInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvidesVideoExperienceInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvidesVideoInitializationInsightsFactory;
import com.solrotix.androidtv.startup.DefaultStartupProvider;
import com.solrotix.androidtv.update.AppForceUpdateModule;
import com.solrotix.androidtv.update.AppForceUpdateModule_ProvideMinAppVersionForceUpdaterFactory;
import com.solrotix.androidtv.update.FireTvForceUpdateModule;
import com.solrotix.androidtv.update.FireTvForceUpdateModule_ProvideAdobeCompanionLibraryForceUpdaterFactory;
import com.solrotix.commerce.core.CommerceInteractor;
import com.solrotix.commerce.core.CommerceMediator;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.commerce.cuento.PaywallRepository;
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider;
import com.solrotix.configuration.analytics.LocationRepository;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.data.packages.PackagesProvider;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FavoritesClient;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.insights.login.TveLoginInsights;
import com.solrotix.insights.startup.BaselineProfileInsights;
import com.solrotix.insights.startup.StartupInsights;
import com.solrotix.insights.support.SupportInsights;
import com.solrotix.insights.video.experience.VideoExperienceInsights;
import com.solrotix.insights.video.initialization.VideoInitializationInsights;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.update.ForceUpdateManager;
import com.solrotix.update.ForceUpdater;
import com.solrotix.watchespn.sdk.Watchespn;
import com.google.common.collect.ImmutableSet;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import java.util.Set;

import javax.inject.Provider;

public final class DaggerTvApplication_HiltComponents_SingletonC {

  /**
   * Holds the modules and providers for the application-wide component. Each builder method
   * returns a fresh object, and any sharing comes only from what the providers hand back.
   */
  private static final class SingletonCImpl extends TvApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final AppForceUpdateModule appForceUpdateModule;

    private final FireTvForceUpdateModule fireTvForceUpdateModule;

    /**
     * These provider fields are not final and start as null. Each must be assigned before any
     * builder method below calls get() on it, or that call throws NullPointerException.
     */
    private Provider<AdobePassProvider> bindAdobePassProvider;

    private Provider<AdobeAnalyticsTracker> provideAdobeAnalyticsTrackerProvider;

    private Provider<VisionAnalyticsTracker> provideVisionAnalyticsTrackerProvider;

    private Provider<KochavaAnalyticsTracker> provideKochavaTrackerProvider;

    private Provider<ComscoreAnalyticsTracker> provideComscoreTrackerProvider;

    private Provider<AccountRepository> provideAccountRepositoryProvider;

    private Provider<EntitlementManager> provideUserEntitlementInteractorProvider;

    private Provider<OneIdRepository> provideOneIdRepositoryProvider;

    private Provider<Watchespn> provideWatchespnProvider;

    private Provider<FavoritesRepository> provideFavoritesRepositoryProvider;

    private Provider<DssSession> dssSessionProvider;

    private Provider<AppPageAnalyticsDataPublisher> appPageAnalyticsDataPublisherProvider;

    private Provider<AnalyticsBroker> provideAnalyticsBrokerProvider;

    private Provider<FeatureConfigRepository> provideFeatureConfigRepositoryProvider;

    private Provider<ForceUpdateManager> forceUpdateManagerProvider;

    private Provider<ApplicationTracker> applicationTrackerProvider;

    private Provider<StartupRepository> provideApiConfigRepositoryProvider;

    private Provider<LocationRepository> provideLocationRepositoryProvider;

    private Provider<AuthorizationConfigRepository> provideAuthorizationConfigRepositoryProvider;

    private Provider<PageConfigRepository> providePageConfigRepositoryProvider;

    private Provider<FavoritesClient> provideFavoritesClientProvider;

    private Provider<PackagesProvider> providePackagesProvider;

    private Provider<SchedulerProvider> provideSchedulerProvider;

    private Provider<TranslationsRepository> provideTranslationProvider;

    private Provider<AppCoroutineDispatchers> provideCoroutineDispatchersProvider;

    private Provider<String> provideInsightsSupportTokenProvider;

    private Provider<SignpostManager> provideSignpostManagerProvider;

    private Provider<PaywallSkuRepository> providePaywallSkuRepositoryProvider;

    private Provider<PaywallConfigRepository> providePaywallConfigRepositoryProvider;

    private Provider<CommerceMediator> provideCommerceMediatorProvider;

    private Provider<PaywallRepository> providePaywallRepositoryProvider;

    private Provider<WizardStateManager> providePaywallWizardStateManagerProvider;

    private Provider<WizardDataMapper> providesWizardDataMapperProvider;

    private Provider<WizardExternalDataProvider> provideWizardExternalProvider;

    private Provider<DeviceProfileData> deviceProfileDataProvider;

    /**
     * Asks insightsManager() again on every call, as do the other insights builders below. Nothing
     * is cached in this class.
     */
    private StartupInsights startupInsights() {
      return InsightsModule_ProvideStartupInsightsFactory.provideStartupInsights(insightsManager());
    }

    /**
     * The Adobe tracker appears here and again in the lifecycle set. Whether both sets hold the
     * same instance depends on what its provider returns. Comscore is only in the lifecycle set,
     * and Vision and Kochava are only in this one.
     */
    private Set<AnalyticsTracker> setOfAnalyticsTracker() {
      return ImmutableSet.<AnalyticsTracker>of(provideAdobeAnalyticsTrackerProvider.get(), provideVisionAnalyticsTrackerProvider.get(), provideKochavaTrackerProvider.get());
    }

    /**
     * Set of trackers that receive lifecycle events, in insertion order. A null from either
     * provider makes ImmutableSet.of throw.
     */
    private Set<LifecycleAnalyticsTracker> setOfLifecycleAnalyticsTracker() {
      return ImmutableSet.<LifecycleAnalyticsTracker>of(provideAdobeAnalyticsTrackerProvider.get(), provideComscoreTrackerProvider.get());
    }

    /**
     * Takes the same two inputs as the commerce publisher below. The two are still separate
     * entries in the publisher set.
     */
    private AnalyticsDataPublisher provideMvpdAnalyticsDataPublisher() {
      return AnalyticsModule_ProvideMvpdAnalyticsDataPublisherFactory.provideMvpdAnalyticsDataPublisher(provideAccountRepositoryProvider.get(), provideUserEntitlementInteractorProvider.get());
    }

    private AnalyticsDataPublisher provideOndIdAnalyticsDataPublisher() {
      return AnalyticsModule_ProvideOndIdAnalyticsDataPublisherFactory.provideOndIdAnalyticsDataPublisher(provideFavoritesRepositoryProvider.get(), provideOneIdRepositoryProvider.get(), provideWatchespnProvider.get());
    }

    private AnalyticsDataPublisher provideCommerceAnalyticsDataPublisher() {
      return AnalyticsModule_ProvideCommerceAnalyticsDataPublisherFactory.provideCommerceAnalyticsDataPublisher(provideAccountRepositoryProvider.get(), provideUserEntitlementInteractorProvider.get());
    }

    private AnalyticsDataPublisher provideAdvertisingAnalyticsDataPublisher() {
      return AnalyticsModule_ProvideAdvertisingAnalyticsDataPublisherFactory.provideAdvertisingAnalyticsDataPublisher(fireTvAdvertisingUtils());
    }

    private AnalyticsDataPublisher provideDsAnalyticsDataPublisher() {
      return AnalyticsModule_ProvideDsAnalyticsDataPublisherFactory.provideDsAnalyticsDataPublisher(dssSessionProvider.get());
    }

    /**
     * All six publishers are built anew on each call, except the app page publisher, which comes
     * from its provider. ImmutableSet keeps insertion order and rejects null, so a factory that
     * returns null throws here. Elements that compare equal collapse into one.
     */
    private Set<AnalyticsDataPublisher> setOfAnalyticsDataPublisher() {
      return ImmutableSet.<AnalyticsDataPublisher>of(provideMvpdAnalyticsDataPublisher(), provideOndIdAnalyticsDataPublisher(), provideCommerceAnalyticsDataPublisher(), provideAdvertisingAnalyticsDataPublisher(), provideDsAnalyticsDataPublisher(), appPageAnalyticsDataPublisherProvider.get());
    }

    /**
     * The version name comes from a static factory and needs no module instance. The feature
     * config repository is read through its provider each time an updater is built.
     */
    private ForceUpdater provideMinAppVersionForceUpdater() {
      return AppForceUpdateModule_ProvideMinAppVersionForceUpdaterFactory.provideMinAppVersionForceUpdater(appForceUpdateModule, provideFeatureConfigRepositoryProvider.get(), FireTvModule_ProvideVersionNameFactory.provideVersionName());
    }

    /**
     * Gets the application Context from applicationContextModule, not from any Activity.
     */
    private ForceUpdater provideAdobeCompanionLibraryForceUpdater() {
      return FireTvForceUpdateModule_ProvideAdobeCompanionLibraryForceUpdaterFactory.provideAdobeCompanionLibraryForceUpdater(fireTvForceUpdateModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Holds exactly two updaters, the minimum app version check and the Adobe companion library
     * check, in that order. Both are rebuilt on every call.
     */
    private Set<ForceUpdater> setOfForceUpdater() {
      return ImmutableSet.<ForceUpdater>of(provideMinAppVersionForceUpdater(), provideAdobeCompanionLibraryForceUpdater());
    }

    /**
     * Builds a new DefaultStartupProvider on every call. The arguments are positional and must
     * follow the constructor's parameter order. Several take the same kind of repository, so a
     * swap may still compile.
     */
    private DefaultStartupProvider defaultStartupProvider() {
      // The force update manager is passed as a Lazy built by DoubleCheck, so it is not created
      // while the startup provider is built. It is created on the first get() and the same
      // instance is returned after that. Passing forceUpdateManagerProvider.get() instead would
      // create it as soon as the startup provider is built.
      return new DefaultStartupProvider(provideTranslationProvider.get(), provideApiConfigRepositoryProvider.get(), provideLocationRepositoryProvider.get(), provideAuthorizationConfigRepositoryProvider.get(), providePageConfigRepositoryProvider.get(), provideAccountRepositoryProvider.get(), provideOneIdRepositoryProvider.get(), provideUserEntitlementInteractorProvider.get(), provideFavoritesClientProvider.get(), dssSessionProvider.get(), provideWatchespnProvider.get(), applicationTrackerProvider.get(), provideAnalyticsBrokerProvider.get(), bindAdobePassProvider.get(), providePackagesProvider.get(), DoubleCheck.lazy(forceUpdateManagerProvider), provideSchedulerProvider.get(), startupInsights(), provideCoroutineDispatchersProvider.get(), providePaywallSkuRepositoryProvider.get(), providePaywallConfigRepositoryProvider.get());
    }

    /**
     * Builds a new commerce interactor on every call. The entitlement manager and coroutine
     * dispatchers are shared with the startup provider through the same providers.
     */
    private CommerceInteractor commerceInteractor() {
      return CommerceModule_ProvideCuentoCommerceInteractorFactory.provideCuentoCommerceInteractor(provideCommerceMediatorProvider.get(), providePaywallRepositoryProvider.get(), providePaywallWizardStateManagerProvider.get(), providesWizardDataMapperProvider.get(), provideUserEntitlementInteractorProvider.get(), provideSignpostManagerProvider.get(), provideCoroutineDispatchersProvider.get(), provideWizardExternalProvider.get());
    }

    /**
     * Wraps the application context through AppModule's factory. Each call resolves it again
     * rather than caching a field.
     */
    private Context context() {
      return AppModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * A new DeviceProfile is built per call. Only the profile data comes from a provider.
     */
    private DeviceProfile deviceProfile() {
      return new DeviceProfile(context(), deviceProfileDataProvider.get());
    }

    private VideoExperienceInsights videoExperienceInsights() {
      return InsightsModule_ProvidesVideoExperienceInsightsFactory.providesVideoExperienceInsights(insightsManager());
    }

    private VideoInitializationInsights videoInitializationInsights() {
      return InsightsModule_ProvidesVideoInitializationInsightsFactory.providesVideoInitializationInsights(insightsManager());
    }

    private BaselineProfileInsights baselineProfileInsights() {
      return InsightsModule_ProvideBaselineProfileInsightsFactory.provideBaselineProfileInsights(insightsManager());
    }

    private OneIdLoginInsights oneIdLoginInsights() {
      return InsightsModule_ProvideOneIdLoginInsightsFactory.provideOneIdLoginInsights(insightsManager());
    }

    private TveLoginInsights tveLoginInsights() {
      return InsightsModule_ProvideTveLoginInsightsFactory.provideTveLoginInsights(insightsManager());
    }

    /**
     * Support insights are the only insights built with an extra String token, read from its
     * provider at call time.
     */
    private SupportInsights supportInsights() {
      return InsightsModule_ProvideSupportInsightsFactory.provideSupportInsights(insightsManager(), provideInsightsSupportTokenProvider.get());
    }
  }
}
