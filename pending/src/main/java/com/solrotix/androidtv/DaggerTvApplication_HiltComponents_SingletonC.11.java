package com.solrotix.androidtv;

import com.evtetec.wizard.di.WizardSideEffects;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.androidtv.utils.FireTvNavigationUtils;
import com.solrotix.auth.oneid.OneIdAuthActivity;
import com.solrotix.auth.oneid.OneIdAuthActivity_MembersInjector;
import com.solrotix.auth.oneid.OneIdExternalConfig;
import com.solrotix.auth.oneid.OneIdTracker;
import com.solrotix.auth.oneid.PrePurchaseContentClickListener;
import com.solrotix.auth.policy.PolicyActivity;
import com.solrotix.commerce.core.PaywallSkuPricingRepository;
import com.solrotix.commerce.core.PostPurchaseScreenActivity;
import com.solrotix.commerce.core.PostPurchaseScreenActivity_MembersInjector;
import com.solrotix.commerce.core.launcher.PaywallLauncher;
import com.solrotix.commerce.cuento.ui.activities.ComposePaywallActivity;
import com.solrotix.commerce.cuento.ui.activities.ComposePaywallActivity_MembersInjector;
import com.solrotix.player.controls.PlayerControlsFragmentBuilder;
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.settings.SubscriptionSettingsProvider;
import com.solrotix.settings.VideoSettingsProvider;
import com.solrotix.settings.ui.account.AccountActivity;
import com.solrotix.settings.ui.account.AccountActivity_MembersInjector;
import com.solrotix.settings.ui.captions.CaptionsActivity;
import com.solrotix.settings.ui.captions.CaptionsActivity_MembersInjector;
import com.solrotix.settings.ui.captions.FireTvCaptionsActivity;
import com.solrotix.settings.ui.captions.FireTvCaptionsActivity_MembersInjector;
import com.solrotix.settings.ui.favorites.FavoritesActivity;
import com.solrotix.settings.ui.favorites.FavoritesActivity_MembersInjector;
import com.solrotix.settings.ui.help.HelpActivity;
import com.solrotix.settings.ui.help.HelpActivity_MembersInjector;
import com.solrotix.settings.ui.legal.LegalActivity;
import com.solrotix.settings.ui.legal.LegalActivity_MembersInjector;
import com.solrotix.settings.ui.subscriptions.SubscriptionsSetUpActivity;
import com.solrotix.settings.ui.subscriptions.SubscriptionsSetUpActivity_MembersInjector;
import com.solrotix.settings.ui.video.VideoSettingsActivity;
import com.solrotix.settings.ui.video.VideoSettingsActivity_MembersInjector;
import com.solrotix.startup.StartupNavigator;
import com.solrotix.startup.presentation.StartupActivity;
import com.solrotix.startup.presentation.StartupActivity_MembersInjector;
import com.solrotix.update.ForceUpdateActivity;
import com.solrotix.video.player.AuthExoPlayerActivity;
import com.solrotix.video.player.AuthExoPlayerActivity_MembersInjector;
import com.solrotix.video.player.BaseExoPlayerActivity_MembersInjector;
import com.solrotix.video.player.StandardExoPlayerActivity;
import com.solrotix.video.player.StandardExoPlayerActivity_MembersInjector;
import com.solrotix.video.player.handlers.AuthenticatedVideoPlaybackHandler;
import com.solrotix.video.player.handlers.PlayerAnalyticsHandler;
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler;
import com.solrotix.video.streampicker.StreamPickerScreenActivity;
import com.solrotix.video.streampicker.StreamPickerScreenActivity_MembersInjector;

import javax.inject.Provider;

public final class DaggerTvApplication_HiltComponents_SingletonC {

  /**
   * Activity-level component. The Provider fields below belong to this instance, so each activity
   * component resolves them separately. Values reached through singletonCImpl are shared by every
   * ActivityCImpl that holds the same SingletonCImpl. Every provider field must be assigned before
   * any inject method runs, or the get() call throws NullPointerException.
   */
  private static final class ActivityCImpl extends TvApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference kept in a field so it can be handed to each SwitchingProvider alongside the
     * singleton and retained components, giving every provider access to all three levels.
     */
    private final ActivityCImpl activityCImpl = this;

