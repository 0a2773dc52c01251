/*
 * Declares the application's dependency-injection component tree as abstract classes, one per
 * Android scope: singleton, service, activity-retained, activity, view model, view, fragment, and
 * view-with-fragment. Each component reaches its children only through the builder accessors it
 * exposes. The chain runs from SingletonC to ActivityRetainedC, ActivityC, FragmentC and
 * ViewWithFragmentC, with ViewC and ViewModelC hanging off ActivityC and ServiceC off SingletonC.
 * A component can inject a class once it implements that class's _GeneratedInjector interface, so
 * the list a class appears in decides which scope serves it. Child builders are seeded with their
 * Android object before build(), and the small builder modules bind each concrete Builder to the
 * library's builder interface.
 */
package com.solrotix.androidtv;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.solrotix.androidtv.background.ConfigSyncJobService_GeneratedInjector;
import com.solrotix.androidtv.launcher.CapabilityRequestReceiver_GeneratedInjector;
import com.solrotix.androidtv.page.PageControllerActivity_GeneratedInjector;
import com.solrotix.androidtv.page.entity.EntityPageActivity_GeneratedInjector;
import com.solrotix.androidtv.recommendation.PeriodicRecommendationCheckService_GeneratedInjector;
import com.solrotix.androidtv.recommendation.RecommendationReceiver_GeneratedInjector;
import com.solrotix.androidtv.recommendation.RecommendationService_GeneratedInjector;
import com.solrotix.androidtv.ui.AffiliateLoginGuidanceActivity_GeneratedInjector;
import com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment_GeneratedInjector;
import com.solrotix.androidtv.ui.BannerDisplayFragment_GeneratedInjector;
import com.solrotix.androidtv.ui.ContextualMenuActivity_GeneratedInjector;
import com.solrotix.androidtv.ui.ContextualMenuFragment_GeneratedInjector;
import com.solrotix.androidtv.ui.DialogActivity_GeneratedInjector;
import com.solrotix.androidtv.ui.DialogConfirmFragment_GeneratedInjector;
import com.solrotix.androidtv.ui.DialogFragment_GeneratedInjector;
import com.solrotix.androidtv.ui.MvpdListPickerActivity_GeneratedInjector;
import com.solrotix.androidtv.ui.MvpdPickerActivity_GeneratedInjector;
import com.solrotix.androidtv.ui.OneIdLoginCodeGuidanceStepFragment_GeneratedInjector;
import com.solrotix.androidtv.ui.OneIdLoginGuidanceActivity_GeneratedInjector;
import com.solrotix.androidtv.ui.OneIdLoginVerificationGuidanceStepFragment_GeneratedInjector;
import com.solrotix.androidtv.ui.RegistrationRequiredStepFragment_GeneratedInjector;
import com.solrotix.androidtv.ui.UpcomingActivity_GeneratedInjector;
import com.solrotix.androidtv.ui.UserEducationActivity_GeneratedInjector;
import com.solrotix.androidtv.ui.UserEducationFragment_GeneratedInjector;
import com.solrotix.androidtv.ui.WelcomeActivity_GeneratedInjector;
import com.solrotix.androidtv.watchnext.WatchNextService_GeneratedInjector;
import com.solrotix.auth.oneid.OneIdAuthActivity_GeneratedInjector;
import com.solrotix.auth.oneid.createaccount.CreateAccountFragment_GeneratedInjector;
import com.solrotix.auth.oneid.dualauth.DualAuthFragment_GeneratedInjector;
import com.solrotix.auth.oneid.login.LoginFragment_GeneratedInjector;
import com.solrotix.auth.oneid.prompts.AreYouSureFragment_GeneratedInjector;
import com.solrotix.auth.oneid.prompts.CancelEmailFragment_GeneratedInjector;
import com.solrotix.auth.oneid.prompts.ContactCsrFragment_GeneratedInjector;
import com.solrotix.auth.oneid.prompts.ExpiredCodeFragment_GeneratedInjector;
import com.solrotix.auth.oneid.prompts.HavingTroubleFragment_GeneratedInjector;
import com.solrotix.auth.oneid.prompts.PolicyAcceptanceFragment_GeneratedInjector;
import com.solrotix.auth.oneid.prompts.SentYouAnEmailFragment_GeneratedInjector;
import com.solrotix.auth.oneid.prompts.SomethingWentWrongFragment_GeneratedInjector;
import com.solrotix.auth.policy.PolicyActivity_GeneratedInjector;
import com.solrotix.auth.policy.PolicySelectionFragment_GeneratedInjector;
import com.solrotix.auth.policy.PolicyViewFragment_GeneratedInjector;
import com.solrotix.commerce.core.PostPurchaseScreenActivity_GeneratedInjector;
import com.solrotix.commerce.core.restoration.BamTempAccessRetryService_GeneratedInjector;
import com.solrotix.commerce.cuento.ui.activities.ComposePaywallActivity_GeneratedInjector;
import com.solrotix.player.controls.PlayerControlsFragment_GeneratedInjector;
import com.solrotix.settings.ui.account.AccountActivity_GeneratedInjector;
import com.solrotix.settings.ui.account.AccountGuidanceStepFragment_GeneratedInjector;
import com.solrotix.settings.ui.account.AffiliateLogoutGuidanceStepFragment_GeneratedInjector;
import com.solrotix.settings.ui.account.OneIdLogoutGuidanceStepFragment_GeneratedInjector;
import com.solrotix.settings.ui.captions.CaptionsActivity_GeneratedInjector;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepCustomFragment_GeneratedInjector;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepFragment_GeneratedInjector;
import com.solrotix.settings.ui.captions.FireTvCaptionsActivity_GeneratedInjector;
import com.solrotix.settings.ui.captions.FireTvCaptionsGuidedStepFragment_GeneratedInjector;
import com.solrotix.settings.ui.favorites.FavoritesActivity_GeneratedInjector;
import com.solrotix.settings.ui.favorites.FavoritesGuidanceStepFragment_GeneratedInjector;
import com.solrotix.settings.ui.help.HelpActivity_GeneratedInjector;
import com.solrotix.settings.ui.help.HelpFragment_GeneratedInjector;
import com.solrotix.settings.ui.legal.LegalActivity_GeneratedInjector;
import com.solrotix.settings.ui.legal.LegalGuidanceStepFragment_GeneratedInjector;
import com.solrotix.settings.ui.legal.LicenseGuidanceStepFragment_GeneratedInjector;
import com.solrotix.settings.ui.subscriptions.SubscriptionTemporaryFragment_GeneratedInjector;
import com.solrotix.settings.ui.subscriptions.SubscriptionsListFragment_GeneratedInjector;
import com.solrotix.settings.ui.subscriptions.SubscriptionsSetUpActivity_GeneratedInjector;
import com.solrotix.settings.ui.video.VideoSettingsActivity_GeneratedInjector;
import com.solrotix.startup.presentation.StartupActivity_GeneratedInjector;
import com.solrotix.update.ForceUpdateActivity_GeneratedInjector;
import com.solrotix.update.ForceUpdateFragment_GeneratedInjector;
import com.solrotix.video.morecontent.MoreContentFragment_GeneratedInjector;
import com.solrotix.video.player.AuthExoPlayerActivity_GeneratedInjector;
import com.solrotix.video.player.MoreLiveFragment_GeneratedInjector;
import com.solrotix.video.player.StandardExoPlayerActivity_GeneratedInjector;
import com.solrotix.video.player.UpNextEndCardFragment_GeneratedInjector;
import com.solrotix.video.streampicker.StreamPickerScreenActivity_GeneratedInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

