package com.solrotix.androidtv;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.solrotix.androidtv.page.EntityPageViewModel;
import com.solrotix.androidtv.settings.SettingsModelModule_ProvideCommonSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModelModule_ProvideDebugSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModelModule_ProvideHelpSettingsProviderFactory;
import com.solrotix.auth.oneid.createaccount.CreateAccountViewModel;
import com.solrotix.auth.oneid.dualauth.DualAuthQrFlowViewModel;
import com.solrotix.auth.oneid.dualauth.GuestFlowViewModel;
import com.solrotix.auth.oneid.login.LoginViewModel;
import com.solrotix.auth.oneid.prompts.PolicyAcceptanceModel;
import com.solrotix.auth.oneid.prompts.SentYouAnEmailViewModel;
import com.solrotix.auth.policy.PolicyViewModel;
import com.solrotix.data.model.page.HeaderButtonsBuilder;
import com.solrotix.data.model.page.PageViewModel;
import com.solrotix.search.SearchViewModel;
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.settings.DebugSettingsProvider;
import com.solrotix.settings.HelpSettingsProvider;
import com.solrotix.settings.model.SettingsPageViewModel;
import com.solrotix.startup.presentation.StartupViewModel;
import com.solrotix.ui.navigation.NavigationViewModel;
import com.solrotix.video.morecontent.MoreContentViewModel;
import com.solrotix.video.streampicker.StreamPickerViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness"
})
public final class DaggerTvApplication_HiltComponents_SingletonC {
  // Never instantiated; the outer class only holds the nested types and the static builder().
  private DaggerTvApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a new Builder, and nothing is shared between builders.
  public static Builder builder() {
    return new Builder();
  }

  private static final class ViewWithFragmentCImpl extends TvApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // The view is required. view() rejects null at once with a NullPointerException. build() throws
  // IllegalStateException if view() was never called. Calling view() again replaces the earlier
  // value.
  private static final class ViewWithFragmentCBuilder implements TvApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewModelCImpl extends TvApplication_HiltComponents.ViewModelC {
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Alias for this, set by the field initializer before the constructor body runs. Providers
     * created in initialize therefore already point at this component and can reach
     * headerButtonsBuilder(), savedStateHandle and the settings providers.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<CreateAccountViewModel> createAccountViewModelProvider;

    private Provider<DualAuthQrFlowViewModel> dualAuthQrFlowViewModelProvider;

    private Provider<EntityPageViewModel> entityPageViewModelProvider;

    private Provider<GuestFlowViewModel> guestFlowViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MoreContentViewModel> moreContentViewModelProvider;

    private Provider<NavigationViewModel> navigationViewModelProvider;

    private Provider<PageViewModel> pageViewModelProvider;

    private Provider<PolicyAcceptanceModel> policyAcceptanceModelProvider;

    private Provider<PolicyViewModel> policyViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SentYouAnEmailViewModel> sentYouAnEmailViewModelProvider;

    private Provider<SettingsPageViewModel> settingsPageViewModelProvider;

    private Provider<CommonSettingsProvider> provideCommonSettingsProvider;

    private Provider<DebugSettingsProvider> provideDebugSettingsProvider;

    private Provider<HelpSettingsProvider> provideHelpSettingsProvider;

    private Provider<StartupViewModel> startupViewModelProvider;