    private Provider<AuthenticatedVideoPlaybackHandler> authenticatedVideoPlaybackHandlerProvider;

    private Provider<StandardVideoPlaybackHandler> standardVideoPlaybackHandlerProvider;

    private Provider<StartupNavigator> bindStartupNavigatorProvider;

    private Provider<WizardSideEffects> provideWizardSideEffectsProvider;

    private Provider<CommonSettingsProvider> provideCommonSettingsProvider;

    private Provider<PaywallLauncher> providePaywallLauncherProvider;

    private Provider<OneIdExternalConfig> provideOneIdExternalConfigProvider;

    private Provider<OneIdTracker> provideOneIdTrackerProvider;

    private Provider<SubscriptionSettingsProvider> provideSubscriptionSettingsProvider;

    private Provider<PaywallSkuPricingRepository> provideAccountManagementPaywallSkuPricingRepositoryProvider;

    private Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider;

    private Provider<VideoSettingsProvider> provideVideoSettingsProvider;

    private Provider<PrePurchaseContentClickListener> providePrePurchaseContentClickListener$application_releaseProvider;

    /**
     * Intentionally empty: ForceUpdateActivity receives nothing from this component. The method
     * exists only because the ActivityC supertype declares it, as the override shows.
     */
    @Override
    public void injectForceUpdateActivity(ForceUpdateActivity arg0) {
    }

    /**
     * Intentionally empty for the same reason as ForceUpdateActivity: PolicyActivity has no
     * members supplied here.
     */
    @Override
    public void injectPolicyActivity(PolicyActivity arg0) {
    }

    /**
     * Base-class members (bus, UI provider) are set before the subclass's own members. The same
     * order is repeated in every BaseFragmentActivity subtype below, so keep new subclass fields
     * after them. Each get() runs in sequence, so if one throws, the fields already set stay set
     * and the activity is left half-injected.
     */
    private FavoritesActivity injectFavoritesActivity2(FavoritesActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      FavoritesActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      return instance;
    }

    /**
     * Login insights comes from a singleton method call rather than a provider field. The external
     * config and tracker are activity-level.
     */
    private OneIdAuthActivity injectOneIdAuthActivity2(OneIdAuthActivity instance) {
      OneIdAuthActivity_MembersInjector.injectOneIdAuthProvider(instance, singletonCImpl.providePrePurchaseProvider.get());
      OneIdAuthActivity_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      OneIdAuthActivity_MembersInjector.injectOneIdExternalConfig(instance, provideOneIdExternalConfigProvider.get());
      OneIdAuthActivity_MembersInjector.injectOneIdTracker(instance, provideOneIdTrackerProvider.get());
      return instance;
    }

    /**
     * Shares the commerce mediator provider with ComposePaywallActivity, so both read from the
     * same singleton-level binding.
     */
    private PostPurchaseScreenActivity injectPostPurchaseScreenActivity2(
        PostPurchaseScreenActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      PostPurchaseScreenActivity_MembersInjector.injectCommerceMediator(instance, singletonCImpl.provideCommerceMediatorProvider.get());
      return instance;
    }

