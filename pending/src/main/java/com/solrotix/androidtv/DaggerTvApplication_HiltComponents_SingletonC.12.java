package com.solrotix.androidtv;

import android.app.Activity;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvideAccountManagementPaywallSkuPricingRepositoryFactory;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvideMainPaywallSkuPricingRepositoryFactory;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvidePaywallLauncherFactory;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvideWizardEntryUIFactory;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvideWizardSideEffectsFactory;
import com.solrotix.androidtv.oneid.ActivityScopedModule;
import com.solrotix.androidtv.oneid.ActivityScopedModule_ProvidePrePurchaseContentClickListener$application_releaseFactory;
import com.solrotix.androidtv.paywall.FireTvPaywallInteractor;
import com.solrotix.androidtv.player.VideoPlayerModule_ProvideOkHttpFactoryFactory;
import com.solrotix.androidtv.player.VideoPlayerModule_ProvideVideoPlayerMediatorFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideAccountSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideCommonSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideHelpSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideLegalSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideSubscriptionSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideVideoSettingsProviderFactory;
import com.solrotix.androidtv.startup.AppStartupNavigator;
import com.solrotix.androidtv.ui.ActivityUiModule_ProvideOnRowItemViewClickedListener$application_releaseFactory;
import com.solrotix.androidtv.utils.BaselineProfileUtils;
import com.solrotix.androidtv.utils.FireTvNavigationUtils;
import com.solrotix.auth.oneid.OneIdModule;
import com.solrotix.auth.oneid.OneIdModule_ProvideOneIdExternalConfigFactory;
import com.solrotix.auth.oneid.OneIdModule_ProvideOneIdTrackerFactory;
import com.solrotix.dss.player.drm.EspnAuthDrmInfoProvider;
import com.solrotix.dss.player.manager.EspnPlayerEvents;
import com.solrotix.dss.player.manager.EspnVideoPlaybackManager;
import com.solrotix.dss.player.manager.MediaItemBuilderFactory;
import com.solrotix.dss.player.manager.NoopPlayerUpgradeHandler;
import com.solrotix.video.player.handlers.AuthenticatedVideoPlaybackHandler;
import com.solrotix.video.player.handlers.MediaSessionHandler;
import com.solrotix.video.player.handlers.PlayerAnalyticsHandler;
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler;
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the singleton component to its per-activity children. Activity bindings read both their
 * own provider fields and the singleton's.
 */
public final class DaggerTvApplication_HiltComponents_SingletonC {
  private static final class ActivityCImpl extends TvApplication_HiltComponents.ActivityC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl = this;

    // Builds each activity-level dependency, selected by id.
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityCImpl activityCImpl;

      /**
       * Fixed at construction, this id alone decides which binding get() builds. Only 0 to 26 are
       * handled; any other value throws AssertionError from get().
       */
      private final int id;