    private Provider<StreamPickerViewModel> streamPickerViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Runs after the fields are assigned. Provider fields are null until this returns, so no
      // provider may be used from inside the constructor.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Not cached: every call wraps the shared translation provider in a new HeaderButtonsBuilder.
     * EntityPageViewModel and PageViewModel each get their own.
     */
    private HeaderButtonsBuilder headerButtonsBuilder() {
      return new HeaderButtonsBuilder(singletonCImpl.provideTranslationProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each id is a case label in SwitchingProvider.get(), and each field must keep the id of its
      // own type. Provider fields without DoubleCheck build a new object on every get().
      this.createAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.dualAuthQrFlowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.entityPageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.guestFlowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.moreContentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.navigationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.pageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.policyAcceptanceModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.policyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.sentYouAnEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      // DoubleCheck keeps the first result. These three settings providers are therefore created
      // at most once per ViewModelCImpl and reused by every SettingsPageViewModel built from it.
      this.provideCommonSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13));
      this.provideDebugSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14));
      this.provideHelpSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15));
      // Assigned after the three settings providers it depends on. Case 12 reads those fields only
      // when get() runs, so initialize must finish before any provider here is called.
      this.settingsPageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.startupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.streamPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names and must match the view model classes exactly, or a
      // lookup finds no provider. The expected size of 15 equals the number of entries. Ids 13 to
      // 15 are absent because they are not view models. ImmutableMap.build() throws on a duplicate
      // key, and a new map is built on each call. The raw (Provider) casts widen each typed
      // provider to Provider<ViewModel>, which the class-level suppressions cover.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(15).put("com.solrotix.auth.oneid.createaccount.CreateAccountViewModel", (Provider) createAccountViewModelProvider)
          .put("com.solrotix.auth.oneid.dualauth.DualAuthQrFlowViewModel", (Provider) dualAuthQrFlowViewModelProvider)
          .put("com.solrotix.androidtv.page.EntityPageViewModel", (Provider) entityPageViewModelProvider)
          .put("com.solrotix.auth.oneid.dualauth.GuestFlowViewModel", (Provider) guestFlowViewModelProvider)
          .put("com.solrotix.auth.oneid.login.LoginViewModel", (Provider) loginViewModelProvider)
          .put("com.solrotix.video.morecontent.MoreContentViewModel", (Provider) moreContentViewModelProvider)
          .put("com.solrotix.ui.navigation.NavigationViewModel", (Provider) navigationViewModelProvider)
          .put("com.solrotix.data.model.page.PageViewModel", (Provider) pageViewModelProvider)
          .put("com.solrotix.auth.oneid.prompts.PolicyAcceptanceModel", (Provider) policyAcceptanceModelProvider)
          .put("com.solrotix.auth.policy.PolicyViewModel", (Provider) policyViewModelProvider)
          .put("com.solrotix.search.SearchViewModel", (Provider) searchViewModelProvider)
          .put("com.solrotix.auth.oneid.prompts.SentYouAnEmailViewModel", (Provider) sentYouAnEmailViewModelProvider)
          .put("com.solrotix.settings.model.SettingsPageViewModel", (Provider) settingsPageViewModelProvider)
          .put("com.solrotix.startup.presentation.StartupViewModel", (Provider) startupViewModelProvider)
          .put("com.solrotix.video.streampicker.StreamPickerViewModel", (Provider) streamPickerViewModelProvider)
          .build();
    }

    /**
     * Builds the binding chosen by id, so one class serves every binding of this component. Ids 0
     * to 11, 16 and 17 are view models, 12 is the settings page view model, and 13 to 15 are the
     * settings providers it uses. Dependencies are fetched from the component fields when get()
     * runs, not when the provider is constructed.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cast to T is unchecked. If a case label and the id given in initialize drift apart,
        // get() returns an object of the wrong type, and the failure only shows as a
        // ClassCastException where the caller uses it.
        switch (id) {
          case 0: // com.solrotix.auth.oneid.createaccount.CreateAccountViewModel 
          return (T) new CreateAccountViewModel(singletonCImpl.providePrePurchaseProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.oneIdLoginInsights());

          case 1: // com.solrotix.auth.oneid.dualauth.DualAuthQrFlowViewModel 
          return (T) new DualAuthQrFlowViewModel(singletonCImpl.providePrePurchaseProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.provideResources$application_releaseProvider.get());

          case 2: // com.solrotix.androidtv.page.EntityPageViewModel 
          // Same arguments in the same order as PageViewModel in case 7. A change to one
          // constructor's parameters likely needs the same change in the other case.
          return (T) new EntityPageViewModel(singletonCImpl.provideResources$application_releaseProvider.get(), singletonCImpl.provideProgressClientProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), viewModelCImpl.headerButtonsBuilder(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.providePageBackgroundDataProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get());

          case 3: // com.solrotix.auth.oneid.dualauth.GuestFlowViewModel 
          return (T) new GuestFlowViewModel(singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideSchedulerProvider.get());

          case 4: // com.solrotix.auth.oneid.login.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.providePrePurchaseProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 5: // com.solrotix.video.morecontent.MoreContentViewModel 
          // Uses the SavedStateHandle this component was built with, so the state is that of the
          // view model owner that requested the component.
          return (T) new MoreContentViewModel(singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.upNextProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 6: // com.solrotix.ui.navigation.NavigationViewModel 
          return (T) new NavigationViewModel(singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());

          case 7: // com.solrotix.data.model.page.PageViewModel 
          return (T) new PageViewModel(singletonCImpl.provideResources$application_releaseProvider.get(), singletonCImpl.provideProgressClientProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), viewModelCImpl.headerButtonsBuilder(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.providePageBackgroundDataProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get());

          case 8: // com.solrotix.auth.oneid.prompts.PolicyAcceptanceModel 
          return (T) new PolicyAcceptanceModel(singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get());

          case 9: // com.solrotix.auth.policy.PolicyViewModel 
          return (T) new PolicyViewModel(singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideSchedulerProvider.get());

          case 10: // com.solrotix.search.SearchViewModel 
          return (T) new SearchViewModel(singletonCImpl.provideResources$application_releaseProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get());

          case 11: // com.solrotix.auth.oneid.prompts.SentYouAnEmailViewModel 
          return (T) new SentYouAnEmailViewModel(singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.providePrePurchaseProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 12: // com.solrotix.settings.model.SettingsPageViewModel 
          // The three settings arguments come through this component's DoubleCheck providers.
          // Repeated builds here reuse the same settings providers, while a new
          // SettingsPageViewModel is created each time.
          return (T) new SettingsPageViewModel(viewModelCImpl.provideCommonSettingsProvider.get(), singletonCImpl.provideLocationRepositoryProvider.get(), viewModelCImpl.provideDebugSettingsProvider.get(), viewModelCImpl.provideHelpSettingsProvider.get());

          case 13: // com.solrotix.settings.CommonSettingsProvider 
          // The application context is taken from the singleton's context module on each call.
          // DoubleCheck around id 13 keeps this from running more than once per component.
          return (T) SettingsModelModule_ProvideCommonSettingsProviderFactory.provideCommonSettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 14: // com.solrotix.settings.DebugSettingsProvider 
          return (T) SettingsModelModule_ProvideDebugSettingsProviderFactory.provideDebugSettingsProvider(singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.provideDesecuredEnabledProvider.get());

          case 15: // com.solrotix.settings.HelpSettingsProvider 
          return (T) SettingsModelModule_ProvideHelpSettingsProviderFactory.provideHelpSettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideTranslationProvider.get(), FireTvModule.INSTANCE.provideVersionCode(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.provideInsightsSupportTokenProvider.get());

          case 16: // com.solrotix.startup.presentation.StartupViewModel 
          return (T) new StartupViewModel(singletonCImpl.bindStartupNavigatorProvider.get(), singletonCImpl.busProvider.get());

          case 17: // com.solrotix.video.streampicker.StreamPickerViewModel 
          return (T) new StreamPickerViewModel(singletonCImpl.providePageProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get());

          // Reached only for an id outside 0 to 17, which initialize never assigns.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Both savedStateHandle and viewModelLifecycle are required. Setters reject null with a
  // NullPointerException immediately. build() throws IllegalStateException if either was never
  // set. Calling a setter again replaces the earlier value.
  private static final class ViewModelCBuilder implements TvApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

}
