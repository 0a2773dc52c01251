package com.solrotix.androidtv;
import com.solrotix.androidtv.page.EntityPageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.androidtv.page.PageControllerActivity;
import com.solrotix.androidtv.page.PageControllerActivity_MembersInjector;
import com.solrotix.androidtv.page.entity.EntityPageActivity;
import com.solrotix.androidtv.page.entity.EntityPageActivity_MembersInjector;
import com.solrotix.androidtv.player.VideoBackgroundActivity_MembersInjector;
import com.solrotix.androidtv.ui.AffiliateLoginGuidanceActivity;
import com.solrotix.androidtv.ui.BaseAffiliateLoginGuidanceActivity_MembersInjector;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.androidtv.ui.ContextualMenuActivity;
import com.solrotix.androidtv.ui.ContextualMenuActivity_MembersInjector;
import com.solrotix.androidtv.ui.DialogActivity;
import com.solrotix.androidtv.ui.MvpdListPickerActivity;
import com.solrotix.androidtv.ui.MvpdListPickerActivity_MembersInjector;
import com.solrotix.androidtv.ui.MvpdPickerActivity;
import com.solrotix.androidtv.ui.MvpdPickerActivity_MembersInjector;
import com.solrotix.androidtv.ui.OneIdLoginGuidanceActivity;
import com.solrotix.androidtv.ui.OneIdLoginGuidanceActivity_MembersInjector;
import com.solrotix.androidtv.ui.UpcomingActivity;
import com.solrotix.androidtv.ui.UpcomingActivity_MembersInjector;
import com.solrotix.androidtv.ui.UserEducationActivity;
import com.solrotix.androidtv.ui.WelcomeActivity;
import com.solrotix.androidtv.ui.WelcomeActivity_MembersInjector;
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener;
import com.solrotix.androidtv.utils.BaselineProfileUtils;
import com.solrotix.androidtv.utils.FireTvNavigationUtils;
import com.solrotix.auth.oneid.OneIdAuthActivity;
import com.solrotix.auth.oneid.createaccount.CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.auth.oneid.dualauth.DualAuthQrFlowViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.auth.oneid.dualauth.GuestFlowViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.auth.oneid.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.auth.oneid.prompts.PolicyAcceptanceModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.auth.oneid.prompts.SentYouAnEmailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.auth.policy.PolicyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.commerce.core.PostPurchaseScreenActivity;
import com.solrotix.commerce.cuento.ui.activities.ComposePaywallActivity;
import com.solrotix.data.model.page.PageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.search.SearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.settings.VideoSettingsProvider;
import com.solrotix.settings.model.SettingsPageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.settings.ui.account.AccountActivity;
import com.solrotix.settings.ui.captions.CaptionsActivity;
import com.solrotix.settings.ui.captions.FireTvCaptionsActivity;
import com.solrotix.settings.ui.favorites.FavoritesActivity;
import com.solrotix.settings.ui.help.HelpActivity;
import com.solrotix.settings.ui.legal.LegalActivity;
import com.solrotix.settings.ui.subscriptions.SubscriptionsSetUpActivity;
import com.solrotix.settings.ui.video.VideoSettingsActivity;
import com.solrotix.startup.presentation.StartupActivity;
import com.solrotix.startup.presentation.StartupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.ui.navigation.NavigationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.video.morecontent.MoreContentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solrotix.video.player.AuthExoPlayerActivity;
import com.solrotix.video.player.StandardExoPlayerActivity;
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler;
import com.solrotix.video.streampicker.StreamPickerScreenActivity;
import com.solrotix.video.streampicker.StreamPickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.google.common.collect.ImmutableSet;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds the component implementations for the application's dependency graph; activity-level
 * wiring lives in the nested ActivityCImpl.
 */