    /**
     * Unlike the settings screens, this activity gets no bus or UI provider. Only the wizard side
     * effects come from an activity-level provider; every other dependency is read from the
     * singleton component.
     */
    private ComposePaywallActivity injectComposePaywallActivity2(ComposePaywallActivity instance) {
      ComposePaywallActivity_MembersInjector.injectWizardSideEffects(instance, provideWizardSideEffectsProvider.get());
      ComposePaywallActivity_MembersInjector.injectWizardStateManager(instance, singletonCImpl.providePaywallWizardStateManagerProvider.get());
      ComposePaywallActivity_MembersInjector.injectCommerceMediator(instance, singletonCImpl.provideCommerceMediatorProvider.get());
      ComposePaywallActivity_MembersInjector.injectWizardAnalytics(instance, singletonCImpl.provideWizardAnalyticsImplProvider.get());
      ComposePaywallActivity_MembersInjector.injectWizardScreenTracker(instance, singletonCImpl.provideWizardScreenTrackerProvider.get());
      ComposePaywallActivity_MembersInjector.injectEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      ComposePaywallActivity_MembersInjector.injectSignpostManager(instance, singletonCImpl.provideSignpostManagerProvider.get());
      ComposePaywallActivity_MembersInjector.injectTranslationRepository(instance, singletonCImpl.provideTranslationProvider.get());
      ComposePaywallActivity_MembersInjector.injectPaywallConfigRepository(instance, singletonCImpl.providePaywallConfigRepositoryProvider.get());
      return instance;
    }

    private AccountActivity injectAccountActivity2(AccountActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      AccountActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      return instance;
    }

    private CaptionsActivity injectCaptionsActivity2(CaptionsActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      CaptionsActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      return instance;
    }

    private FireTvCaptionsActivity injectFireTvCaptionsActivity2(
        FireTvCaptionsActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      FireTvCaptionsActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      return instance;
    }

    private HelpActivity injectHelpActivity2(HelpActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      HelpActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      return instance;
    }

    private LegalActivity injectLegalActivity2(LegalActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      LegalActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      return instance;
    }

    /**
     * The widest settings injection. The paywall launcher and SKU pricing repository are
     * activity-level, while the account management API, streaming session and SKU repository come
     * from the singleton. Analytics comes from a method call rather than a stored provider.
     */
    private SubscriptionsSetUpActivity injectSubscriptionsSetUpActivity2(
        SubscriptionsSetUpActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      SubscriptionsSetUpActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      SubscriptionsSetUpActivity_MembersInjector.injectPaywallLauncher(instance, providePaywallLauncherProvider.get());
      SubscriptionsSetUpActivity_MembersInjector.injectAccountManagementApi(instance, singletonCImpl.provideAccountManagementApiProvider.get());
      SubscriptionsSetUpActivity_MembersInjector.injectJalviVikSession(instance, singletonCImpl.providesJalviVikSessionProvider.get());
      SubscriptionsSetUpActivity_MembersInjector.injectSubscriptionSettingsProvider(instance, provideSubscriptionSettingsProvider.get());
      SubscriptionsSetUpActivity_MembersInjector.injectPaywallSkuPricingRepository(instance, provideAccountManagementPaywallSkuPricingRepositoryProvider.get());
      SubscriptionsSetUpActivity_MembersInjector.injectPaywallSkuRepository(instance, singletonCImpl.providePaywallSkuRepositoryProvider.get());
      SubscriptionsSetUpActivity_MembersInjector.injectAccountManagementAnalytics(instance, accountManagementAnalytics());
      SubscriptionsSetUpActivity_MembersInjector.injectSignpostManager(instance, singletonCImpl.provideSignpostManagerProvider.get());
      return instance;
    }

    /**
     * Receives both the common settings provider and the separate video settings provider, in that
     * order, after the base members.
     */
    private VideoSettingsActivity injectVideoSettingsActivity2(VideoSettingsActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      VideoSettingsActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      VideoSettingsActivity_MembersInjector.injectVideoSettingsProvider(instance, provideVideoSettingsProvider.get());
      return instance;
    }

    /**
     * Startup needs only telemetry and navigation. The navigator is read from the activity-level
     * bindStartupNavigatorProvider.
     */
    private StartupActivity injectStartupActivity2(StartupActivity instance) {
      StartupActivity_MembersInjector.injectNewRelicUtils(instance, singletonCImpl.provideNewRelicUtilsProvider.get());
      StartupActivity_MembersInjector.injectNavigator(instance, bindStartupNavigatorProvider.get());
      return instance;
    }

