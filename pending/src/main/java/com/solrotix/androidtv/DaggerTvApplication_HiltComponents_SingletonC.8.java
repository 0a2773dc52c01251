package com.solrotix.androidtv;

import androidx.fragment.app.Fragment;
import com.solrotix.androidtv.accountmanagement.AccountManagementModule;
import com.solrotix.androidtv.accountmanagement.HiltWrapper_AccountManagementModule;
import com.solrotix.androidtv.analytics.AnalyticsModule;
import com.solrotix.androidtv.analytics.HiltWrapper_AnalyticsBindingModule;
import com.solrotix.androidtv.analytics.HiltWrapper_AnalyticsModule;
import com.solrotix.androidtv.commerce.CommerceModule;
import com.solrotix.androidtv.commerce.HiltWrapper_CommerceModule;
import com.solrotix.androidtv.commerce.HiltWrapper_PaywallWizardModule;
import com.solrotix.androidtv.commerce.PaywallApiModule;
import com.solrotix.androidtv.commerce.PaywallWizardModule;
import com.solrotix.androidtv.data.DataModule;
import com.solrotix.androidtv.data.HiltWrapper_DataModule;
import com.solrotix.androidtv.favorites.FavoritesModule;
import com.solrotix.androidtv.insights.HiltWrapper_InsightsModule;
import com.solrotix.androidtv.insights.InsightsModule;
import com.solrotix.androidtv.oneid.OneIdAuthModule;
import com.solrotix.androidtv.oneid.OneIdDataModule;
import com.solrotix.androidtv.progress.ProgressModule;
import com.solrotix.androidtv.recommendation.RecommendationModule;
import com.solrotix.androidtv.startup.HiltWrapper_StartupInitializerModule;
import com.solrotix.androidtv.ui.UiModule;
import com.solrotix.androidtv.update.AppForceUpdateModule;
import com.solrotix.androidtv.update.FireTvForceUpdateModule;
import com.solrotix.androidtv.watchnext.WatchNextModule;
import com.solrotix.settings.ui.account.OneIdLogoutGuidanceStepFragment;
import com.solrotix.settings.ui.account.OneIdLogoutGuidanceStepFragment_MembersInjector;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepCustomFragment;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepCustomFragment_MembersInjector;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepFragment;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepFragment_MembersInjector;
import com.solrotix.settings.ui.captions.FireTvCaptionsGuidedStepFragment;
import com.solrotix.settings.ui.captions.FireTvCaptionsGuidedStepFragment_MembersInjector;
import com.solrotix.settings.ui.favorites.FavoritesGuidanceStepFragment;
import com.solrotix.settings.ui.favorites.FavoritesGuidanceStepFragment_MembersInjector;
import com.solrotix.settings.ui.help.HelpFragment;
import com.solrotix.settings.ui.help.HelpFragment_MembersInjector;
import com.solrotix.settings.ui.legal.LegalGuidanceStepFragment;
import com.solrotix.settings.ui.legal.LegalGuidanceStepFragment_MembersInjector;
import com.solrotix.settings.ui.legal.LicenseGuidanceStepFragment;
import com.solrotix.settings.ui.legal.LicenseGuidanceStepFragment_MembersInjector;
import com.solrotix.settings.ui.subscriptions.SubscriptionTemporaryFragment;
import com.solrotix.settings.ui.subscriptions.SubscriptionTemporaryFragment_MembersInjector;
import com.solrotix.settings.ui.subscriptions.SubscriptionsListFragment;
import com.solrotix.settings.ui.subscriptions.SubscriptionsListFragment_MembersInjector;
import com.solrotix.update.ForceUpdateFragment;
import com.solrotix.video.morecontent.MoreContentFragment;
import com.solrotix.video.morecontent.MoreContentFragment_MembersInjector;
import com.solrotix.video.player.MoreLiveFragment;
import com.solrotix.video.player.MoreLiveFragment_MembersInjector;
import com.solrotix.video.player.UpNextEndCardFragment;
import com.solrotix.video.player.UpNextEndCardFragment_MembersInjector;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Holds the fragment-level component, its builder, and the top-level builder for the application's
 * components.
 */
public final class DaggerTvApplication_HiltComponents_SingletonC {

  /**
   * Fragment-level component. Every member it injects comes from one of the two enclosing
   * components, singletonCImpl or activityCImpl. It creates no objects of its own.
   */
  private static final class FragmentCImpl extends TvApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * activityRetainedCImpl and fragmentParam are accepted to match the builder's call but are not
     * kept, so nothing in this class can reach the fragment instance.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * ForceUpdateFragment takes nothing from this component, so the call returns without touching
     * the instance.
     */
    @Override
    public void injectForceUpdateFragment(ForceUpdateFragment arg0) {
    }