/**
 * Every member is a nested type. The injection framework supplies concrete implementations of
 * these abstract components, filling in the abstract accessors and the inject methods inherited
 * from the injector interfaces.
 */
public final class TvApplication_HiltComponents {
  /**
   * Private and empty so the holder cannot be instantiated; it only namespaces the nested
   * components.
   */
  private TvApplication_HiltComponents() {
  }

  /**
   * Maps the library's ServiceComponentBuilder type to ServiceC.Builder, so framework code asking
   * for the generic builder receives this component's builder. The six interfaces after it follow
   * the same pattern for the other scopes.
   */
  interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Resolves ActivityRetainedComponentBuilder to ActivityRetainedC.Builder, which SingletonC hands
   * out from retainedComponentBuilder().
   */
  interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Resolves ActivityComponentBuilder to ActivityC.Builder, the builder ActivityRetainedC returns
   * from activityComponentBuilder().
   */
  interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Resolves ViewModelComponentBuilder to ViewModelC.Builder, which ActivityC exposes through
   * getViewModelComponentBuilder().
   */
  interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Resolves ViewComponentBuilder to ViewC.Builder, returned by ActivityC's viewComponentBuilder()
   * for views attached directly to an activity.
   */
  interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Resolves FragmentComponentBuilder to FragmentC.Builder, reached through ActivityC's
   * fragmentComponentBuilder().
   */
  interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Resolves ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder, the only child builder
   * FragmentC exposes.
   */
  interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Component for Android services, built per service through SingletonC's
   * serviceComponentBuilder(). Each listed injector adds an inject method for one service class,
   * so a newly injected service must add its interface here.
   */
  public abstract static class ServiceC implements ServiceComponent,
      ConfigSyncJobService_GeneratedInjector,
      PeriodicRecommendationCheckService_GeneratedInjector,
      RecommendationService_GeneratedInjector,
      WatchNextService_GeneratedInjector,
      BamTempAccessRetryService_GeneratedInjector,
      GeneratedComponent {
    /**
     * Seeded with the Service being injected. Call service() before build(), because Dagger
     * builders reject build() while a required bound instance is unset.
     */
    interface Builder extends ServiceComponentBuilder {
      @Override
      ServiceComponent build();

      /**
       * Its return type is the library interface, so chained calls continue on that interface
       * rather than on ServiceC.Builder.
       */
      @Override
      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Application-wide root component. Besides the application it injects the three broadcast
   * receivers, which have no narrower component in this tree, so their dependencies come from
   * singleton scope. TvApplication_GeneratedInjector and DeepLinkReceiver_GeneratedInjector have
   * no import and therefore resolve from this package.
   */
  public abstract static class SingletonC implements TvApplication_GeneratedInjector,
      CapabilityRequestReceiver_GeneratedInjector,
      DeepLinkReceiver_GeneratedInjector,
      RecommendationReceiver_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      GeneratedComponent {
    /**
     * A raw Set that FragmentGetContextFix reads to decide whether the fragment getContext fix is
     * disabled.
     */
    @Override
    public abstract Set getDisableFragmentGetContextFix();

    /**
     * ActivityRetainedComponentManager obtains the retained-level builder here, which is why
     * SingletonC implements that manager's builder entry point.
     */
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    /**
     * ServiceComponentManager calls this to create a ServiceC per service, so services sit
     * directly under the singleton level with no activity parent.
     */
    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }

  /**
   * Scope that outlives a single Activity instance across configuration changes. It injects
   * nothing itself; it only hands out activity builders and its lifecycle.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Each Activity gets its ActivityC from this builder, so activity-level objects can depend on
     * anything bound at the retained level or above.
     */
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    /**
     * Lets retained objects register for the callback fired when the retained scope is cleared. It
     * serves the manager's lifecycle entry point.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    /**
     * Unlike the other builders here, it has no seed method: build() needs nothing beyond the
     * parent component.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();
    }
  }

  /**
   * Activity-level component. Each injector interface supplies an inject method for one activity
   * class, so an activity's kind, not its package, decides that it belongs in this list. It also
   * acts as the entry point for view model factories and for creating fragment components.
   */
  public abstract static class ActivityC implements ActivityComponent,
      PageControllerActivity_GeneratedInjector,
      EntityPageActivity_GeneratedInjector,
      AffiliateLoginGuidanceActivity_GeneratedInjector,
      ContextualMenuActivity_GeneratedInjector,
      DialogActivity_GeneratedInjector,
      MvpdListPickerActivity_GeneratedInjector,
      MvpdPickerActivity_GeneratedInjector,
      OneIdLoginGuidanceActivity_GeneratedInjector,
      UpcomingActivity_GeneratedInjector,
      UserEducationActivity_GeneratedInjector,
      WelcomeActivity_GeneratedInjector,
      OneIdAuthActivity_GeneratedInjector,
      PolicyActivity_GeneratedInjector,
      PostPurchaseScreenActivity_GeneratedInjector,
      ComposePaywallActivity_GeneratedInjector,
      AccountActivity_GeneratedInjector,
      CaptionsActivity_GeneratedInjector,
      FireTvCaptionsActivity_GeneratedInjector,
      FavoritesActivity_GeneratedInjector,
      HelpActivity_GeneratedInjector,
      LegalActivity_GeneratedInjector,
      SubscriptionsSetUpActivity_GeneratedInjector,
      VideoSettingsActivity_GeneratedInjector,
      StartupActivity_GeneratedInjector,
      ForceUpdateActivity_GeneratedInjector,
      AuthExoPlayerActivity_GeneratedInjector,
      StandardExoPlayerActivity_GeneratedInjector,
      StreamPickerScreenActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
    // FragmentComponentManager uses this to create a FragmentC for each fragment hosted by the
    // activity.
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    // DefaultViewModelFactories calls this to wrap the activity's default
    // ViewModelProvider.Factory, so view models known to the component are built through it.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Feeds the view model factory, which builds a fresh ViewModelC for each requested view model,
    // seeded with that view model's SavedStateHandle and ViewModelLifecycle.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // A raw Map of the view model keys this component can provide. The factory checks the
    // requested class against it to choose between injected construction and the default factory.
    @Override
    public abstract Map getViewModelKeys();

    // Not an override, unlike the accessors above. It gives views attached to the activity their
    // ViewC builder.
    public abstract ViewComponentBuilder viewComponentBuilder();

    // Seed it with activity() before build() so activity-level bindings can use the Activity
    // instance.
    interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponent build();

      @Override
      ActivityComponentBuilder activity(Activity activity);
    }
  }