    /**
     * Player activities set all BaseExoPlayerActivity members first, then the
     * AuthExoPlayerActivity ones. PlayerControlsFragmentBuilder and FireTvNavigationUtils are
     * built with new on each call, so no two activities share those instances.
     */
    private AuthExoPlayerActivity injectAuthExoPlayerActivity2(AuthExoPlayerActivity instance) {
      // Advertising utils come from a singleton method call on every injection, not a stored
      // provider.
      BaseExoPlayerActivity_MembersInjector.injectAdvertisingUtils(instance, singletonCImpl.fireTvAdvertisingUtils());
      BaseExoPlayerActivity_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlayerAnalyticsHandler(instance, playerAnalyticsHandlerProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlaybackPositionController(instance, singletonCImpl.playbackPositionControllerProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      // A fresh builder is created per activity, never taken from a provider, so state in it
      // cannot carry over between player screens.
      BaseExoPlayerActivity_MembersInjector.injectPlayerControlsFragmentBuilder(instance, new PlayerControlsFragmentBuilder());
      BaseExoPlayerActivity_MembersInjector.injectVideoPlayerHistoryUtil(instance, singletonCImpl.videoPlayerHistoryUtilProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectNavigationUtils(instance, new FireTvNavigationUtils());
      AuthExoPlayerActivity_MembersInjector.injectConnectivityService(instance, singletonCImpl.provideConnectivityServiceProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectCustomTooltipCreator(instance, singletonCImpl.customTooltipCreatorProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectProgressClient(instance, singletonCImpl.provideProgressClientProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectUpNextProvider(instance, singletonCImpl.upNextProvider.get());
      // The bus reaches this activity through its own injector, not
      // BaseFragmentActivity_MembersInjector, yet it reads the same singletonCImpl.busProvider as
      // the settings screens.
      AuthExoPlayerActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectPrePurchaseContentClickListener(instance, providePrePurchaseContentClickListener$application_releaseProvider.get());
      // Authenticated playback uses its own activity-level handler provider. The standard player
      // takes standardVideoPlaybackHandlerProvider instead, and the two must not be swapped.
      AuthExoPlayerActivity_MembersInjector.injectPlaybackHandler(instance, authenticatedVideoPlaybackHandlerProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectPaywallConfigRepository(instance, singletonCImpl.providePaywallConfigRepositoryProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectPaywallLauncher(instance, providePaywallLauncherProvider.get());
      return instance;
    }

    private StandardExoPlayerActivity injectStandardExoPlayerActivity2(
        StandardExoPlayerActivity instance) {
      BaseExoPlayerActivity_MembersInjector.injectAdvertisingUtils(instance, singletonCImpl.fireTvAdvertisingUtils());
      BaseExoPlayerActivity_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlayerAnalyticsHandler(instance, playerAnalyticsHandlerProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlaybackPositionController(instance, singletonCImpl.playbackPositionControllerProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlayerControlsFragmentBuilder(instance, new PlayerControlsFragmentBuilder());
      BaseExoPlayerActivity_MembersInjector.injectVideoPlayerHistoryUtil(instance, singletonCImpl.videoPlayerHistoryUtilProvider.get());
      // Counterpart to the authenticated handler used by AuthExoPlayerActivity. The upNextProvider
      // from the singleton is shared by both player types.
      StandardExoPlayerActivity_MembersInjector.injectPlaybackHandler(instance, standardVideoPlaybackHandlerProvider.get());
      StandardExoPlayerActivity_MembersInjector.injectUpNextProvider(instance, singletonCImpl.upNextProvider.get());
      return instance;
    }

    /**
     * Only the navigation helper is supplied, and it is a new instance on each injection.
     */
    private StreamPickerScreenActivity injectStreamPickerScreenActivity2(
        StreamPickerScreenActivity instance) {
      StreamPickerScreenActivity_MembersInjector.injectNavigationUtils(instance, new FireTvNavigationUtils());
      return instance;
    }

    /**
     * One provider class serves many bindings. The id is the only thing that tells instances
     * apart, since all of them carry the same three component references.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      /**
       * All four values are fixed at construction. The id decides which binding this instance
       * stands for.
       */
      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }
    }
  }
}