    /**
     * Each inject method fills the fragment's members and returns the same instance. Every get()
     * runs at injection time, so each fragment receives whatever the provider hands out at that
     * moment.
     */
    private OneIdLogoutGuidanceStepFragment injectOneIdLogoutGuidanceStepFragment2(OneIdLogoutGuidanceStepFragment instance) {
      OneIdLogoutGuidanceStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      OneIdLogoutGuidanceStepFragment_MembersInjector.injectAccountSettingsProvider(instance, activityCImpl.provideAccountSettingsProvider.get());
      // Settings providers come from the activity component, while the scheduler and analytics
      // broker come from the singleton component. Moving a binding between the two changes which
      // component owns it.
      OneIdLogoutGuidanceStepFragment_MembersInjector.injectSchedulerProvider(instance, singletonCImpl.provideSchedulerProvider.get());
      OneIdLogoutGuidanceStepFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      return instance;
    }

    /**
     * Captions and subscription-temporary fragments need only the common settings provider.
     */
    private CaptionsGuidedStepCustomFragment injectCaptionsGuidedStepCustomFragment2(CaptionsGuidedStepCustomFragment instance) {
      CaptionsGuidedStepCustomFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      return instance;
    }

    private CaptionsGuidedStepFragment injectCaptionsGuidedStepFragment2(CaptionsGuidedStepFragment instance) {
      CaptionsGuidedStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      return instance;
    }

    private FireTvCaptionsGuidedStepFragment injectFireTvCaptionsGuidedStepFragment2(FireTvCaptionsGuidedStepFragment instance) {
      FireTvCaptionsGuidedStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      // Unlike the other captions fragments, the FireTv variant also needs the feature config
      // repository from the singleton component.
      FireTvCaptionsGuidedStepFragment_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      return instance;
    }