public final class DaggerTvApplication_HiltComponents_SingletonC {
  /**
   * Activity-scoped component. It resolves its own bindings from the provider fields below, and
   * everything else from the singleton component, which outlives every activity.
   */
  private static final class ActivityCImpl extends TvApplication_HiltComponents.ActivityC {
    /**
     * Self-reference so fragment and view builders can take the same parent instance the singleton
     * and retained parents are passed as.
     */
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * These provider fields have no initializer. They must be assigned before any inject method
     * runs, or the get() calls below throw NullPointerException.
     */
    private Provider<OnRowItemViewClickedListener> provideOnRowItemViewClickedListener$application_releaseProvider;

    private Provider<BaselineProfileUtils> baselineProfileUtilsProvider;

    private Provider<StandardVideoPlaybackHandler> standardVideoPlaybackHandlerProvider;

    private Provider<VideoSettingsProvider> provideVideoSettingsProvider;

    /**
     * Each public inject method hands off to a private helper that sets the fields and returns the
     * same instance. The return value is not used here.
     */
    @Override
    public void injectPageControllerActivity(PageControllerActivity arg0) {
      injectPageControllerActivity2(arg0);
    }

    @Override
    public void injectEntityPageActivity(EntityPageActivity arg0) {
      injectEntityPageActivity2(arg0);
    }

    @Override
    public void injectAffiliateLoginGuidanceActivity(AffiliateLoginGuidanceActivity arg0) {
      injectAffiliateLoginGuidanceActivity2(arg0);
    }

    @Override
    public void injectContextualMenuActivity(ContextualMenuActivity arg0) {
      injectContextualMenuActivity2(arg0);
    }

    @Override
    public void injectDialogActivity(DialogActivity arg0) {
      injectDialogActivity2(arg0);
    }

    @Override
    public void injectMvpdListPickerActivity(MvpdListPickerActivity arg0) {
      injectMvpdListPickerActivity2(arg0);
    }

    @Override
    public void injectMvpdPickerActivity(MvpdPickerActivity arg0) {
      injectMvpdPickerActivity2(arg0);
    }

    @Override
    public void injectOneIdLoginGuidanceActivity(OneIdLoginGuidanceActivity arg0) {
      injectOneIdLoginGuidanceActivity2(arg0);
    }

    @Override
    public void injectUpcomingActivity(UpcomingActivity arg0) {
      injectUpcomingActivity2(arg0);
    }

    @Override
    public void injectUserEducationActivity(UserEducationActivity arg0) {
      injectUserEducationActivity2(arg0);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity arg0) {
      injectWelcomeActivity2(arg0);
    }

    @Override
    public void injectOneIdAuthActivity(OneIdAuthActivity arg0) {
      injectOneIdAuthActivity2(arg0);
    }

    @Override
    public void injectPostPurchaseScreenActivity(PostPurchaseScreenActivity arg0) {
      injectPostPurchaseScreenActivity2(arg0);
    }

    @Override
    public void injectComposePaywallActivity(ComposePaywallActivity arg0) {
      injectComposePaywallActivity2(arg0);
    }

    @Override
    public void injectAccountActivity(AccountActivity arg0) {
      injectAccountActivity2(arg0);
    }

    @Override
    public void injectCaptionsActivity(CaptionsActivity arg0) {
      injectCaptionsActivity2(arg0);
    }

    @Override
    public void injectFireTvCaptionsActivity(FireTvCaptionsActivity arg0) {
      injectFireTvCaptionsActivity2(arg0);
    }

    @Override
    public void injectFavoritesActivity(FavoritesActivity arg0) {
      injectFavoritesActivity2(arg0);
    }

    @Override
    public void injectHelpActivity(HelpActivity arg0) {
      injectHelpActivity2(arg0);
    }

    @Override
    public void injectLegalActivity(LegalActivity arg0) {
      injectLegalActivity2(arg0);
    }

    @Override
    public void injectSubscriptionsSetUpActivity(SubscriptionsSetUpActivity arg0) {
      injectSubscriptionsSetUpActivity2(arg0);
    }