      /**
       * The cast is unchecked and Java erases T, so a provider whose T differs from the type its
       * id builds fails with ClassCastException in the caller, not here.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.solrotix.video.player.handlers.StandardVideoPlaybackHandler 
          // This handler and id 23 both read the media session, player analytics and mediator
          // providers. They get whatever those provider fields hand out, and id 2 itself depends
          // on id 3.
          return (T) new StandardVideoPlaybackHandler(singletonCImpl.providePreRollAdManagerProvider.get(), singletonCImpl.provideConnectivityServiceProvider.get(), singletonCImpl.busProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), activityCImpl.mediaSessionHandlerProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), activityCImpl.playerAnalyticsHandlerProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.videoExperienceInsights(), singletonCImpl.videoInitializationInsights(), activityCImpl.provideVideoPlayerMediatorProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideNewRelicUtilsProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get());

          case 1: // com.solrotix.video.player.handlers.MediaSessionHandler 
          return (T) new MediaSessionHandler(activityCImpl.activity);

          case 2: // com.solrotix.video.player.handlers.PlayerAnalyticsHandler 
          return (T) new PlayerAnalyticsHandler(activityCImpl.provideVideoPlayerMediatorProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 3:
          // Building the mediator pulls in ids 4, 5 and 7 through their provider fields. Id 4 in
          // turn pulls in 5 and 6, so one get() here can start a chain of four other bindings.
          return (T) VideoPlayerModule_ProvideVideoPlayerMediatorFactory.provideVideoPlayerMediator(activityCImpl.videoPlaybackManagerProvider.get(), activityCImpl.provideOkHttpFactoryProvider.get(), activityCImpl.authDrmInfoProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideDeviceIdProvider.get());

          case 4: // com.solrotix.dss.player.manager.EspnVideoPlaybackManager 
          // EspnPlayerEvents and MediaItemBuilderFactory are created here, so every playback
          // manager built by this case has its own pair.
          return (T) new EspnVideoPlaybackManager(singletonCImpl.providesDefaultOkHttpClientProvider.get(), activityCImpl.authDrmInfoProvider.get(), activityCImpl.engineProvider(), singletonCImpl.provideCookieManagerProvider.get(), singletonCImpl.providerUserAgentProvider.get(), singletonCImpl.provideMediaApiProvider.get(), activityCImpl.noopPlayerUpgradeHandlerProvider2.get(), new EspnPlayerEvents(), new MediaItemBuilderFactory());

          case 5:
          return (T) new EspnAuthDrmInfoProvider();

          case 6: // com.solrotix.dss.player.manager.NoopPlayerUpgradeHandler 
          return (T) new NoopPlayerUpgradeHandler();

          case 7:
          return (T) VideoPlayerModule_ProvideOkHttpFactoryFactory.provideOkHttpFactory(singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.providerUserAgentProvider.get());

          case 8:
          return (T) SettingsModule_ProvideVideoSettingsProviderFactory.provideVideoSettingsProvider(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 9:
          return (T) ActivityUiModule_ProvideOnRowItemViewClickedListener$application_releaseFactory.provideOnRowItemViewClickedListener$application_release(activityCImpl.provideFragmentActivityProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.deepLinkingUtilsProvider.get(), new FireTvNavigationUtils(), activityCImpl.providePrePurchaseContentClickListener$application_releaseProvider.get(), singletonCImpl.provideTileClickAnalyticsHandlerProvider.get(), singletonCImpl.provideTranslationProvider.get(), activityCImpl.providePaywallLauncherProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 10:
          // Ids 9, 11, 18 and 22 take the FragmentActivity through this binding. It is derived
          // from the same activity given to the builder.
          return (T) ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(activityCImpl.activity);

          case 11:
          return (T) ActivityScopedModule_ProvidePrePurchaseContentClickListener$application_releaseFactory.providePrePurchaseContentClickListener$application_release(activityCImpl.activityScopedModule, singletonCImpl.commerceInteractor(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.applicationTrackerProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), activityCImpl.provideFragmentActivityProvider.get());

          case 12:
          // Ids 9 and 22 reach this launcher through providePaywallLauncherProvider rather than
          // calling paywallLauncherImpl() directly.
          return (T) PaywallActivityModule_ProvidePaywallLauncherFactory.providePaywallLauncher(activityCImpl.paywallLauncherImpl());

          case 13:
          return (T) PaywallActivityModule_ProvideWizardEntryUIFactory.provideWizardEntryUI();

          case 14:
          // Each get() creates its own FireTvPaywallInteractor, and id 21 does the same.
          // booleanValue() unboxes the debug flag, so a null from that provider throws
          // NullPointerException here.
          return (T) PaywallActivityModule_ProvideMainPaywallSkuPricingRepositoryFactory.provideMainPaywallSkuPricingRepository(activityCImpl.activity, singletonCImpl.provideDebugEnabledProvider.get().booleanValue(), new FireTvPaywallInteractor(), singletonCImpl.providesJalviVikSessionProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideSignpostManagerProvider.get());

          case 15:
          return (T) SettingsModule_ProvideSubscriptionSettingsProviderFactory.provideSubscriptionSettingsProvider(singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.deepLinkingUtilsProvider.get());

          case 16:
          // The application context is used here and in id 25. Ids 1, 14, 17 and 21 get the
          // activity itself, so only those bindings are tied to this activity.
          return (T) SettingsModule_ProvideCommonSettingsProviderFactory.provideCommonSettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 17: // com.solrotix.androidtv.utils.BaselineProfileUtils 
          return (T) new BaselineProfileUtils(activityCImpl.activity, singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.baselineProfileInsights());

          case 18:
          return (T) OneIdModule_ProvideOneIdExternalConfigFactory.provideOneIdExternalConfig(activityCImpl.oneIdModule, activityCImpl.provideFragmentActivityProvider.get());

          case 19:
          // The tracker is built from the config of id 18, so it carries that binding's
          // FragmentActivity as well.
          return (T) OneIdModule_ProvideOneIdTrackerFactory.provideOneIdTracker(activityCImpl.oneIdModule, singletonCImpl.provideAnalyticsBrokerProvider.get(), activityCImpl.provideOneIdExternalConfigProvider.get());

          case 20:
          return (T) PaywallActivityModule_ProvideWizardSideEffectsFactory.provideWizardSideEffects(activityCImpl.fentatiaWizardAdapter());

          case 21:
          return (T) PaywallActivityModule_ProvideAccountManagementPaywallSkuPricingRepositoryFactory.provideAccountManagementPaywallSkuPricingRepository(activityCImpl.activity, singletonCImpl.provideDebugEnabledProvider.get().booleanValue(), new FireTvPaywallInteractor(), singletonCImpl.providesJalviVikSessionProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideSignpostManagerProvider.get());

          case 22: // com.solrotix.androidtv.startup.AppStartupNavigator 
          return (T) new AppStartupNavigator(activityCImpl.provideFragmentActivityProvider.get(), singletonCImpl.deepLinkingUtilsProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.appPageAnalyticsDataPublisherProvider.get(), singletonCImpl.applicationTrackerProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), activityCImpl.providePaywallLauncherProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 23: // com.solrotix.video.player.handlers.AuthenticatedVideoPlaybackHandler 
          return (T) new AuthenticatedVideoPlaybackHandler(singletonCImpl.accountLinkingUtilsProvider.get(), activityCImpl.adEngineTokenUpdater(), singletonCImpl.bindAdobePassProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.provideProgressClientProvider.get(), singletonCImpl.provideConnectivityServiceProvider.get(), singletonCImpl.busProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), activityCImpl.mediaSessionHandlerProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), activityCImpl.playerAnalyticsHandlerProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.videoExperienceInsights(), singletonCImpl.videoInitializationInsights(), activityCImpl.provideVideoPlayerMediatorProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideNewRelicUtilsProvider.get());

          case 24:
          return (T) SettingsModule_ProvideAccountSettingsProviderFactory.provideAccountSettingsProvider(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.bindAdobePassProvider.get(), singletonCImpl.providePaywallSkuRepositoryProvider.get());

          case 25:
          // Version code and name come straight from FireTvModule with no provider field, so they
          // are read again on every get().
          return (T) SettingsModule_ProvideHelpSettingsProviderFactory.provideHelpSettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideTranslationProvider.get(), FireTvModule.INSTANCE.provideVersionCode(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.provideInsightsSupportTokenProvider.get());

          case 26:
          return (T) SettingsModule_ProvideLegalSettingsProviderFactory.provideLegalSettingsProvider(singletonCImpl.provideAnalyticsConfigRepositoryProvider.get());

          // Reached only for an id outside the cases above, so the value is reported in the
          // AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the activity for one activity component. The parent components are fixed when the
   * builder is created, and build() can be called only after activity() has been set.
   */
  private static final class ActivityCBuilder implements TvApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity is rejected here, at the moment it is passed, not later at build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.ActivityC build() {
      // build() fails if activity() was never called, so a component is never created without its
      // activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Both module objects are created anew on each build. Anything they hold stays with one
      // activity component and is not shared with others.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new ActivityScopedModule(), new OneIdModule(), activity);
    }
  }

}