    /**
     * Account and favorites repositories both come from the singleton component, so every activity
     * shares the same source.
     */
    private FavoritesGuidanceStepFragment injectFavoritesGuidanceStepFragment2(FavoritesGuidanceStepFragment instance) {
      FavoritesGuidanceStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      FavoritesGuidanceStepFragment_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepositoryProvider.get());
      FavoritesGuidanceStepFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.provideFavoritesRepositoryProvider.get());
      return instance;
    }

    private HelpFragment injectHelpFragment2(HelpFragment instance) {
      HelpFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      HelpFragment_MembersInjector.injectHelpSettingsProvider(instance, activityCImpl.provideHelpSettingsProvider.get());
      // Support insights come from a method call on the singleton component rather than a provider
      // field, unlike every other member injected here.
      HelpFragment_MembersInjector.injectSupportInsights(instance, singletonCImpl.supportInsights());
      return instance;
    }

    private LegalGuidanceStepFragment injectLegalGuidanceStepFragment2(LegalGuidanceStepFragment instance) {
      LegalGuidanceStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      LegalGuidanceStepFragment_MembersInjector.injectLegalSettingsProvider(instance, activityCImpl.provideLegalSettingsProvider.get());
      LegalGuidanceStepFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    private LicenseGuidanceStepFragment injectLicenseGuidanceStepFragment2(LicenseGuidanceStepFragment instance) {
      LicenseGuidanceStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      LicenseGuidanceStepFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    private SubscriptionTemporaryFragment injectSubscriptionTemporaryFragment2(SubscriptionTemporaryFragment instance) {
      SubscriptionTemporaryFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      return instance;
    }

    private SubscriptionsListFragment injectSubscriptionsListFragment2(SubscriptionsListFragment instance) {
      SubscriptionsListFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      SubscriptionsListFragment_MembersInjector.injectSubscriptionSettingsProvider(instance, activityCImpl.provideSubscriptionSettingsProvider.get());
      SubscriptionsListFragment_MembersInjector.injectSchedulerProvider(instance, singletonCImpl.provideSchedulerProvider.get());
      // The pre-purchase click listener is activity-level, so it is tied to the hosting activity
      // rather than to the application.
      SubscriptionsListFragment_MembersInjector.injectPrePurchaseContentClickListener(instance, activityCImpl.providePrePurchaseContentClickListener$application_releaseProvider.get());
      return instance;
    }

    private MoreContentFragment injectMoreContentFragment2(MoreContentFragment instance) {
      MoreContentFragment_MembersInjector.injectOnRowItemViewClickedListener(instance, activityCImpl.provideOnRowItemViewClickedListener$application_releaseProvider.get());
      return instance;
    }

    private MoreLiveFragment injectMoreLiveFragment2(MoreLiveFragment instance) {
      MoreLiveFragment_MembersInjector.injectPageProvider(instance, singletonCImpl.providePageProvider.get());
      // The member is named startup repository but receives the API config repository binding.
      // Renaming either side must keep this pairing.
      MoreLiveFragment_MembersInjector.injectStartupRepository(instance, singletonCImpl.provideApiConfigRepositoryProvider.get());
      MoreLiveFragment_MembersInjector.injectPageConfigRepository(instance, singletonCImpl.providePageConfigRepositoryProvider.get());
      // This is the same row-click listener binding that MoreContentFragment receives, taken from
      // the activity component.
      MoreLiveFragment_MembersInjector.injectOnRowItemViewClickedListener(instance, activityCImpl.provideOnRowItemViewClickedListener$application_releaseProvider.get());
      MoreLiveFragment_MembersInjector.injectOneIdRepository(instance, singletonCImpl.provideOneIdRepositoryProvider.get());
      MoreLiveFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      MoreLiveFragment_MembersInjector.injectVideoPlayerHistoryUtil(instance, singletonCImpl.videoPlayerHistoryUtilProvider.get());
      return instance;
    }

    private UpNextEndCardFragment injectUpNextEndCardFragment2(UpNextEndCardFragment instance) {
      // The translations repository is a singleton binding shared with MoreLiveFragment.
      UpNextEndCardFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      return instance;
    }
  }

  /**
   * Builds one FragmentCImpl per fragment. The three parent components are fixed at construction,
   * and only the fragment is supplied afterwards.
   */
  private static final class FragmentCBuilder implements TvApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * This field is not final because it is set after construction. It stays null until fragment()
     * is called.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment is rejected here with a NullPointerException rather than at build time.
      // Calling this again replaces the earlier fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was never called, so a fragment component is
      // never created without its fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Top-level builder. Only the seven modules held in fields are kept. Every deprecated setter
   * below checks its argument for null and then drops it, so passing such a module does not change
   * the built component.
   */
  public static final class Builder {
    private AppForceUpdateModule appForceUpdateModule;

    private ApplicationContextModule applicationContextModule;

    private FireTvForceUpdateModule fireTvForceUpdateModule;

    private OneIdAuthModule oneIdAuthModule;

    private OneIdDataModule oneIdDataModule;

    private PaywallApiModule paywallApiModule;

    private WatchNextModule watchNextModule;

    /**
     * Private, so instances are created only from within the enclosing class.
     */
    private Builder() {
    }

    /**
     * Stored setters keep the module. A second call overwrites the first, and a null argument
     * throws NullPointerException.
     */
    public Builder appForceUpdateModule(AppForceUpdateModule appForceUpdateModule) {
      this.appForceUpdateModule = Preconditions.checkNotNull(appForceUpdateModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The module is checked and dropped. A null argument still throws, and the builder is returned
     * so call chains keep working.
     */
    @Deprecated
    public Builder configurationModule(ConfigurationModule configurationModule) {
      Preconditions.checkNotNull(configurationModule);
      return this;
    }

    @Deprecated
    public Builder coroutinesScopesModule(CoroutinesScopesModule coroutinesScopesModule) {
      Preconditions.checkNotNull(coroutinesScopesModule);
      return this;
    }

    @Deprecated
    public Builder favoritesModule(FavoritesModule favoritesModule) {
      Preconditions.checkNotNull(favoritesModule);
      return this;
    }

    public Builder fireTvForceUpdateModule(FireTvForceUpdateModule fireTvForceUpdateModule) {
      this.fireTvForceUpdateModule = Preconditions.checkNotNull(fireTvForceUpdateModule);
      return this;
    }

    @Deprecated
    public Builder fireTvModule(FireTvModule fireTvModule) {
      Preconditions.checkNotNull(fireTvModule);
      return this;
    }

    /**
     * Both the wrapper and the plain module setter exist for account management, and neither one
     * stores its argument.
     */
    @Deprecated
    public Builder hiltWrapper_AccountManagementModule(
        HiltWrapper_AccountManagementModule hiltWrapper_AccountManagementModule) {
      Preconditions.checkNotNull(hiltWrapper_AccountManagementModule);
      return this;
    }

    @Deprecated
    public Builder accountManagementModule(AccountManagementModule accountManagementModule) {
      Preconditions.checkNotNull(accountManagementModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_AnalyticsBindingModule(
        HiltWrapper_AnalyticsBindingModule hiltWrapper_AnalyticsBindingModule) {
      Preconditions.checkNotNull(hiltWrapper_AnalyticsBindingModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_AnalyticsModule(
        HiltWrapper_AnalyticsModule hiltWrapper_AnalyticsModule) {
      Preconditions.checkNotNull(hiltWrapper_AnalyticsModule);
      return this;
    }

    @Deprecated
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_AppModule(HiltWrapper_AppModule hiltWrapper_AppModule) {
      Preconditions.checkNotNull(hiltWrapper_AppModule);
      return this;
    }

    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_CommerceModule(HiltWrapper_CommerceModule hiltWrapper_CommerceModule) {
      Preconditions.checkNotNull(hiltWrapper_CommerceModule);
      return this;
    }

    @Deprecated
    public Builder commerceModule(CommerceModule commerceModule) {
      Preconditions.checkNotNull(commerceModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_DataModule(HiltWrapper_DataModule hiltWrapper_DataModule) {
      Preconditions.checkNotNull(hiltWrapper_DataModule);
      return this;
    }

    @Deprecated
    public Builder dataModule(DataModule dataModule) {
      Preconditions.checkNotNull(dataModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_DssBindingModule(
        HiltWrapper_DssBindingModule hiltWrapper_DssBindingModule) {
      Preconditions.checkNotNull(hiltWrapper_DssBindingModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_FireTvBindingModule(
        HiltWrapper_FireTvBindingModule hiltWrapper_FireTvBindingModule) {
      Preconditions.checkNotNull(hiltWrapper_FireTvBindingModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_InsightsModule(HiltWrapper_InsightsModule hiltWrapper_InsightsModule) {
      Preconditions.checkNotNull(hiltWrapper_InsightsModule);
      return this;
    }

    @Deprecated
    public Builder insightsModule(InsightsModule insightsModule) {
      Preconditions.checkNotNull(insightsModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_PageApiBindingModule(
        HiltWrapper_PageApiBindingModule hiltWrapper_PageApiBindingModule) {
      Preconditions.checkNotNull(hiltWrapper_PageApiBindingModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_PaywallWizardModule(
        HiltWrapper_PaywallWizardModule hiltWrapper_PaywallWizardModule) {
      Preconditions.checkNotNull(hiltWrapper_PaywallWizardModule);
      return this;
    }

    @Deprecated
    public Builder paywallWizardModule(PaywallWizardModule paywallWizardModule) {
      Preconditions.checkNotNull(paywallWizardModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_StartupInitializerModule(
        HiltWrapper_StartupInitializerModule hiltWrapper_StartupInitializerModule) {
      Preconditions.checkNotNull(hiltWrapper_StartupInitializerModule);
      return this;
    }

    @Deprecated
    public Builder mediaApiModule(MediaApiModule mediaApiModule) {
      Preconditions.checkNotNull(mediaApiModule);
      return this;
    }

    /**
     * The OneId auth and data modules are kept separately, and each must be non-null when set.
     */
    public Builder oneIdAuthModule(OneIdAuthModule oneIdAuthModule) {
      this.oneIdAuthModule = Preconditions.checkNotNull(oneIdAuthModule);
      return this;
    }

    public Builder oneIdDataModule(OneIdDataModule oneIdDataModule) {
      this.oneIdDataModule = Preconditions.checkNotNull(oneIdDataModule);
      return this;
    }

    /**
     * The paywall API module is kept, while the paywall wizard setters above drop their modules.
     */
    public Builder paywallApiModule(PaywallApiModule paywallApiModule) {
      this.paywallApiModule = Preconditions.checkNotNull(paywallApiModule);
      return this;
    }

    @Deprecated
    public Builder progressModule(ProgressModule progressModule) {
      Preconditions.checkNotNull(progressModule);
      return this;
    }

    @Deprecated
    public Builder recommendationModule(RecommendationModule recommendationModule) {
      Preconditions.checkNotNull(recommendationModule);
      return this;
    }

    @Deprecated
    public Builder uiModule(UiModule uiModule) {
      Preconditions.checkNotNull(uiModule);
      return this;
    }

    /**
     * The watch-next module is the last stored module. Any module not set here is left null in the
     * builder.
     */
    public Builder watchNextModule(WatchNextModule watchNextModule) {
      this.watchNextModule = Preconditions.checkNotNull(watchNextModule);
      return this;
    }
  }
}