    @Override
    public void injectVideoSettingsActivity(VideoSettingsActivity arg0) {
      injectVideoSettingsActivity2(arg0);
    }

    @Override
    public void injectStartupActivity(StartupActivity arg0) {
      injectStartupActivity2(arg0);
    }

    @Override
    public void injectAuthExoPlayerActivity(AuthExoPlayerActivity arg0) {
      injectAuthExoPlayerActivity2(arg0);
    }

    @Override
    public void injectStandardExoPlayerActivity(StandardExoPlayerActivity arg0) {
      injectStandardExoPlayerActivity2(arg0);
    }

    @Override
    public void injectStreamPickerScreenActivity(StreamPickerScreenActivity arg0) {
      injectStreamPickerScreenActivity2(arg0);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new ViewModelCBuilder on every call, so each factory gets its own builder rather
      // than sharing one.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Hilt's default factory only creates ViewModels whose keys appear in this set; any other
      // ViewModel class falls back to the plain factory. A new injected ViewModel needs its key
      // added here. ImmutableSet.of keeps the first occurrence of a duplicate key, so repeating
      // one is harmless but adds nothing.
      return ImmutableSet.<String>of(CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DualAuthQrFlowViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EntityPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GuestFlowViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoreContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NavigationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PolicyAcceptanceModel_HiltModules_KeyModule_ProvideFactory.provide(), PolicyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SentYouAnEmailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StartupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StreamPickerViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // ViewModel components get only the singleton and retained parents, never activityCImpl.
      // ViewModels survive activity recreation, so holding the activity component would keep a
      // destroyed activity reachable.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments receive activityCImpl as a parent, so fragment injection can reach the
      // activity-level providers declared above.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views get the same three parents as fragments, giving them access to activity-level
      // bindings too.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Members are set superclass first (BaseFragmentActivity, then VideoBackgroundActivity), then
     * this class's own fields. Each get() is resolved per injection call, so a recreated activity
     * goes through this again.
     */
    private PageControllerActivity injectPageControllerActivity2(PageControllerActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      // The playback handler and video settings come from this component's own providers, not the
      // singleton component. They are tied to this activity component instance.
      VideoBackgroundActivity_MembersInjector.injectPlaybackHandler(instance, standardVideoPlaybackHandlerProvider.get());
      VideoBackgroundActivity_MembersInjector.injectVideoSettingsProvider(instance, provideVideoSettingsProvider.get());
      PageControllerActivity_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      PageControllerActivity_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      PageControllerActivity_MembersInjector.injectOnRowItemViewClickedListener(instance, provideOnRowItemViewClickedListener$application_releaseProvider.get());
      // This helper is called on every injection. A new activity instance always triggers a fresh
      // call rather than reusing a cached value here.
      PageControllerActivity_MembersInjector.injectSettingInteractionMediator(instance, settingInteractionMediator());
      PageControllerActivity_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      PageControllerActivity_MembersInjector.injectBaselineProfileUtils(instance, baselineProfileUtilsProvider.get());
      PageControllerActivity_MembersInjector.injectAnalyticsSectionProvider(instance, singletonCImpl.analyticsSectionProvider.get());
      return instance;
    }

    /**
     * Same base-class steps as PageControllerActivity, but only the listener and analytics tracker
     * are injected on top.
     */
    private EntityPageActivity injectEntityPageActivity2(EntityPageActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      VideoBackgroundActivity_MembersInjector.injectPlaybackHandler(instance, standardVideoPlaybackHandlerProvider.get());
      VideoBackgroundActivity_MembersInjector.injectVideoSettingsProvider(instance, provideVideoSettingsProvider.get());
      EntityPageActivity_MembersInjector.injectOnRowItemViewClickedListener(instance, provideOnRowItemViewClickedListener$application_releaseProvider.get());
      EntityPageActivity_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      return instance;
    }

    /**
     * The navigation utils are built with new on each injection. Every guidance activity gets its
     * own instance and never shares one through a provider.
     */
    private AffiliateLoginGuidanceActivity injectAffiliateLoginGuidanceActivity2(AffiliateLoginGuidanceActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      BaseAffiliateLoginGuidanceActivity_MembersInjector.injectNavigationUtils(instance, new FireTvNavigationUtils());
      return instance;
    }

    /**
     * Mixes singleton-scoped repositories with a freshly constructed FireTvNavigationUtils, which
     * is not shared between activities.
     */
    private ContextualMenuActivity injectContextualMenuActivity2(ContextualMenuActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      ContextualMenuActivity_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      ContextualMenuActivity_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepositoryProvider.get());
      ContextualMenuActivity_MembersInjector.injectNavigationUtils(instance, new FireTvNavigationUtils());
      ContextualMenuActivity_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      return instance;
    }

    /**
     * Only the two BaseFragmentActivity members are injected. This activity declares no injected
     * fields of its own.
     */
    private DialogActivity injectDialogActivity2(DialogActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      return instance;
    }

    /**
     * No BaseFragmentActivity members are injected for this activity, so bus and UI provider stay
     * unset. Only its own three fields are filled, all from singleton-level providers.
     */
    private MvpdListPickerActivity injectMvpdListPickerActivity2(MvpdListPickerActivity instance) {
      MvpdListPickerActivity_MembersInjector.injectAuthorizationConfigRepository(instance, singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
      MvpdListPickerActivity_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepositoryProvider.get());
      MvpdListPickerActivity_MembersInjector.injectAppCoroutineDispatchers(instance, singletonCImpl.provideCoroutineDispatchersProvider.get());
      return instance;
    }

    /**
     * As with MvpdListPickerActivity, nothing from BaseFragmentActivity is injected. Every
     * dependency here comes from the singleton component, including the access enabler and the
     * coroutine dispatchers.
     */
    private MvpdPickerActivity injectMvpdPickerActivity2(MvpdPickerActivity instance) {
      MvpdPickerActivity_MembersInjector.injectApplicationTracker(instance, singletonCImpl.applicationTrackerProvider.get());
      MvpdPickerActivity_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      MvpdPickerActivity_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepositoryProvider.get());
      MvpdPickerActivity_MembersInjector.injectAlexaUtils(instance, singletonCImpl.bindAlexaUtilsProvider.get());
      MvpdPickerActivity_MembersInjector.injectAuthorizationConfigRepository(instance, singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
      MvpdPickerActivity_MembersInjector.injectAccessEnabler(instance, singletonCImpl.adobeAccessEnablerProvider.get());
      MvpdPickerActivity_MembersInjector.injectNewRelicUtils(instance, singletonCImpl.provideNewRelicUtilsProvider.get());
      MvpdPickerActivity_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      MvpdPickerActivity_MembersInjector.injectAppCoroutineDispatchers(instance, singletonCImpl.provideCoroutineDispatchersProvider.get());
      return instance;
    }

    /**
     * Base members first, then the authorization config repository from the singleton component.
     */
    private OneIdLoginGuidanceActivity injectOneIdLoginGuidanceActivity2(OneIdLoginGuidanceActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      OneIdLoginGuidanceActivity_MembersInjector.injectAuthorizationConfigRepository(instance, singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
      return instance;
    }

    /**
     * A single translations repository is the only member set here. No base-class injection takes
     * place for this activity.
     */
    private UpcomingActivity injectUpcomingActivity2(UpcomingActivity instance) {
      UpcomingActivity_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      return instance;
    }

    /**
     * Same two base members as DialogActivity and nothing else.
     */
    private UserEducationActivity injectUserEducationActivity2(UserEducationActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      return instance;
    }

    /**
     * Navigation utils are created fresh, as for the other guidance and welcome screens. Feature
     * config comes from the singleton component.
     */
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      WelcomeActivity_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      WelcomeActivity_MembersInjector.injectNavigationUtils(instance, new FireTvNavigationUtils());
      return instance;
    }
  }
}