  /**
   * Per-view-model component whose only job is to expose the provider map that the factory reads.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * A raw Map from view model key to provider. HiltViewModelFactory looks up the requested view
     * model here once this component is built.
     */
    @Override
    public abstract Map getHiltViewModelMap();

    /**
     * Both savedStateHandle() and viewModelLifecycle() seed the component before build(). The
     * handle lets a view model restore state, and the lifecycle signals when the view model is
     * cleared.
     */
    interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      @Override
      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
    }
  }

  /**
   * Component for views attached directly to an activity. It lists no injector interfaces, so no
   * view class is injected through it.
   */
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
      @Override
      ViewComponent build();

      /**
       * Binds the View being injected before build().
       */
      @Override
      ViewComponentBuilder view(View view);
    }
  }

  /**
   * Fragment-level component and child of ActivityC, so fragment bindings can reach activity and
   * retained ones. Every injected fragment must list its injector interface here.
   */
  public abstract static class FragmentC implements FragmentComponent,
      AffiliateLoginVerificationGuidanceStepFragment_GeneratedInjector,
      BannerDisplayFragment_GeneratedInjector,
      ContextualMenuFragment_GeneratedInjector,
      DialogConfirmFragment_GeneratedInjector,
      DialogFragment_GeneratedInjector,
      OneIdLoginCodeGuidanceStepFragment_GeneratedInjector,
      OneIdLoginVerificationGuidanceStepFragment_GeneratedInjector,
      RegistrationRequiredStepFragment_GeneratedInjector,
      UserEducationFragment_GeneratedInjector,
      CreateAccountFragment_GeneratedInjector,
      DualAuthFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      AreYouSureFragment_GeneratedInjector,
      CancelEmailFragment_GeneratedInjector,
      ContactCsrFragment_GeneratedInjector,
      ExpiredCodeFragment_GeneratedInjector,
      HavingTroubleFragment_GeneratedInjector,
      PolicyAcceptanceFragment_GeneratedInjector,
      SentYouAnEmailFragment_GeneratedInjector,
      SomethingWentWrongFragment_GeneratedInjector,
      PolicySelectionFragment_GeneratedInjector,
      PolicyViewFragment_GeneratedInjector,
      PlayerControlsFragment_GeneratedInjector,
      AccountGuidanceStepFragment_GeneratedInjector,
      AffiliateLogoutGuidanceStepFragment_GeneratedInjector,
      OneIdLogoutGuidanceStepFragment_GeneratedInjector,
      CaptionsGuidedStepCustomFragment_GeneratedInjector,
      CaptionsGuidedStepFragment_GeneratedInjector,
      FireTvCaptionsGuidedStepFragment_GeneratedInjector,
      FavoritesGuidanceStepFragment_GeneratedInjector,
      HelpFragment_GeneratedInjector,
      LegalGuidanceStepFragment_GeneratedInjector,
      LicenseGuidanceStepFragment_GeneratedInjector,
      SubscriptionTemporaryFragment_GeneratedInjector,
      SubscriptionsListFragment_GeneratedInjector,
      ForceUpdateFragment_GeneratedInjector,
      MoreContentFragment_GeneratedInjector,
      MoreLiveFragment_GeneratedInjector,
      UpNextEndCardFragment_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      /**
       * Binds the Fragment before build(), so fragment-level bindings can use it.
       */
      @Override
      FragmentComponentBuilder fragment(Fragment fragment);
    }

    // Builds components for views created inside a fragment, giving those views fragment-level
    // bindings as well as activity ones.
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    // Fragment counterpart of ActivityC's factory hook, so view models requested from a fragment
    // also go through the injection-aware factory.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();
  }

  /**
   * Like ViewC, but parented by FragmentC; it also lists no injectors.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      ViewWithFragmentComponent build();

      /**
       * Binds the View before build().
       */
      @Override
      ViewWithFragmentComponentBuilder view(View view);
    }
  }
}
