package com.solrotix.androidtv;
import android.app.Service;

import androidx.fragment.app.Fragment;
import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.androidtv.background.ConfigSyncJobService;
import com.solrotix.androidtv.background.ConfigSyncJobService_MembersInjector;
import com.solrotix.androidtv.insights.InsightsModule_ProvideInsightsSupportTokenFactory;
import com.solrotix.androidtv.paywall.FireTvPaywallInteractor;
import com.solrotix.androidtv.progress.ProgressModule_ProvideProgressClientFactory;
import com.solrotix.androidtv.recommendation.PeriodicRecommendationCheckService;
import com.solrotix.androidtv.recommendation.PeriodicRecommendationCheckService_MembersInjector;
import com.solrotix.androidtv.recommendation.RecommendationService;
import com.solrotix.androidtv.recommendation.RecommendationService_MembersInjector;
import com.solrotix.androidtv.startup.AppStartupInitializer;
import com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment;
import com.solrotix.androidtv.ui.BannerDisplayFragment;
import com.solrotix.androidtv.ui.ContextualMenuFragment;
import com.solrotix.androidtv.ui.CustomTooltipCreator;
import com.solrotix.androidtv.ui.DialogConfirmFragment;
import com.solrotix.androidtv.ui.DialogFragment;
import com.solrotix.androidtv.ui.OneIdLoginCodeGuidanceStepFragment;
import com.solrotix.androidtv.ui.OneIdLoginVerificationGuidanceStepFragment;
import com.solrotix.androidtv.ui.RegistrationRequiredStepFragment;
import com.solrotix.androidtv.ui.UiModule_ProvideResources$application_releaseFactory;
import com.solrotix.androidtv.ui.UserEducationFragment;
import com.solrotix.androidtv.ui.presenter.ContextualMenuPresenter;
import com.solrotix.androidtv.watchnext.WatchNextModule_ProvideWatchNextUtilFactory;
import com.solrotix.androidtv.watchnext.WatchNextService;
import com.solrotix.androidtv.watchnext.WatchNextService_MembersInjector;
import com.solrotix.auth.oneid.createaccount.CreateAccountFragment;
import com.solrotix.auth.oneid.dualauth.DualAuthFragment;
import com.solrotix.auth.oneid.login.LoginFragment;
import com.solrotix.auth.oneid.prompts.AreYouSureFragment;
import com.solrotix.auth.oneid.prompts.CancelEmailFragment;
import com.solrotix.auth.oneid.prompts.ContactCsrFragment;
import com.solrotix.auth.oneid.prompts.ExpiredCodeFragment;
import com.solrotix.auth.oneid.prompts.HavingTroubleFragment;
import com.solrotix.auth.oneid.prompts.PolicyAcceptanceFragment;
import com.solrotix.auth.oneid.prompts.SentYouAnEmailFragment;
import com.solrotix.auth.oneid.prompts.SomethingWentWrongFragment;
import com.solrotix.auth.policy.PolicySelectionFragment;
import com.solrotix.auth.policy.PolicyViewFragment;
import com.solrotix.commerce.core.restoration.BamTempAccessRetryService;
import com.solrotix.commerce.core.restoration.BamTempAccessRetryService_MembersInjector;
import com.solrotix.player.controls.PlayerControlsFragment;
import com.solrotix.settings.ui.account.AccountGuidanceStepFragment;
import com.solrotix.settings.ui.account.AffiliateLogoutGuidanceStepFragment;
import com.solrotix.settings.ui.account.OneIdLogoutGuidanceStepFragment;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepCustomFragment;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepFragment;
import com.solrotix.settings.ui.captions.FireTvCaptionsGuidedStepFragment;
import com.solrotix.settings.ui.favorites.FavoritesGuidanceStepFragment;
import com.solrotix.settings.ui.help.HelpFragment;
import com.solrotix.settings.ui.legal.LegalGuidanceStepFragment;
import com.solrotix.settings.ui.legal.LicenseGuidanceStepFragment;
import com.solrotix.settings.ui.subscriptions.SubscriptionTemporaryFragment;
import com.solrotix.settings.ui.subscriptions.SubscriptionsListFragment;
import com.solrotix.utilities.AccountLinkingUtils;
import com.solrotix.utilities.VideoPlayerHistoryUtil;
import com.solrotix.video.morecontent.MoreContentFragment;
import com.solrotix.video.morecontent.data.UpNextProvider;
import com.solrotix.video.player.MoreLiveFragment;
import com.solrotix.video.player.UpNextEndCardFragment;
import com.solrotix.video.player.position.PlaybackPositionController;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTvApplication_HiltComponents_SingletonC {
  private static final class SingletonCImpl extends TvApplication_HiltComponents.SingletonC {
    /**
     * Nested classes are given this field rather than an outer reference, so every provider and
     * subcomponent resolves bindings against the same singleton instance.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * One class serves every binding. The id alone decides what get() returns, which keeps the
     * component to a single provider type.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * This is fixed at construction and must match one of the cases in get0() or get1(). An
       * unmatched id throws only when get() is first called.
       */
      private final int id;

      // Each block of 100 ids is served by its own getN() method.
      @Override
      public T get() {
        // Integer division picks the method: id 107 gives 107 / 100 = 1, so get1() serves it. Ids
        // 200 and above reach the default and throw AssertionError, so adding a binding past 199
        // needs a new getN() method and a new case here.
        switch (id / 100) {
          case 0:
          return get0();
          case 1:
          return get1();
          default:
          throw new AssertionError(id);
        }
      }

      /**
       * The casts go unchecked. Each case must build exactly the type the provider was declared
       * with for that id. A wrong pairing does not fail here; it fails later with a
       * ClassCastException wherever the caller uses the result.
       */
      @SuppressWarnings("unchecked")
      private T get1() {
        // Only ids 100 to 111 are handled. Any other id in this block of 100 falls to the default
        // and throws, so a new binding needs a case here and a matching provider id.
        switch (id) {
          case 100:
          // Every case builds or fetches a fresh value on each get(). Whether callers see a shared
          // instance depends on how the provider for that id is held, not on this method.
          return (T) new PlaybackPositionController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 101:
          return (T) new VideoPlayerHistoryUtil(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
          case 102:
          return (T) new CustomTooltipCreator();
          case 103:
          // Four singleton providers are read in argument order at the moment the progress client
          // is built. Any of them that is not yet created is created here first.
          return (T) ProgressModule_ProvideProgressClientFactory.provideProgressClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get());
          case 104:
          return (T) new UpNextProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePageProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get());
          // defaultStartupProvider() is a component method, not a provider field, so it runs on
          // every call to this case. The other five arguments come from singleton providers.
          case 105:
          return (T) new AccountLinkingUtils(singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
          case 106:
          return (T) new AccessibilityUtils(singletonCImpl.providesCoroutineScopeProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get());
          case 107:
          // The token is derived from insightsManager(), a component method called each time this
          // case runs.
          return (T) InsightsModule_ProvideInsightsSupportTokenFactory.provideInsightsSupportToken(singletonCImpl.insightsManager());
          case 108:
          return (T) UiModule_ProvideResources$application_releaseFactory.provideResources$application_release(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 109:
          return (T) AppModule_ProvidePageBackgroundDataProviderFactory.providePageBackgroundDataProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 110:
          return (T) new AppStartupInitializer(singletonCImpl.defaultStartupProvider(), singletonCImpl.environmentManagerProvider.get(), singletonCImpl.brazeUtilsProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get());
          case 111:
          // The module instance is passed along with its inputs. The factory needs that object, so
          // the component must keep it from construction onward.
          return (T) WatchNextModule_ProvideWatchNextUtilFactory.provideWatchNextUtil(singletonCImpl.watchNextModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.deepLinkingUtilsProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get());
          default:
          throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * This is a per-service component. Every binding it injects is resolved from the singleton
   * component, so services share those dependencies with the rest of the app.
   */
  private static final class ServiceCImpl extends TvApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Each public inject method passes the target to a private helper that returns it. This
     * interface method keeps a void return.
     */
    @Override
    public void injectConfigSyncJobService(ConfigSyncJobService configSyncJobService) {
      injectConfigSyncJobService2(configSyncJobService);
    }

    @Override
    public void injectPeriodicRecommendationCheckService(
        PeriodicRecommendationCheckService periodicRecommendationCheckService) {
      injectPeriodicRecommendationCheckService2(periodicRecommendationCheckService);
    }

    @Override
    public void injectRecommendationService(RecommendationService recommendationService) {
      injectRecommendationService2(recommendationService);
    }

    @Override
    public void injectWatchNextService(WatchNextService watchNextService) {
      injectWatchNextService2(watchNextService);
    }

    @Override
    public void injectBamTempAccessRetryService(
        BamTempAccessRetryService bamTempAccessRetryService) {
      injectBamTempAccessRetryService2(bamTempAccessRetryService);
    }

    /**
     * Fields are set in the order listed. All four values come from singleton providers, so a
     * repository created here is the same one other components receive.
     */
    private ConfigSyncJobService injectConfigSyncJobService2(
        ConfigSyncJobService instance) {
      ConfigSyncJobService_MembersInjector.injectStartupRepository(instance, singletonCImpl.provideApiConfigRepositoryProvider.get());
      ConfigSyncJobService_MembersInjector.injectAuthorizationConfigRepository(instance, singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
      ConfigSyncJobService_MembersInjector.injectEnvironmentManager(instance, singletonCImpl.environmentManagerProvider.get());
      ConfigSyncJobService_MembersInjector.injectAppCoroutineDispatchers(instance, singletonCImpl.provideCoroutineDispatchersProvider.get());
      return instance;
    }

    private PeriodicRecommendationCheckService injectPeriodicRecommendationCheckService2(
        PeriodicRecommendationCheckService instance) {
      PeriodicRecommendationCheckService_MembersInjector.injectApplication(instance, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
      PeriodicRecommendationCheckService_MembersInjector.injectRecommendationUtil(instance, singletonCImpl.provideRecommendationUtilProvider.get());
      return instance;
    }

    /**
     * Both recommendation services receive the same singleton recommendation util. Only the
     * periodic check service also gets the Application.
     */
    private RecommendationService injectRecommendationService2(RecommendationService instance) {
      RecommendationService_MembersInjector.injectRecommendationUtil(instance, singletonCImpl.provideRecommendationUtilProvider.get());
      return instance;
    }

    private WatchNextService injectWatchNextService2(WatchNextService instance) {
      WatchNextService_MembersInjector.injectWatchNextUtil(instance, singletonCImpl.provideWatchNextUtilProvider.get());
      return instance;
    }

    private BamTempAccessRetryService injectBamTempAccessRetryService2(
        BamTempAccessRetryService instance) {
      // The commerce mediator and the session come from singleton providers.
      BamTempAccessRetryService_MembersInjector.injectCommerceMediator(instance, singletonCImpl.provideCommerceMediatorProvider.get());
      BamTempAccessRetryService_MembersInjector.injectDssSession(instance, singletonCImpl.providesJalviVikSessionProvider.get());
      // A new paywall interactor is built on every injection. It is never shared between services
      // or kept by this component.
      BamTempAccessRetryService_MembersInjector.injectPaywallInteractor(instance, new FireTvPaywallInteractor());
      return instance;
    }
  }

  /**
   * The builder must be given a Service before build(). It carries the singleton component into
   * each new service component.
   */
  private static final class ServiceCBuilder implements TvApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service fails at once with a NullPointerException instead of surfacing later in
      // build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.ServiceC build() {
      // Calling build() without first calling service(...) throws IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * This is a per-fragment component. It keeps its singleton, activity-retained and activity
   * parents so fragment bindings can resolve through all three scopes.
   */
  private static final class FragmentCImpl extends TvApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Only the three parent components are stored. The fragment argument itself is not kept.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Each call builds a new presenter. The progress client it wraps comes from the singleton
     * provider, so presenters share one client.
     */
    private ContextualMenuPresenter contextualMenuPresenter() {
      return new ContextualMenuPresenter(singletonCImpl.provideProgressClientProvider.get());
    }

    @Override
    public void injectAffiliateLoginVerificationGuidanceStepFragment(
        AffiliateLoginVerificationGuidanceStepFragment affiliateLoginVerificationGuidanceStepFragment) {
      injectAffiliateLoginVerificationGuidanceStepFragment2(affiliateLoginVerificationGuidanceStepFragment);
    }

    @Override
    public void injectBannerDisplayFragment(BannerDisplayFragment bannerDisplayFragment) {
      injectBannerDisplayFragment2(bannerDisplayFragment);
    }

    @Override
    public void injectContextualMenuFragment(ContextualMenuFragment contextualMenuFragment) {
      injectContextualMenuFragment2(contextualMenuFragment);
    }

    @Override
    public void injectDialogConfirmFragment(DialogConfirmFragment dialogConfirmFragment) {
      injectDialogConfirmFragment2(dialogConfirmFragment);
    }

    @Override
    public void injectDialogFragment(DialogFragment dialogFragment) {
      injectDialogFragment2(dialogFragment);
    }

    @Override
    public void injectOneIdLoginCodeGuidanceStepFragment(
        OneIdLoginCodeGuidanceStepFragment oneIdLoginCodeGuidanceStepFragment) {
      injectOneIdLoginCodeGuidanceStepFragment2(oneIdLoginCodeGuidanceStepFragment);
    }

    @Override
    public void injectOneIdLoginVerificationGuidanceStepFragment(
        OneIdLoginVerificationGuidanceStepFragment oneIdLoginVerificationGuidanceStepFragment) {
      injectOneIdLoginVerificationGuidanceStepFragment2(oneIdLoginVerificationGuidanceStepFragment);
    }

    @Override
    public void injectRegistrationRequiredStepFragment(
        RegistrationRequiredStepFragment registrationRequiredStepFragment) {
      injectRegistrationRequiredStepFragment2(registrationRequiredStepFragment);
    }

    @Override
    public void injectUserEducationFragment(UserEducationFragment userEducationFragment) {
      injectUserEducationFragment2(userEducationFragment);
    }

    @Override
    public void injectCreateAccountFragment(CreateAccountFragment createAccountFragment) {
      injectCreateAccountFragment2(createAccountFragment);
    }

    @Override
    public void injectDualAuthFragment(DualAuthFragment dualAuthFragment) {
      injectDualAuthFragment2(dualAuthFragment);
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
      injectLoginFragment2(loginFragment);
    }

    @Override
    public void injectAreYouSureFragment(AreYouSureFragment areYouSureFragment) {
      injectAreYouSureFragment2(areYouSureFragment);
    }

    @Override
    public void injectCancelEmailFragment(CancelEmailFragment cancelEmailFragment) {
      injectCancelEmailFragment2(cancelEmailFragment);
    }

    @Override
    public void injectContactCsrFragment(ContactCsrFragment contactCsrFragment) {
      injectContactCsrFragment2(contactCsrFragment);
    }

    @Override
    public void injectExpiredCodeFragment(ExpiredCodeFragment expiredCodeFragment) {
      injectExpiredCodeFragment2(expiredCodeFragment);
    }

    @Override
    public void injectHavingTroubleFragment(HavingTroubleFragment havingTroubleFragment) {
      injectHavingTroubleFragment2(havingTroubleFragment);
    }

    @Override
    public void injectPolicyAcceptanceFragment(PolicyAcceptanceFragment policyAcceptanceFragment) {
      injectPolicyAcceptanceFragment2(policyAcceptanceFragment);
    }

    @Override
    public void injectSentYouAnEmailFragment(SentYouAnEmailFragment sentYouAnEmailFragment) {
      injectSentYouAnEmailFragment2(sentYouAnEmailFragment);
    }

    @Override
    public void injectSomethingWentWrongFragment(
        SomethingWentWrongFragment somethingWentWrongFragment) {
      injectSomethingWentWrongFragment2(somethingWentWrongFragment);
    }

    @Override
    public void injectPolicySelectionFragment(PolicySelectionFragment policySelectionFragment) {
      injectPolicySelectionFragment2(policySelectionFragment);
    }

    @Override
    public void injectPolicyViewFragment(PolicyViewFragment policyViewFragment) {
      injectPolicyViewFragment2(policyViewFragment);
    }

    @Override
    public void injectPlayerControlsFragment(PlayerControlsFragment playerControlsFragment) {
      injectPlayerControlsFragment2(playerControlsFragment);
    }

    @Override
    public void injectAccountGuidanceStepFragment(
        AccountGuidanceStepFragment accountGuidanceStepFragment) {
      injectAccountGuidanceStepFragment2(accountGuidanceStepFragment);
    }

    @Override
    public void injectAffiliateLogoutGuidanceStepFragment(
        AffiliateLogoutGuidanceStepFragment affiliateLogoutGuidanceStepFragment) {
      injectAffiliateLogoutGuidanceStepFragment2(affiliateLogoutGuidanceStepFragment);
    }

    @Override
    public void injectOneIdLogoutGuidanceStepFragment(
        OneIdLogoutGuidanceStepFragment oneIdLogoutGuidanceStepFragment) {
      injectOneIdLogoutGuidanceStepFragment2(oneIdLogoutGuidanceStepFragment);
    }

    @Override
    public void injectCaptionsGuidedStepCustomFragment(
        CaptionsGuidedStepCustomFragment captionsGuidedStepCustomFragment) {
      injectCaptionsGuidedStepCustomFragment2(captionsGuidedStepCustomFragment);
    }

    @Override
    public void injectCaptionsGuidedStepFragment(
        CaptionsGuidedStepFragment captionsGuidedStepFragment) {
      injectCaptionsGuidedStepFragment2(captionsGuidedStepFragment);
    }

    @Override
    public void injectFireTvCaptionsGuidedStepFragment(
        FireTvCaptionsGuidedStepFragment fireTvCaptionsGuidedStepFragment) {
      injectFireTvCaptionsGuidedStepFragment2(fireTvCaptionsGuidedStepFragment);
    }

    @Override
    public void injectFavoritesGuidanceStepFragment(
        FavoritesGuidanceStepFragment favoritesGuidanceStepFragment) {
      injectFavoritesGuidanceStepFragment2(favoritesGuidanceStepFragment);
    }

    @Override
    public void injectHelpFragment(HelpFragment helpFragment) {
      injectHelpFragment2(helpFragment);
    }

    @Override
    public void injectLegalGuidanceStepFragment(LegalGuidanceStepFragment legalGuidanceStepFragment) {
      injectLegalGuidanceStepFragment2(legalGuidanceStepFragment);
    }

    @Override
    public void injectLicenseGuidanceStepFragment(
        LicenseGuidanceStepFragment licenseGuidanceStepFragment) {
      injectLicenseGuidanceStepFragment2(licenseGuidanceStepFragment);
    }

    @Override
    public void injectSubscriptionTemporaryFragment(
        SubscriptionTemporaryFragment subscriptionTemporaryFragment) {
      injectSubscriptionTemporaryFragment2(subscriptionTemporaryFragment);
    }

    @Override
    public void injectSubscriptionsListFragment(
        SubscriptionsListFragment subscriptionsListFragment) {
      injectSubscriptionsListFragment2(subscriptionsListFragment);
    }

    @Override
    public void injectMoreContentFragment(MoreContentFragment moreContentFragment) {
      injectMoreContentFragment2(moreContentFragment);
    }

    @Override
    public void injectMoreLiveFragment(MoreLiveFragment moreLiveFragment) {
      injectMoreLiveFragment2(moreLiveFragment);
    }

    @Override
    public void injectUpNextEndCardFragment(UpNextEndCardFragment upNextEndCardFragment) {
      injectUpNextEndCardFragment2(upNextEndCardFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // This fragment component is passed down so that views attached to the fragment can resolve
      // fragment-scoped bindings as well as those of all outer scopes.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }
}
