/*
 * Wires the application's dependency graph by hand with Dagger and Hilt component classes. A
 * singleton component holds app-wide objects. Child components for the retained activity, each
 * activity, fragment, view, view model and service reach back to it through stored parent
 * references. Each component fills its Provider fields in initialize(), mostly with
 * SwitchingProvider objects whose int id picks the switch case that builds the object. Scoped
 * bindings are wrapped in DoubleCheck so the first get() result is reused for that component's
 * lifetime. Nothing is built until a get() runs, so every Provider field must be assigned before
 * the first get(), and the inject methods then fill activities, fragments, services and receivers.
 */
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
import dagger.internal.LazyClassKeyMap;
import com.google.common.collect.Maps;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment_MembersInjector;
import com.solrotix.androidtv.ui.BannerDisplayFragment_MembersInjector;
import com.solrotix.androidtv.ui.ContextualMenuFragment_MembersInjector;
import com.solrotix.androidtv.ui.DialogConfirmFragment_MembersInjector;
import com.solrotix.androidtv.ui.DialogFragment_MembersInjector;
import com.solrotix.androidtv.ui.LoginCodeGuidanceStepFragment_MembersInjector;
import com.solrotix.androidtv.ui.LoginVerificationGuidanceStepFragment_MembersInjector;
import com.solrotix.androidtv.ui.OneIdLoginCodeGuidanceStepFragment_MembersInjector;
import com.solrotix.androidtv.ui.OneIdLoginVerificationGuidanceStepFragment_MembersInjector;
import com.solrotix.androidtv.ui.RegistrationRequiredStepFragment_MembersInjector;
import com.solrotix.androidtv.ui.UserEducationFragment_MembersInjector;
import com.solrotix.auth.oneid.dualauth.DualAuthFragment_MembersInjector;
import com.solrotix.androidtv.ui.ContainerFragment_MembersInjector;
import com.solrotix.auth.oneid.login.LoginFragment_MembersInjector;
import com.solrotix.auth.oneid.prompts.AreYouSureFragment_MembersInjector;
import com.solrotix.auth.oneid.prompts.CancelEmailFragment_MembersInjector;
import com.solrotix.auth.oneid.prompts.ContactCsrFragment_MembersInjector;
import com.solrotix.auth.oneid.prompts.ExpiredCodeFragment_MembersInjector;
import com.solrotix.auth.oneid.prompts.HavingTroubleFragment_MembersInjector;
import com.solrotix.auth.oneid.prompts.PolicyAcceptanceFragment_MembersInjector;
import com.solrotix.auth.oneid.prompts.SentYouAnEmailFragment_MembersInjector;
import com.solrotix.auth.policy.PolicySelectionFragment_MembersInjector;
import com.solrotix.player.controls.PlayerControlsFragment_MembersInjector;
import com.solrotix.settings.ui.account.AccountGuidanceStepFragment_MembersInjector;
import com.solrotix.settings.ui.account.AffiliateLogoutGuidanceStepFragment_MembersInjector;
import com.solrotix.androidtv.ui.UiModule_ProvideContextualMenuClassPresenterSelector$application_releaseFactory;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import java.time.Clock;
import java.net.CookieManager;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import android.content.Context;
import com.fentatia.player.stream.config.DeviceProfile;
import com.solrotix.analytics.core.AnalyticsTracker;
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher;
import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideAdvertisingAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideCommerceAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideDsAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideMvpdAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideOndIdAnalyticsDataPublisherFactory;
import com.solrotix.androidtv.commerce.CommerceModule_ProvideCuentoCommerceInteractorFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideBaselineProfileInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideOneIdLoginInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideStartupInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideSupportInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvideTveLoginInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvidesVideoExperienceInsightsFactory;
import com.solrotix.androidtv.insights.InsightsModule_ProvidesVideoInitializationInsightsFactory;
import com.solrotix.androidtv.startup.DefaultStartupProvider;
import com.solrotix.androidtv.update.AppForceUpdateModule_ProvideMinAppVersionForceUpdaterFactory;
import com.solrotix.androidtv.update.FireTvForceUpdateModule_ProvideAdobeCompanionLibraryForceUpdaterFactory;
import com.solrotix.commerce.core.CommerceInteractor;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.insights.login.TveLoginInsights;
import com.solrotix.insights.startup.BaselineProfileInsights;
import com.solrotix.insights.startup.StartupInsights;
import com.solrotix.insights.support.SupportInsights;
import com.solrotix.insights.video.experience.VideoExperienceInsights;
import com.solrotix.insights.video.initialization.VideoInitializationInsights;
import com.solrotix.update.ForceUpdater;
import com.google.common.collect.ImmutableSet;
import java.util.Set;
import com.solrotix.androidtv.launcher.CapabilityRequestReceiver;
import com.solrotix.androidtv.launcher.CapabilityRequestReceiver_MembersInjector;
import com.solrotix.androidtv.recommendation.RecommendationReceiver;
import com.solrotix.androidtv.recommendation.RecommendationReceiver_MembersInjector;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import com.solrotix.androidtv.accountmanagement.AccountManagementModule_ProvideAccountManagementApiFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideAdobeAnalyticsTrackerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideAnalyticsBrokerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideComscoreTrackerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideKochavaTrackerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideTileClickAnalyticsHandlerFactory;
import com.solrotix.androidtv.analytics.AnalyticsModule_ProvideVisionAnalyticsTrackerFactory;
import com.solrotix.androidtv.auth.adobepass.AdobeAccessEnabler_Factory;
import com.solrotix.androidtv.commerce.CommerceModule_ProvideCommerceMediatorFactory;
import com.solrotix.androidtv.commerce.PaywallApiModule_ProvidePaywallRepositoryFactory;
import com.solrotix.androidtv.commerce.PaywallApiModule_ProvidePaywallSkuRepositoryFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvidePaywallWizardStateManagerFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideSignpostManagerFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideWizardAnalyticsFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideWizardAnalyticsImplFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideWizardExternalProviderFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvideWizardScreenTrackerFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvidesJalviVikSessionFactory;
import com.solrotix.androidtv.commerce.PaywallWizardModule_ProvidesWizardDataMapperFactory;
import com.solrotix.androidtv.data.DataModule_ProvideCacheFactory;
import com.solrotix.androidtv.data.DataModule_ProvideCookieJarFactory;
import com.solrotix.androidtv.data.DataModule_ProvideGsonFactory;
import com.solrotix.androidtv.data.DataModule_ProvideOkHttpClientWithCookieJarFactory;
import com.solrotix.androidtv.data.DataModule_ProvidePackagesProviderFactory;
import com.solrotix.androidtv.data.DataModule_ProvidePageProviderFactory;
import com.solrotix.androidtv.data.DataModule_ProvidesDefaultOkHttpClientFactory;
import com.solrotix.androidtv.favorites.FavoritesModule_ProvideFanApiInfoFactory;
import com.solrotix.androidtv.favorites.FavoritesModule_ProvideFanApiServiceFactory;
import com.solrotix.androidtv.favorites.FavoritesModule_ProvideFavoritesClientFactory;
import com.solrotix.androidtv.oneid.OneIdAuthModule_ProvidePrePurchaseProviderFactory;
import com.solrotix.androidtv.oneid.OneIdDataModule_ProvideAccountProviderFactory;
import com.solrotix.androidtv.oneid.OneIdDataModule_ProvideOneIdRepositoryFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideLegacyNotificationsSupportedFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvidePreviewProgramBackportedFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideProgramDescriptionsAuthTypesFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideRecommendationUtilFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideUpcomingSupportedFactory;
import com.solrotix.androidtv.recommendation.RecommendationModule_ProvideWatchNextSupportedFactory;
import com.solrotix.androidtv.utils.FireTvNavigationUtils;
import com.solrotix.androidtv.utils.FireTvPromoUtils;
import android.app.Service;
import androidx.fragment.app.Fragment;
import com.solrotix.androidtv.background.ConfigSyncJobService;
import com.solrotix.androidtv.background.ConfigSyncJobService_MembersInjector;
import com.solrotix.androidtv.insights.InsightsModule_ProvideInsightsSupportTokenFactory;
import com.solrotix.androidtv.paywall.FireTvPaywallInteractor;
import com.solrotix.androidtv.progress.ProgressModule_ProvideProgressClientFactory;
import com.solrotix.androidtv.recommendation.PeriodicRecommendationCheckService;
import com.solrotix.androidtv.recommendation.PeriodicRecommendationCheckService_MembersInjector;
import com.solrotix.androidtv.recommendation.RecommendationService;
import com.solrotix.androidtv.recommendation.RecommendationService_MembersInjector;
import com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment;
import com.solrotix.androidtv.ui.BannerDisplayFragment;
import com.solrotix.androidtv.ui.ContextualMenuFragment;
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
import com.solrotix.video.morecontent.MoreContentFragment;
import com.solrotix.video.player.MoreLiveFragment;
import com.solrotix.video.player.UpNextEndCardFragment;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import com.solrotix.androidtv.accountmanagement.AccountManagementModule;
import com.solrotix.androidtv.accountmanagement.HiltWrapper_AccountManagementModule;
import com.solrotix.androidtv.analytics.AnalyticsModule;
import com.solrotix.androidtv.analytics.HiltWrapper_AnalyticsBindingModule;
import com.solrotix.androidtv.analytics.HiltWrapper_AnalyticsModule;
import com.solrotix.androidtv.commerce.CommerceModule;
import com.solrotix.androidtv.commerce.HiltWrapper_CommerceModule;
import com.solrotix.androidtv.commerce.HiltWrapper_PaywallWizardModule;
import com.solrotix.androidtv.commerce.PaywallWizardModule;
import com.solrotix.androidtv.data.DataModule;
import com.solrotix.androidtv.data.HiltWrapper_DataModule;
import com.solrotix.androidtv.favorites.FavoritesModule;
import com.solrotix.androidtv.insights.HiltWrapper_InsightsModule;
import com.solrotix.androidtv.insights.InsightsModule;
import com.solrotix.androidtv.progress.ProgressModule;
import com.solrotix.androidtv.recommendation.RecommendationModule;
import com.solrotix.androidtv.startup.HiltWrapper_StartupInitializerModule;
import com.solrotix.androidtv.ui.UiModule;
import com.solrotix.settings.ui.account.OneIdLogoutGuidanceStepFragment_MembersInjector;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepCustomFragment_MembersInjector;
import com.solrotix.settings.ui.captions.CaptionsGuidedStepFragment_MembersInjector;
import com.solrotix.settings.ui.captions.FireTvCaptionsGuidedStepFragment_MembersInjector;
import com.solrotix.settings.ui.favorites.FavoritesGuidanceStepFragment_MembersInjector;
import com.solrotix.settings.ui.help.HelpFragment_MembersInjector;
import com.solrotix.settings.ui.legal.LegalGuidanceStepFragment_MembersInjector;
import com.solrotix.settings.ui.legal.LicenseGuidanceStepFragment_MembersInjector;
import com.solrotix.settings.ui.subscriptions.SubscriptionTemporaryFragment_MembersInjector;
import com.solrotix.settings.ui.subscriptions.SubscriptionsListFragment_MembersInjector;
import com.solrotix.update.ForceUpdateFragment;
import com.solrotix.video.morecontent.MoreContentFragment_MembersInjector;
import com.solrotix.video.player.MoreLiveFragment_MembersInjector;
import com.solrotix.video.player.UpNextEndCardFragment_MembersInjector;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import com.fentatia.player.exo.sdk.EngineProvider;
import com.fentatia.player.services.capabilitiesprovider.RoutedAudioDevice;
import com.evtetec.wizard.di.WizardSideEffects;
import com.evtetec.wizard.ui.modules.WizardEntryUI;
import com.solrotix.androidtv.oneid.ActivityScopedModule;
import com.solrotix.androidtv.player.VideoPlayerModule_ProvideAdEngineNonceLoader$application_releaseFactory;
import com.solrotix.androidtv.startup.AppStartupNavigator;
import com.solrotix.androidtv.ui.ActivityUiModule_ProvideBaseAndroidUiProvider$application_releaseFactory;
import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener;
import com.solrotix.androidtv.utils.BaselineProfileUtils;
import com.solrotix.auth.oneid.OneIdExternalConfig;
import com.solrotix.auth.oneid.OneIdModule;
import com.solrotix.auth.oneid.OneIdTracker;
import com.solrotix.auth.oneid.PrePurchaseContentClickListener;
import com.solrotix.commerce.core.PaywallSkuPricingRepository;
import com.solrotix.commerce.core.launcher.PaywallLauncher;
import com.solrotix.commerce.cuento.FentatiaWizardAdapter;
import com.solrotix.commerce.cuento.PaywallLauncherImpl;
import com.solrotix.dss.player.drm.AuthDrmInfoProvider;
import com.solrotix.dss.player.drm.EspnAuthDrmInfoProvider;
import com.solrotix.dss.player.manager.EspnVideoPlaybackManager;
import com.solrotix.dss.player.manager.NoopPlayerUpgradeHandler;
import com.solrotix.dss.player.manager.PlayerUpgradeHandler;
import com.solrotix.dss.player.manager.VideoPlaybackManager;
import com.solrotix.settings.AccountSettingsProvider;
import com.solrotix.settings.LegalSettingsProvider;
import com.solrotix.settings.SettingInteractionMediator;
import com.solrotix.settings.SubscriptionSettingsProvider;
import com.solrotix.settings.VideoSettingsProvider;
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementAnalytics;
import com.solrotix.startup.StartupNavigator;
import com.solrotix.video.player.VideoPlayerMediator;
import com.solrotix.video.player.adengine.AdEngineTokenUpdater;
import com.solrotix.video.player.adengine.AdEngineTokenUpdater_Factory;
import com.solrotix.video.player.handlers.AuthenticatedVideoPlaybackHandler;
import com.solrotix.video.player.handlers.MediaSessionHandler;
import com.solrotix.video.player.handlers.PlayerAnalyticsHandler;
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler;
import com.google.ads.interactivemedia.pal.NonceLoader;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.SingleCheck;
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
import com.solrotix.video.streampicker.StreamPickerScreenActivity;
import com.solrotix.video.streampicker.StreamPickerViewModel_HiltModules_KeyModule_ProvideFactory;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import com.solrotix.auth.oneid.OneIdAuthActivity_MembersInjector;
import com.solrotix.auth.policy.PolicyActivity;
import com.solrotix.commerce.core.PostPurchaseScreenActivity_MembersInjector;
import com.solrotix.commerce.cuento.ui.activities.ComposePaywallActivity_MembersInjector;
import com.solrotix.player.controls.PlayerControlsFragmentBuilder;
import com.solrotix.settings.ui.account.AccountActivity_MembersInjector;
import com.solrotix.settings.ui.captions.CaptionsActivity_MembersInjector;
import com.solrotix.settings.ui.captions.FireTvCaptionsActivity_MembersInjector;
import com.solrotix.settings.ui.favorites.FavoritesActivity_MembersInjector;
import com.solrotix.settings.ui.help.HelpActivity_MembersInjector;
import com.solrotix.settings.ui.legal.LegalActivity_MembersInjector;
import com.solrotix.settings.ui.subscriptions.SubscriptionsSetUpActivity_MembersInjector;
import com.solrotix.settings.ui.video.VideoSettingsActivity_MembersInjector;
import com.solrotix.startup.presentation.StartupActivity_MembersInjector;
import com.solrotix.update.ForceUpdateActivity;
import com.solrotix.video.player.AuthExoPlayerActivity_MembersInjector;
import com.solrotix.video.player.BaseExoPlayerActivity_MembersInjector;
import com.solrotix.video.player.StandardExoPlayerActivity_MembersInjector;
import com.solrotix.video.streampicker.StreamPickerScreenActivity_MembersInjector;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvideAccountManagementPaywallSkuPricingRepositoryFactory;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvideMainPaywallSkuPricingRepositoryFactory;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvidePaywallLauncherFactory;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvideWizardEntryUIFactory;
import com.solrotix.androidtv.commerce.PaywallActivityModule_ProvideWizardSideEffectsFactory;
import com.solrotix.androidtv.oneid.ActivityScopedModule_ProvidePrePurchaseContentClickListener$application_releaseFactory;
import com.solrotix.androidtv.player.VideoPlayerModule_ProvideOkHttpFactoryFactory;
import com.solrotix.androidtv.player.VideoPlayerModule_ProvideVideoPlayerMediatorFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideAccountSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideCommonSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideHelpSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideLegalSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideSubscriptionSettingsProviderFactory;
import com.solrotix.androidtv.settings.SettingsModule_ProvideVideoSettingsProviderFactory;
import com.solrotix.androidtv.ui.ActivityUiModule_ProvideOnRowItemViewClickedListener$application_releaseFactory;
import com.solrotix.auth.oneid.OneIdModule_ProvideOneIdExternalConfigFactory;
import com.solrotix.auth.oneid.OneIdModule_ProvideOneIdTrackerFactory;
import com.solrotix.dss.player.manager.EspnPlayerEvents;
import com.solrotix.dss.player.manager.MediaItemBuilderFactory;
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory;

/**
 * The unchecked (T) casts in every switch and the raw Provider casts around bindings rely on these
 * suppressions. Type safety therefore rests on each id matching the case that builds the field's
 * declared type, which the compiler cannot check.
 */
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
  // Never instantiated; the outer class only groups the component classes and exposes builder() as
  // the way to start the singleton graph.
  private DaggerTvApplication_HiltComponents_SingletonC() {
  }

  // Starts building the singleton component. applicationContextModule(...) must be called before
  // build(), or build() throws IllegalStateException; every other module is optional or ignored.
  public static Builder builder() {
    return new Builder();
  }

  // Innermost component, for a view created inside a fragment. It declares no bindings or inject
  // methods of its own. It keeps every ancestor so that anything resolved at this level can reach
  // fragment-, activity-, retained- and singleton-scoped providers.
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

  // Builder handed out by FragmentCImpl.viewWithFragmentComponentBuilder(). The three parent
  // components come from that fragment's chain, and the caller must supply the view before
  // build().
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
      // Preconditions.checkNotNull throws NullPointerException at once, so a null view fails at
      // this setter rather than later inside build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View when view() was never called. A builder cannot
      // produce a component without it, even though it takes no part in any binding at this level.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Component created for one Hilt view model. It owns one unscoped Provider per injectable view
  // model, three settings providers scoped to this component, and the SavedStateHandle belonging
  // to the view model being built.
  private static final class ViewModelCImpl extends TvApplication_HiltComponents.ViewModelC {
    /**
     * Passed only to MoreContentViewModel (id 5). A fresh ViewModelCImpl is built for each view
     * model, so this handle reaches only the view model created through this component.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Given to each SwitchingProvider so that cases can call headerButtonsBuilder() and read
     * savedStateHandle and the component-scoped settings providers of this same instance.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The view model providers are not wrapped in DoubleCheck, so each get() returns a new view
     * model. Caching of the result is left to the Android ViewModelStore that owns it.
     */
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

    /**
     * The settings providers at ids 13 to 15 are DoubleCheck-wrapped, so one instance of each
     * lives per ViewModelCImpl. They are shared only with the SettingsPageViewModel (id 12) built
     * by that same component.
     */
    private Provider<CommonSettingsProvider> provideCommonSettingsProvider;

    private Provider<DebugSettingsProvider> provideDebugSettingsProvider;

    private Provider<HelpSettingsProvider> provideHelpSettingsProvider;

    private Provider<StartupViewModel> startupViewModelProvider;

    private Provider<StreamPickerViewModel> streamPickerViewModelProvider;

    /**
     * Stores the parents and the handle before initialize(), so that the providers created there
     * can read them later inside get().
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Builds a new HeaderButtonsBuilder on each call around the singleton translations repository.
     * EntityPageViewModel (id 2) and PageViewModel (id 7) therefore each get their own builder,
     * while the repository inside both is the same shared object.
     */
    private HeaderButtonsBuilder headerButtonsBuilder() {
      return new HeaderButtonsBuilder(singletonCImpl.provideTranslationProvider.get());
    }

    /**
     * Only assigns fields; nothing is constructed until some get() runs. The id given to each
     * SwitchingProvider must match the case in SwitchingProvider.get() that builds that type. A
     * mismatch still compiles, but the unchecked cast then fails with ClassCastException where the
     * value is first used.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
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
      // Field order in this method is free, because SwitchingProvider reads other fields only
      // inside get(). Ids 13 to 15 just have to be assigned before the first get() of id 12, which
      // the constructor guarantees by finishing initialize() first.
      this.provideCommonSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13));
      this.provideDebugSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14));
      this.provideHelpSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15));
      this.settingsPageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.startupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.streamPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names and must match the view model classes exactly, or a
      // lookup finds no provider. The expected size of 15 equals the number of entries. Ids 13 to
      // 15 are absent because they are not view models. ImmutableMap.build() throws on a duplicate
      // key, and a new map is built on each call. The raw (Provider) casts widen each typed
      // provider to Provider<ViewModel>, which the class-level suppressions cover. LazyClassKeyMap
      // lets Hilt look the names up by class without loading every view model class.
      return LazyClassKeyMap.<Provider<ViewModel>>of(ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(15).put("com.solrotix.auth.oneid.createaccount.CreateAccountViewModel", (Provider) createAccountViewModelProvider)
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
          .build());
    }

    /** No view model here takes assisted injection. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Serves every binding of the view-model component with one class. The int id picks the case,
     * and the component references give each case access to singleton fields and to this
     * ViewModelCImpl's own scoped providers.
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
        // Each case builds its type anew, taking dependencies from singleton providers (one shared
        // instance each) and from this view model component. An id with no case falls to the
        // AssertionError at the end.
        switch (id) {
          case 0: // com.solrotix.auth.oneid.createaccount.CreateAccountViewModel 
          // Everything here except the last argument is a singleton. oneIdLoginInsights() runs the
          // insights chain again (config, manager, insights) for this one view model.
          return (T) new CreateAccountViewModel(singletonCImpl.providePrePurchaseProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.oneIdLoginInsights());

          case 1: // com.solrotix.auth.oneid.dualauth.DualAuthQrFlowViewModel 
          return (T) new DualAuthQrFlowViewModel(singletonCImpl.providePrePurchaseProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.provideResources$application_releaseProvider.get());

          case 2: // com.solrotix.androidtv.page.EntityPageViewModel 
          // EntityPageViewModel and PageViewModel (id 7) take the same eleven arguments in the
          // same order. Only the HeaderButtonsBuilder differs per instance; the other ten are
          // singleton-scoped and shared between them.
          return (T) new EntityPageViewModel(singletonCImpl.provideResources$application_releaseProvider.get(), singletonCImpl.provideProgressClientProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), viewModelCImpl.headerButtonsBuilder(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.providePageBackgroundDataProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get());

          case 3: // com.solrotix.auth.oneid.dualauth.GuestFlowViewModel 
          return (T) new GuestFlowViewModel(singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideSchedulerProvider.get());

          case 4: // com.solrotix.auth.oneid.login.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.providePrePurchaseProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 5: // com.solrotix.video.morecontent.MoreContentViewModel 
          // The only view model given the SavedStateHandle; the dispatcher, broker, up-next and
          // feature-config objects beside it are app-wide singletons.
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
          // Reads the three settings providers scoped to this component. If id 12 were asked for
          // twice in one component, both view models would hold the same three settings instances.
          return (T) new SettingsPageViewModel(viewModelCImpl.provideCommonSettingsProvider.get(), singletonCImpl.provideLocationRepositoryProvider.get(), viewModelCImpl.provideDebugSettingsProvider.get(), viewModelCImpl.provideHelpSettingsProvider.get());

          case 13: // com.solrotix.settings.CommonSettingsProvider 
          // Takes the same seven inputs as the activity-level CommonSettingsProvider (activity id
          // 16) but goes through SettingsModelModule and a separate scoped field. A view model
          // therefore holds its own instance, apart from whatever the hosting activity holds.
          return (T) SettingsModelModule_ProvideCommonSettingsProviderFactory.provideCommonSettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 14: // com.solrotix.settings.DebugSettingsProvider 
          // Both flags come from singleton providers filled by Boolean.valueOf, so neither is null
          // when the factory receives them.
          return (T) SettingsModelModule_ProvideDebugSettingsProviderFactory.provideDebugSettingsProvider(singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.provideDesecuredEnabledProvider.get());

          case 15: // com.solrotix.settings.HelpSettingsProvider 
          // The version code and name are read from the module's static methods on each
          // construction rather than from providers. The support token is the scoped String of
          // singleton id 107.
          return (T) SettingsModelModule_ProvideHelpSettingsProviderFactory.provideHelpSettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideTranslationProvider.get(), FireTvModule.INSTANCE.provideVersionCode(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.provideInsightsSupportTokenProvider.get());

          case 16: // com.solrotix.startup.presentation.StartupViewModel 
          // bindStartupNavigatorProvider is the singleton-level DoubleCheck over
          // AppStartupInitializer (singleton id 110), so every StartupViewModel shares one
          // initializer. It is a different object from the activity-level AppStartupNavigator.
          return (T) new StartupViewModel(singletonCImpl.bindStartupNavigatorProvider.get(), singletonCImpl.busProvider.get());

          case 17: // com.solrotix.video.streampicker.StreamPickerViewModel 
          // Seven singleton inputs; the DssSession here is the same instance the page provider and
          // entitlement manager were built with.
          return (T) new StreamPickerViewModel(singletonCImpl.providePageProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get());

          // Reached only for an id with no case. Adding a view model needs a field, an
          // initialize() line, a case here, an entry in getHiltViewModelMap() and a key in
          // ActivityCImpl.getViewModelKeys().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Hilt's default view model factory sets the SavedStateHandle and ViewModelLifecycle, then calls
  // build() once per view model. ActivityCImpl hands out a new builder each time, so builders are
  // never reused across view models.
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
      // checkNotNull throws NullPointerException on a null handle, so the error surfaces at the
      // setter.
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
      // Both inputs are required. Either one missing makes build() throw IllegalStateException
      // naming the absent class, before any view model component exists.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }
  // Component for a view attached directly to an activity. It adds no bindings and keeps links to
  // its activity, retained and singleton parents only.
  private static final class ViewCImpl extends TvApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Obtained from ActivityCImpl.viewComponentBuilder(). It carries that activity's chain, and the
  // view must be set before build().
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
      // A null view fails here with NullPointerException instead of at build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException if view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Application-wide component. Module fields keep the instances that some factories take as an
  // argument. Provider fields are mostly DoubleCheck-wrapped, so each of those bindings is created
  // once per component. Helper methods without a field (insights, advertising utils, startup
  // provider and others) build a new object on every call.
  private static final class SingletonCImpl extends TvApplication_HiltComponents.SingletonC {
    /**
     * Source of both the Context and the Application passed to most factories. It is the one
     * module build() cannot default.
     */
    private final ApplicationContextModule applicationContextModule;

    private final OneIdDataModule oneIdDataModule;

    private final AppForceUpdateModule appForceUpdateModule;

    private final FireTvForceUpdateModule fireTvForceUpdateModule;

    private final PaywallApiModule paywallApiModule;

    private final OneIdAuthModule oneIdAuthModule;

    private final WatchNextModule watchNextModule;

    /**
     * Handed to every SwitchingProvider so cases can reach sibling fields and helper methods of
     * this component.
     */
    private final SingletonCImpl singletonCImpl = this;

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

    /**
     * Five String bindings exist here: device id, device type, user agent, device language and
     * insights support token. Only the field tells them apart, so passing the wrong one still
     * compiles.
     */
    private Provider<String> provideDeviceIdProvider;

    /**
     * Holds the unscoped id-19 provider. bindDsSdkOneIdProvider wraps this same object in
     * DoubleCheck, and every consumer reads the wrapped field instead.
     */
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

    /**
     * Seven Boolean bindings share one type, told apart only by field: watch-next, upcoming,
     * desecured, debug, legacy notifications, preview-program and program-descriptions flags.
     */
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
     * Stores each module, then runs initialize() and initialize2() back to back. Both must finish
     * before any provider's get() runs, since a field still null there would throw
     * NullPointerException the first time a case reads it.
     */
    private SingletonCImpl(AppForceUpdateModule appForceUpdateModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        FireTvForceUpdateModule fireTvForceUpdateModuleParam, OneIdAuthModule oneIdAuthModuleParam,
        OneIdDataModule oneIdDataModuleParam, PaywallApiModule paywallApiModuleParam,
        WatchNextModule watchNextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.oneIdDataModule = oneIdDataModuleParam;
      this.appForceUpdateModule = appForceUpdateModuleParam;
      this.fireTvForceUpdateModule = fireTvForceUpdateModuleParam;
      this.paywallApiModule = paywallApiModuleParam;
      this.oneIdAuthModule = oneIdAuthModuleParam;
      this.watchNextModule = watchNextModuleParam;
      initialize(appForceUpdateModuleParam, applicationContextModuleParam, fireTvForceUpdateModuleParam, oneIdAuthModuleParam, oneIdDataModuleParam, paywallApiModuleParam, watchNextModuleParam);
      initialize2(appForceUpdateModuleParam, applicationContextModuleParam, fireTvForceUpdateModuleParam, oneIdAuthModuleParam, oneIdDataModuleParam, paywallApiModuleParam, watchNextModuleParam);
    }

    /**
     * Unscoped: each call builds a new advertising utilities object from the application context
     * and two singleton repositories. Callers include the account provider (id 21), the
     * application tracker (id 57), the advertising data publisher and both activity-level playback
     * handlers, and each receives a separate instance.
     */
    private FireTvAdvertisingUtils fireTvAdvertisingUtils() {
      return new FireTvAdvertisingUtils(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
          provideAdvertisingConfigRepositoryProvider.get(), provideAccountRepositoryProvider.get());
    }

    /**
     * Supplies the tracker-provider list for the id-26 binding. booleanValue() cannot throw here,
     * because the debug flag singleton is made with Boolean.valueOf. Since id 26 is scoped, the
     * list is normally built once.
     */
    private List<AnalyticsTrackerProvider> namedListOfAnalyticsTrackerProvider() {
      return AppModule_ProvidesAnalyticsTrackersFactory.providesAnalyticsTrackers(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule),
          providesCoroutineScopeProvider.get(), provideDebugEnabledProvider.get().booleanValue());
    }

    /**
     * New object on each call, built only from the application context. Its callers are the id-36
     * utilities and the id-60 utilities.
     */
    private AppStoreUtils appStoreUtils() {
      return FireTvModule_ProvideAppStoreUtilsFactory.provideAppStoreUtils(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Root of the insights chain. Each call reads three singleton inputs (the id-36 utilities, the
     * analytics config repository and the debug flag) and asks the factory for a config again.
     */
    private InsightsConfig insightsConfig() {
      return InsightsModule_ProvidesInsightsConfigFactory.providesInsightsConfig(provideNewRelicUtilsProvider.get(),
          provideAnalyticsConfigRepositoryProvider.get(), provideDebugEnabledProvider.get().booleanValue());
    }

    /**
     * Calls insightsConfig() again, so each manager here is built over its own config; nothing in
     * this class memoizes either result.
     */
    private InsightsManager insightsManager() {
      return InsightsModule_ProvidesInsightsManagerFactory.providesInsightsManager(insightsConfig());
    }

    /**
     * Example: injectTvApplication2, defaultStartupProvider and the location repository (id 16)
     * each call this. That is three calls, making three StartupInsights objects over three
     * managers and three configs, while the three inputs underneath are the same singleton
     * instances.
     */
    private StartupInsights startupInsights() {
      return InsightsModule_ProvideStartupInsightsFactory.provideStartupInsights(insightsManager());
    }

    /**
     * ImmutableSet.of throws NullPointerException on a null element and keeps one copy of equal
     * elements. The id-44 tracker is DoubleCheck-scoped, so this very instance also sits in
     * setOfLifecycleAnalyticsTracker().
     */
    private Set<AnalyticsTracker> setOfAnalyticsTracker() {
      return ImmutableSet.<AnalyticsTracker>of(provideAdobeAnalyticsTrackerProvider.get(), provideVisionAnalyticsTrackerProvider.get(), provideKochavaTrackerProvider.get());
    }

    /**
     * Two elements: the id-44 tracker shared with setOfAnalyticsTracker(), and the id-48 tracker.
     */
    private Set<LifecycleAnalyticsTracker> setOfLifecycleAnalyticsTracker() {
      return ImmutableSet.<LifecycleAnalyticsTracker>of(provideAdobeAnalyticsTrackerProvider.get(), provideComscoreTrackerProvider.get());
    }

    /**
     * This and the next four helpers build a new publisher per call. They are only combined in
     * setOfAnalyticsDataPublisher(), whose one caller is the scoped broker (id 43), so in practice
     * each is built once.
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
     * Six publishers in a fixed order: five freshly built by the helpers above, and the singleton
     * id-49 publisher last. ImmutableSet keeps insertion order, so the broker sees them in this
     * order.
     */
    private Set<AnalyticsDataPublisher> setOfAnalyticsDataPublisher() {
      return ImmutableSet.<AnalyticsDataPublisher>of(provideMvpdAnalyticsDataPublisher(), provideOndIdAnalyticsDataPublisher(), provideCommerceAnalyticsDataPublisher(), provideAdvertisingAnalyticsDataPublisher(), provideDsAnalyticsDataPublisher(), appPageAnalyticsDataPublisherProvider.get());
    }

    /**
     * Passes the stored appForceUpdateModule instance, which is why that module is kept as a
     * field. The version name comes straight from the module's static factory.
     */
    private ForceUpdater provideMinAppVersionForceUpdater() {
      return AppForceUpdateModule_ProvideMinAppVersionForceUpdaterFactory.provideMinAppVersionForceUpdater(appForceUpdateModule, provideFeatureConfigRepositoryProvider.get(), FireTvModule_ProvideVersionNameFactory.provideVersionName());
    }

    /**
     * Uses the stored fireTvForceUpdateModule instance and the application context.
     */
    private ForceUpdater provideAdobeCompanionLibraryForceUpdater() {
      return FireTvForceUpdateModule_ProvideAdobeCompanionLibraryForceUpdaterFactory.provideAdobeCompanionLibraryForceUpdater(fireTvForceUpdateModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Read by ForceUpdateManager (id 62). Iteration order is the min-version updater first and the
     * second updater after it, as ImmutableSet keeps insertion order.
     */
    private Set<ForceUpdater> setOfForceUpdater() {
      return ImmutableSet.<ForceUpdater>of(provideMinAppVersionForceUpdater(), provideAdobeCompanionLibraryForceUpdater());
    }

    /**
     * Unscoped: the recommendation util (id 3) and the startup initializer (id 110) each get their
     * own startup provider. The ForceUpdateManager arrives as a Lazy, so the manager and its two
     * updaters are built only when the startup provider first calls get() on it. startupInsights()
     * adds another fresh insights chain per call.
     */
    private DefaultStartupProvider defaultStartupProvider() {
      return new DefaultStartupProvider(provideTranslationProvider.get(), provideApiConfigRepositoryProvider.get(), provideLocationRepositoryProvider.get(), provideAuthorizationConfigRepositoryProvider.get(), providePageConfigRepositoryProvider.get(), provideAccountRepositoryProvider.get(), provideOneIdRepositoryProvider.get(), provideUserEntitlementInteractorProvider.get(), provideFavoritesClientProvider.get(), dssSessionProvider.get(), provideWatchespnProvider.get(), applicationTrackerProvider.get(), provideAnalyticsBrokerProvider.get(), bindAdobePassProvider.get(), providePackagesProvider.get(), DoubleCheck.lazy(forceUpdateManagerProvider), provideSchedulerProvider.get(), startupInsights(), provideCoroutineDispatchersProvider.get(), providePaywallSkuRepositoryProvider.get(), providePaywallConfigRepositoryProvider.get());
    }

    /**
     * Each call reaches the factory again over eight singletons. The callers are DeepLinkingUtils
     * (id 67) and the activity-level pre-purchase click listener (activity id 11), so each
     * receives the result of its own call.
     */
    private CommerceInteractor commerceInteractor() {
      return CommerceModule_ProvideCuentoCommerceInteractorFactory.provideCuentoCommerceInteractor(provideCommerceMediatorProvider.get(), providePaywallRepositoryProvider.get(), providePaywallWizardStateManagerProvider.get(), providesWizardDataMapperProvider.get(), provideUserEntitlementInteractorProvider.get(), provideSignpostManagerProvider.get(), provideCoroutineDispatchersProvider.get(), provideWizardExternalProvider.get());
    }

    /**
     * Passes the application context through AppModule's own context factory; deviceProfile() is
     * the only caller.
     */
    private Context context() {
      return AppModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * deviceProfile() runs once in practice, because its only caller, StreamConfigStore (id 88),
     * is scoped.
     */
    private DeviceProfile deviceProfile() {
      return new DeviceProfile(context(), deviceProfileDataProvider.get());
    }

    /**
     * Like the other insights helpers, this calls insightsManager() again, so each call builds a
     * new config and manager. Each playback handler takes both this and
     * videoInitializationInsights(), adding two chains per handler.
     */
    private VideoExperienceInsights videoExperienceInsights() {
      return InsightsModule_ProvidesVideoExperienceInsightsFactory.providesVideoExperienceInsights(insightsManager());
    }

    private VideoInitializationInsights videoInitializationInsights() {
      return InsightsModule_ProvidesVideoInitializationInsightsFactory.providesVideoInitializationInsights(insightsManager());
    }

    private BaselineProfileInsights baselineProfileInsights() {
      return InsightsModule_ProvideBaselineProfileInsightsFactory.provideBaselineProfileInsights(insightsManager());
    }

    /**
     * Called by CreateAccountViewModel, several login and prompt fragment injectors and
     * OneIdAuthActivity. Each call builds its own chain here, so those objects each hold a
     * separate login insights instance.
     */
    private OneIdLoginInsights oneIdLoginInsights() {
      return InsightsModule_ProvideOneIdLoginInsightsFactory.provideOneIdLoginInsights(insightsManager());
    }

    private TveLoginInsights tveLoginInsights() {
      return InsightsModule_ProvideTveLoginInsightsFactory.provideTveLoginInsights(insightsManager());
    }

    /**
     * The only insights helper with a second input: the scoped support token from id 107, which
     * was itself made from yet another insightsManager() call.
     */
    private SupportInsights supportInsights() {
      return InsightsModule_ProvideSupportInsightsFactory.provideSupportInsights(insightsManager(), provideInsightsSupportTokenProvider.get());
    }

    // Binding providers wrap the concrete implementation provider through a raw cast.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final AppForceUpdateModule appForceUpdateModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final FireTvForceUpdateModule fireTvForceUpdateModuleParam, final OneIdAuthModule oneIdAuthModuleParam,
        final OneIdDataModule oneIdDataModuleParam, final PaywallApiModule paywallApiModuleParam,
        final WatchNextModule watchNextModuleParam) {
      // Ids are not in field order. SwitchingProvider reads other fields only inside get(), so
      // only the match between id and case matters, not the order of assignments here.
      this.busProvider = DoubleCheck.provider(new SwitchingProvider<Bus>(singletonCImpl, 0));
      this.provideCacheProvider = DoubleCheck.provider(new SwitchingProvider<Cache>(singletonCImpl, 1));
      this.environmentManagerProvider = DoubleCheck.provider(new SwitchingProvider<EnvironmentManager>(singletonCImpl, 4));
      this.provideClockProvider = DoubleCheck.provider(new SwitchingProvider<Clock>(singletonCImpl, 6));
      this.provideDebugEnabledProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 8));
      this.provideDesecuredEnabledProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 9));
      this.providerUserAgentProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 10));
      // The diamond infers the type from the field. Id 7 builds the default OkHttpClient that most
      // network bindings read, and id 40 later derives a cookie-jar client from this same
      // instance.
      this.providesDefaultOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      this.provideDefaultSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 11));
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
      this.provideWatchespnProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      this.provideDeviceTypeProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 32));
      this.provideAccountProvider = DoubleCheck.provider(new SwitchingProvider<AccountProvider>(singletonCImpl, 21));
      this.provideOneIdRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OneIdRepository>(singletonCImpl, 20));
      // Two fields in one statement. appDsSdkOneIdProvider keeps the unscoped id-19 provider, and
      // bindDsSdkOneIdProvider wraps it in DoubleCheck. DssSession (id 17) and the paywall state
      // manager (id 72) both read the wrapped field, so both get one shared instance.
      this.bindDsSdkOneIdProvider = DoubleCheck.provider((Provider) (this.appDsSdkOneIdProvider = new SwitchingProvider<AppDsSdkOneIdProvider>(singletonCImpl, 19)));
      this.provideAccountApiProvider = DoubleCheck.provider(new SwitchingProvider<AccountApi>(singletonCImpl, 33));
      this.provideUserActivityPluginProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      this.provideSubscriptionApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      // DssSession resolves on first get() through the Session (18), the id-19 binding and the
      // three SDK APIs (33 to 35). Id 19 pulls OneIdRepository (20), which pulls AccountProvider
      // (21), so one get() here can build a large part of the graph.
      this.dssSessionProvider = DoubleCheck.provider(new SwitchingProvider<DssSession>(singletonCImpl, 17));
      this.provideNewRelicUtilsProvider = DoubleCheck.provider(new SwitchingProvider<NewRelicUtils>(singletonCImpl, 36));
      this.provideAnalyticsConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsConfigRepository>(singletonCImpl, 37));
      this.provideLocationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(singletonCImpl, 16));
      this.provideDeviceLanguageProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 38));
      this.providePageConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      this.provideCookieJarProvider = DoubleCheck.provider(new SwitchingProvider<CookieJar>(singletonCImpl, 41));
      this.provideOkHttpClientWithCookieJarProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
      this.provideAdobeAnalyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<AdobeAnalyticsTracker>(singletonCImpl, 44));
      this.provideUserEntitlementInteractorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
      this.provideVisionAnalyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
      this.provideKochavaTrackerProvider = DoubleCheck.provider(new SwitchingProvider<KochavaAnalyticsTracker>(singletonCImpl, 47));
      this.provideComscoreTrackerProvider = DoubleCheck.provider(new SwitchingProvider<ComscoreAnalyticsTracker>(singletonCImpl, 48));
      this.analyticsSectionProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsSectionProvider>(singletonCImpl, 50));
      this.appPageAnalyticsDataPublisherProvider = DoubleCheck.provider(new SwitchingProvider<AppPageAnalyticsDataPublisher>(singletonCImpl, 49));
      // Same two-field pattern: the unscoped id-51 observer is kept as
      // appAnalyticsBrokerObserverProvider, and the broker (id 43) reads the DoubleCheck-wrapped
      // bindAnalyticsBrokerObserverProvider.
      this.bindAnalyticsBrokerObserverProvider = DoubleCheck.provider((Provider) (this.appAnalyticsBrokerObserverProvider = new SwitchingProvider<AppAnalyticsBrokerObserver>(singletonCImpl, 51)));
      this.provideAnalyticsBrokerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsBroker>(singletonCImpl, 43));
      // The page provider (id 39) reads bindPageApiUtilProvider, the scoped wrapper over the id-42
      // mediator; the unwrapped appPageApiMediatorProvider field is not read anywhere else.
      this.bindPageApiUtilProvider = DoubleCheck.provider((Provider) (this.appPageApiMediatorProvider = new SwitchingProvider<AppPageApiMediatorProvider>(singletonCImpl, 42)));
      this.providePageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
      this.provideTranslationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 52));
      this.provideFanApiInfoProvider = DoubleCheck.provider(new SwitchingProvider<FanApiInfoProvider>(singletonCImpl, 54));
      // Not scoped: each get() makes a new FanApiService. Its only reader, FavoritesClient (id
      // 53), takes it through DoubleCheck.lazy, so one service is built on the client's first
      // Lazy.get().
      this.provideFanApiServiceProvider = new SwitchingProvider<FanApiService>(singletonCImpl, 55);
      this.provideSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 56));
      this.provideFavoritesClientProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesClient>(singletonCImpl, 53));
      this.applicationTrackerProvider = DoubleCheck.provider(new SwitchingProvider<ApplicationTracker>(singletonCImpl, 57));
      // The alexa utilities binding wraps the unscoped id-60 provider. The id-58, id-59 providers
      // and several activities read the wrapped field.
      this.bindAlexaUtilsProvider = DoubleCheck.provider((Provider) (this.fireTvAlexaUtilsProvider = new SwitchingProvider<FireTvAlexaUtils>(singletonCImpl, 60)));
      this.adobeAccessEnablerProvider = DoubleCheck.provider(new SwitchingProvider<AdobeAccessEnabler>(singletonCImpl, 59));
      // Scoped binding over id 58. AdobePass-typed consumers (the startup provider, fragments,
      // handlers, account settings) all receive this one instance.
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
      this.providePreviewProgramBackportedProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 77));
      this.provideWatchNextSupportedProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 78));
      this.provideUpcomingSupportedProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 79));
      this.provideLegacyNotificationsSupportedProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 80));
      this.provideProgramDescriptionsAuthTypesProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 81));
      this.provideRecommendationUtilProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      // Id 2 is among the first things injectTvApplication2 asks for. Through RecommendationUtil
      // (id 3) it pulls the startup provider, deep-linking utils, the repositories and the five
      // capability flags.
      this.recommendationServiceControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.analyticsActivityLifecycleCallbacksProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsActivityLifecycleCallbacks>(singletonCImpl, 82));
      this.watchNextServiceControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 83));
      this.providePreRollAdManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 84));
      this.provideConnectivityServiceProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityService>(singletonCImpl, 85));
      this.deviceDrmStatusProvider = DoubleCheck.provider(new SwitchingProvider<DeviceDrmStatus>(singletonCImpl, 86));
      this.deviceProfileDataProvider = DoubleCheck.provider(new SwitchingProvider<DeviceProfileData>(singletonCImpl, 89));
      // StreamConfigStore (88) is scoped, and ids 87 and 90 reach it only through Lazy wrappers
      // over this field, so all three see one store.
      this.streamConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 88));
      this.atmosEvaluatorProvider = DoubleCheck.provider(new SwitchingProvider<AtmosEvaluator>(singletonCImpl, 87));
      this.bandwidthTrackerProvider = DoubleCheck.provider(new SwitchingProvider<BandwidthTracker>(singletonCImpl, 90));
      this.aMPProvider = DoubleCheck.provider(new SwitchingProvider<AMPProvider>(singletonCImpl, 91));
      this.mediaSessionHolderProvider = DoubleCheck.provider(new SwitchingProvider<MediaSessionHolder>(singletonCImpl, 92));
      this.provideCookieManagerProvider = DoubleCheck.provider(new SwitchingProvider<CookieManager>(singletonCImpl, 93));
      this.provideMediaApiProvider = DoubleCheck.provider(new SwitchingProvider<MediaApi>(singletonCImpl, 94));
    }

        /**
         * Second half of the provider setup; the constructor calls it right after initialize().
         * Bindings in either half may depend on fields set in the other, which works because the
         * lookups happen inside get().
         */
        private void initialize2(final AppForceUpdateModule appForceUpdateModule,
                final ApplicationContextModule applicationContextModule,
                final FireTvForceUpdateModule fireTvForceUpdateModule, final OneIdAuthModule oneIdAuthModule,
                final OneIdDataModule oneIdDataModule, final PaywallApiModule paywallApiModule,
                final WatchNextModule watchNextModule) {
            this.provideTileClickAnalyticsHandlerProvider = DoubleCheck.provider(new SwitchingProvider<TileClickAnalyticsHandler>(singletonCImpl, 95));
            // Named providePrePurchaseProvider but typed OneIdAuthProvider. The view models,
            // DualAuthFragment and OneIdAuthActivity all read this one singleton.
            this.providePrePurchaseProvider = DoubleCheck.provider(new SwitchingProvider<OneIdAuthProvider>(singletonCImpl, 96));
            this.provideWizardAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<WizardAnalytics>(singletonCImpl, 97));
            this.provideAccountManagementConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountManagementConfigRepository>(singletonCImpl, 99));
            this.provideAccountManagementApiProvider = DoubleCheck.provider(new SwitchingProvider<AccountManagementApi>(singletonCImpl, 98));
            this.playbackPositionControllerProvider = DoubleCheck.provider(new SwitchingProvider<PlaybackPositionController>(singletonCImpl, 100));
            this.videoPlayerHistoryUtilProvider = DoubleCheck.provider(new SwitchingProvider<VideoPlayerHistoryUtil>(singletonCImpl, 101));
            this.customTooltipCreatorProvider = DoubleCheck.provider(new SwitchingProvider<CustomTooltipCreator>(singletonCImpl, 102));
            this.provideProgressClientProvider = DoubleCheck.provider(new SwitchingProvider<ProgressClient>(singletonCImpl, 103));
            this.upNextProvider = DoubleCheck.provider(new SwitchingProvider<UpNextProvider>(singletonCImpl, 104));
            this.accountLinkingUtilsProvider = DoubleCheck.provider(new SwitchingProvider<AccountLinkingUtils>(singletonCImpl, 105));
            this.accessibilityUtilsProvider = DoubleCheck.provider(new SwitchingProvider<AccessibilityUtils>(singletonCImpl, 106));
            this.provideInsightsSupportTokenProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 107));
            this.provideResources$application_releaseProvider = DoubleCheck.provider(new SwitchingProvider<Resources>(singletonCImpl, 108));
            this.providePageBackgroundDataProvider = DoubleCheck.provider(new SwitchingProvider<PageBackgroundDataProvider>(singletonCImpl, 109));
            // Must stay above the next line: DoubleCheck.provider null-checks its argument, so
            // swapping the two would throw NullPointerException while the component is
            // constructed. Left unscoped itself, so only the wrapped field yields a shared
            // instance.
            this.appStartupInitializerProvider = new SwitchingProvider<>(singletonCImpl, 110);
            this.bindStartupNavigatorProvider = DoubleCheck.provider((Provider) appStartupInitializerProvider);
            this.provideWatchNextUtilProvider = DoubleCheck.provider(new SwitchingProvider<WatchNextUtil>(singletonCImpl, 111));
        }

        /**
         * Hilt calls this to fill the application's fields. The work is delegated to a private
         * helper that returns the instance.
         */
        @Override
        public void injectTvApplication(TvApplication arg0) {
            injectTvApplication2(arg0);
        }

        @Override
        public void injectDeepLinkReceiver(DeepLinkReceiver arg0) {
            injectDeepLinkReceiver2(arg0);
        }

        @Override
        public void injectCapabilityRequestReceiver(CapabilityRequestReceiver arg0) {
            injectCapabilityRequestReceiver2(arg0);
        }

        @Override
        public void injectRecommendationReceiver(RecommendationReceiver arg0) {
            injectRecommendationReceiver2(arg0);
        }

        /**
         * An empty set means no module contributes a value for this Hilt flag, so Hilt's own
         * default decides.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.<Boolean>of();
        }

        /**
         * A new builder on every call. Each retained activity scope therefore gets its own
         * ActivityRetainedCImpl over this shared singleton component.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        /**
         * A new ServiceCBuilder per call, so each service gets its own ServiceCImpl.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }

        /**
         * Fills TvApplication's base-class fields in this order. The first get() calls here build
         * much of the graph: recommendationServiceControllerProvider alone pulls
         * RecommendationUtil, the startup provider and most repositories. startupInsights() is the
         * only unscoped value, a fresh chain made for the application.
         */
        private TvApplication injectTvApplication2(TvApplication instance) {
            BaseTvApplication_MembersInjector.injectCache(instance, provideCacheProvider.get());
            BaseTvApplication_MembersInjector.injectRecommendationServiceController(instance, recommendationServiceControllerProvider.get());
            BaseTvApplication_MembersInjector.injectBus(instance, busProvider.get());
            BaseTvApplication_MembersInjector.injectGson(instance, provideGsonProvider.get());
            BaseTvApplication_MembersInjector.injectAnalyticsActivityLifecycleCallbacks(instance, analyticsActivityLifecycleCallbacksProvider.get());
            BaseTvApplication_MembersInjector.injectWatchNextServiceController(instance, watchNextServiceControllerProvider.get());
            BaseTvApplication_MembersInjector.injectAlexaUtils(instance, bindAlexaUtilsProvider.get());
            BaseTvApplication_MembersInjector.injectStartupInsights(instance, startupInsights());
            return instance;
        }

        private DeepLinkReceiver injectDeepLinkReceiver2(DeepLinkReceiver instance) {
            // The receiver gets the same singleton Bus as the application, activities and playback
            // handlers.
            DeepLinkReceiver_MembersInjector.injectBus(instance, busProvider.get());
            return instance;
        }

        private CapabilityRequestReceiver injectCapabilityRequestReceiver2(CapabilityRequestReceiver instance) {
            // Receives the singleton OneIdRepository, the same one the login fragments and view
            // models use.
            CapabilityRequestReceiver_MembersInjector.injectOneIdRepository(instance, provideOneIdRepositoryProvider.get());
            return instance;
        }

        private RecommendationReceiver injectRecommendationReceiver2(RecommendationReceiver instance) {
            // Shares the application's singleton RecommendationServiceController.
            RecommendationReceiver_MembersInjector.injectRecommendationServiceController(instance, recommendationServiceControllerProvider.get());
            return instance;
        }

        /**
         * Singleton-scope counterpart of the view-model SwitchingProvider. Adding a binding means
         * a field, an id assigned in initialize() or initialize2(), and a case in get0() or get1()
         * chosen by the id's hundreds.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

      // Each block of 100 ids is served by its own getN() method.
      @Override
      public T get() {
        switch (id / 100) {
          case 0:
          return get0();
          case 1:
          return get1();
          default:
          throw new AssertionError(id);
        }
      }

      @SuppressWarnings("unchecked")
      private T get0() {
        // Handles ids 0 to 99. Each case reads other bindings through singletonCImpl's provider
        // fields, so the first get() of a scoped binding can build a deep chain of dependencies.
        switch (id) {
          case 0:
          // No dependencies. The DoubleCheck on this field makes one Bus, shared by the
          // application, receivers, activities and playback handlers.
          return (T) new Bus();

          case 1:
          // Needs only the application context; it backs the default OkHttpClient (id 7).
          return (T) DataModule_ProvideCacheFactory.provideCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2:
          // Needs RecommendationUtil (id 3), so building the controller also builds everything id
          // 3 depends on.
          return (T) new RecommendationServiceController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRecommendationUtilProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get());

          case 3:
          // Fifteen arguments. defaultStartupProvider() is built fresh for this util, and the last
          // five are the device capability Booleans from ids 77 to 81.
          return (T) RecommendationModule_ProvideRecommendationUtilFactory.provideRecommendationUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.environmentManagerProvider.get(), singletonCImpl.provideApiConfigRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.defaultStartupProvider(), singletonCImpl.deepLinkingUtilsProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get(), singletonCImpl.providePreviewProgramBackportedProvider.get(), singletonCImpl.provideWatchNextSupportedProvider.get(), singletonCImpl.provideUpcomingSupportedProvider.get(), singletonCImpl.provideLegacyNotificationsSupportedProvider.get(), singletonCImpl.provideProgramDescriptionsAuthTypesProvider.get());

          case 4:
          // The version name is read from the module's static method on construction; id 4 is
          // scoped, so that happens once.
          return (T) new EnvironmentManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), FireTvModule_ProvideVersionNameFactory.provideVersionName());

          case 5:
          // The startup repository depends on the clock (6), the default OkHttpClient (7) and
          // shared preferences (11), which are built first if needed.
          return (T) ConfigurationModule_ProvideApiConfigRepositoryFactory.provideApiConfigRepository(singletonCImpl.provideClockProvider.get(), singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 6:
          return (T) AppModule_ProvideClockFactory.provideClock();

          case 7:
          // Combines the cache (1), the debug and desecured flags (8, 9) and the user agent (10).
          // The cookie-jar client (id 40) is derived from this same instance.
          return (T) DataModule_ProvidesDefaultOkHttpClientFactory.providesDefaultOkHttpClient(singletonCImpl.provideCacheProvider.get(), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.provideDesecuredEnabledProvider.get(), singletonCImpl.providerUserAgentProvider.get());

          case 8:
          // Boolean.valueOf never returns null, which lets callers elsewhere unbox this flag with
          // booleanValue() without a check.
          return (T) Boolean.valueOf(AppModule.INSTANCE.provideDebugEnabled());

          case 9:
          return (T) Boolean.valueOf(AppModule.INSTANCE.provideDesecuredEnabled());

          case 10:
          return (T) FireTvModule_ProviderUserAgentFactory.providerUserAgent();

          case 11:
          return (T) AppModule_ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12:
          // The page config repository depends on account (13), favorites (14), location (16) and
          // device language (38). Location in turn needs DssSession (17), so the first page-config
          // get() also builds the session.
          return (T) ConfigurationModule_ProvidePageConfigRepositoryFactory.providePageConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideLocationRepositoryProvider.get(), singletonCImpl.provideDeviceLanguageProvider.get(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 13:
          return (T) AppModule_ProvideAccountRepositoryFactory.provideAccountRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideClockProvider.get());

          case 14:
          return (T) AppModule_ProvideFavoritesRepositoryFactory.provideFavoritesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 15:
          return (T) DataModule_ProvideGsonFactory.provideGson();

          case 16:
          // Takes a fresh startupInsights() chain alongside the DssSession singleton and shared
          // preferences.
          return (T) ConfigurationModule_ProvideLocationRepositoryFactory.provideLocationRepository(singletonCImpl.dssSessionProvider.get(), singletonCImpl.startupInsights(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 17:
          // Five singleton inputs. bindDsSdkOneIdProvider resolves to id 19, which needs
          // OneIdRepository (20), which needs AccountProvider (21) and, through it, the id-26
          // binding.
          return (T) new DssSession(singletonCImpl.provideSessionProvider.get(), singletonCImpl.bindDsSdkOneIdProvider.get(), singletonCImpl.provideAccountApiProvider.get(), singletonCImpl.provideUserActivityPluginProvider.get(), singletonCImpl.provideSubscriptionApiProvider.get());

          case 18:
          return (T) AppModule_ProvideSessionFactory.provideSession(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.environmentManagerProvider.get());

          case 19:
          // Wraps the singleton OneIdRepository. It is reached only through the DoubleCheck in
          // bindDsSdkOneIdProvider, so one instance exists.
          return (T) new AppDsSdkOneIdProvider(singletonCImpl.provideOneIdRepositoryProvider.get());

          case 20:
          // Uses the stored oneIdDataModule instance, the default client, the account provider
          // (21), Gson and the clock.
          return (T) OneIdDataModule_ProvideOneIdRepositoryFactory.provideOneIdRepository(singletonCImpl.oneIdDataModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideAccountProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideClockProvider.get());

          case 21:
          // Nine inputs, including a fresh fireTvAdvertisingUtils() object, the id-26 binding and
          // the device id and type Strings (ids 28 and 32).
          return (T) OneIdDataModule_ProvideAccountProviderFactory.provideAccountProvider(singletonCImpl.oneIdDataModule, singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.brazeUtilsProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideDeviceIdProvider.get(), singletonCImpl.provideDeviceTypeProvider.get());

          case 22:
          return (T) ConfigurationModule_ProvideAuthorizationConfigRepositoryFactory.provideAuthorizationConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 23:
          return (T) ConfigurationModule_ProvideAdvertisingConfigRepositoryFactory.provideAdvertisingConfigRepository(singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 24:
          return (T) new BrazeUtils(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideDebugEnabledProvider.get());

          case 25:
          return (T) ConfigurationModule_ProvideFeatureConfigRepositoryFactory.provideFeatureConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultSharedPreferencesProvider.get(), singletonCImpl.provideClockProvider.get());

          case 26:
          // Twelve arguments. namedListOfAnalyticsTrackerProvider() builds a fresh list here, but
          // this binding is scoped, so that happens once per component. The dispatchers (30) and
          // scope (31) it receives are the same singletons other bindings use.
          return (T) AppModule_ProvideWatchespnFactory.provideWatchespn(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigure$firetv_v5_4_0_b1106174_releaseProvider.get(), singletonCImpl.provideDeviceIdProvider.get(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.environmentManagerProvider.get(), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.provideDesecuredEnabledProvider.get(), singletonCImpl.providerUserAgentProvider.get(), singletonCImpl.provideDataPrivacyComplianceProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get(), singletonCImpl.namedListOfAnalyticsTrackerProvider());

          case 27:
          // The odd field name is kept as is; the result is built from the Application, the debug
          // flag and the environment manager.
          return (T) FireTvModule_ProvideConfigure$firetv_v5_4_0_b1106174_releaseFactory.provideConfigure$firetv_v5_4_0_b1106174_release(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.environmentManagerProvider.get());

          case 28:
          return (T) AppModule_ProvideDeviceIdFactory.provideDeviceId(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 29:
          return (T) AppModule_ProvideDataPrivacyComplianceProviderFactory.provideDataPrivacyComplianceProvider();

          case 30:
          return (T) AppModule_ProvideCoroutineDispatchersFactory.provideCoroutineDispatchers();

          case 31:
          // The coroutine scope is built from the dispatcher singleton (30), so both ids hand out
          // one shared pair.
          return (T) CoroutinesScopesModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.provideCoroutineDispatchersProvider.get());

          case 32:
          return (T) AppModule_ProvideDeviceTypeFactory.provideDeviceType(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 33:
          // Ids 33 to 35 are all derived from the same Session singleton (18), so the three APIs
          // share one session.
          return (T) AppModule_ProvideAccountApiFactory.provideAccountApi(singletonCImpl.provideSessionProvider.get());

          case 34:
          return (T) AppModule_ProvideUserActivityPluginFactory.provideUserActivityPlugin(singletonCImpl.provideSessionProvider.get());

          case 35:
          return (T) AppModule_ProvideSubscriptionApiFactory.provideSubscriptionApi(singletonCImpl.provideSessionProvider.get());

          case 36:
          // appStoreUtils() builds a new object just for this call; the binding itself is scoped.
          return (T) AppModule_ProvideNewRelicUtilsFactory.provideNewRelicUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDebugEnabledProvider.get(), singletonCImpl.appStoreUtils());

          case 37:
          return (T) ConfigurationModule_ProvideAnalyticsConfigRepositoryFactory.provideAnalyticsConfigRepository(singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 38:
          return (T) AppModule_ProvideDeviceLanguageFactory.provideDeviceLanguage();

          case 39:
          // Uses the cookie-jar client (40) and the cookie jar (41) as separate arguments, plus
          // the id-42 mediator through bindPageApiUtilProvider.
          return (T) DataModule_ProvidePageProviderFactory.providePageProvider(singletonCImpl.provideOkHttpClientWithCookieJarProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.bindPageApiUtilProvider.get());

          case 40:
          // The id-7 client and id-41 jar passed here are the same instances that other bindings
          // receive.
          return (T) DataModule_ProvideOkHttpClientWithCookieJarFactory.provideOkHttpClientWithCookieJar(singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideCookieJarProvider.get());

          case 41:
          return (T) DataModule_ProvideCookieJarFactory.provideCookieJar(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 42:
          // Needs the analytics broker (43), so the first build of the page provider also builds
          // the broker and its tracker and publisher sets.
          return (T) new AppPageApiMediatorProvider(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 43:
          // The broker is scoped, so the three sets are assembled once even though their helper
          // methods build fresh members. The observer comes through the DoubleCheck binding over
          // id 51.
          return (T) AnalyticsModule_ProvideAnalyticsBrokerFactory.provideAnalyticsBroker(singletonCImpl.providesCoroutineScopeProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.setOfAnalyticsTracker(), singletonCImpl.setOfLifecycleAnalyticsTracker(), singletonCImpl.setOfAnalyticsDataPublisher(), singletonCImpl.bindAnalyticsBrokerObserverProvider.get());

          case 44:
          return (T) AnalyticsModule_ProvideAdobeAnalyticsTrackerFactory.provideAdobeAnalyticsTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideDebugEnabledProvider.get());

          case 45:
          return (T) AnalyticsModule_ProvideVisionAnalyticsTrackerFactory.provideVisionAnalyticsTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get());

          case 46:
          // The entitlement manager, read by many bindings under the field name
          // provideUserEntitlementInteractorProvider. It depends on DssSession and five
          // repositories, including the id-26 binding.
          return (T) AppModule_ProvideUserEntitlementInteractorFactory.provideUserEntitlementInteractor(singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideWatchespnProvider.get());

          case 47:
          return (T) AnalyticsModule_ProvideKochavaTrackerFactory.provideKochavaTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticsConfigRepositoryProvider.get());

          case 48:
          return (T) AnalyticsModule_ProvideComscoreTrackerFactory.provideComscoreTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideFeatureConfigRepositoryProvider.get());

          case 49:
          // Takes the id-50 section provider, which the application tracker (57), the wizard
          // external provider (73) and PageControllerActivity also receive. All of them hold the
          // same AnalyticsSectionProvider instance.
          return (T) new AppPageAnalyticsDataPublisher(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.analyticsSectionProvider.get());

          case 50:
          return (T) new AnalyticsSectionProvider();

          case 51:
          return (T) new AppAnalyticsBrokerObserver(singletonCImpl.provideNewRelicUtilsProvider.get());

          case 52:
          // Translations come from the application context and the default OkHttpClient; many
          // fragments, activities and view models read this one instance.
          return (T) AppModule_ProvideTranslationProviderFactory.provideTranslationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultOkHttpClientProvider.get());

          case 53:
          // FanApiService is wrapped in DoubleCheck.lazy, so the unscoped id-55 provider runs only
          // when the client first needs the service, and then once for this client.
          return (T) FavoritesModule_ProvideFavoritesClientFactory.provideFavoritesClient(singletonCImpl.provideFanApiInfoProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), DoubleCheck.lazy(singletonCImpl.provideFanApiServiceProvider), singletonCImpl.provideSchedulerProvider.get());

          case 54:
          return (T) FavoritesModule_ProvideFanApiInfoFactory.provideFanApiInfo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get());

          case 55:
          // Unscoped id: each direct get() builds a new service from the startup repository (5)
          // and the default client (7). Its one reader takes it through the Lazy in id 53.
          return (T) FavoritesModule_ProvideFanApiServiceFactory.provideFanApiService(singletonCImpl.provideApiConfigRepositoryProvider.get(), singletonCImpl.providesDefaultOkHttpClientProvider.get());

          case 56:
          return (T) AppModule_ProvideSchedulerProviderFactory.provideSchedulerProvider();

          case 57:
          // Twelve arguments, including a fresh advertising utils object that no other caller
          // shares and the debug flag passed as a Boolean.
          return (T) new ApplicationTracker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.analyticsSectionProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.provideDebugEnabledProvider.get());

          case 58:
          // Reached through bindAdobePassProvider. It reads the scoped id-59 and id-60 bindings,
          // so it shares those objects with MvpdPickerActivity and the account settings providers.
          return (T) new FireTvAdobePassProvider(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.adobeAccessEnablerProvider.get(), singletonCImpl.provideApiConfigRepositoryProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get());

          case 59:
          return (T) AdobeAccessEnabler_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get());

          case 60:
          return (T) new FireTvAlexaUtils(singletonCImpl.appStoreUtils());

          case 61:
          return (T) DataModule_ProvidePackagesProviderFactory.providePackagesProvider(singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 62:
          // Receives the two-element updater set built on demand. defaultStartupProvider() reaches
          // this manager only through a Lazy.
          return (T) new ForceUpdateManager(singletonCImpl.setOfForceUpdater());

          case 63:
          // Uses the stored paywallApiModule instance and reads the flex API (64), paywall config
          // (65) and signpost manager (66).
          return (T) PaywallApiModule_ProvidePaywallSkuRepositoryFactory.providePaywallSkuRepository(singletonCImpl.paywallApiModule, singletonCImpl.provideFlexApiProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideSignpostManagerProvider.get());

          case 64:
          return (T) AppModule_ProvideFlexApiFactory.provideFlexApi(singletonCImpl.provideSessionProvider.get());

          case 65:
          return (T) ConfigurationModule_ProvidePaywallConfigRepositoryFactory.providePaywallConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 66:
          // Wraps a fresh insightsManager(). Because this binding is scoped, all paywall code
          // shares that one signpost manager and its manager.
          return (T) PaywallWizardModule_ProvideSignpostManagerFactory.provideSignpostManager(singletonCImpl.insightsManager());

          case 67:
          // Ten arguments; commerceInteractor() and the navigation utils are created new for this
          // object. As a scoped singleton it is shared by ids 3 and 111 and by the activity-level
          // bindings 9, 15 and 22.
          return (T) new DeepLinkingUtils(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.commerceInteractor(), new FireTvNavigationUtils(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 68:
          // A new promo utils object is passed in. The mediator is scoped and reused by
          // PostPurchaseScreenActivity, ComposePaywallActivity and the temp-access retry service.
          return (T) CommerceModule_ProvideCommerceMediatorFactory.provideCommerceMediator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.applicationTrackerProvider.get(), singletonCImpl.packagesUtilProvider.get(), new FireTvPromoUtils());

          case 69:
          return (T) new PackagesUtil(singletonCImpl.providePageConfigRepositoryProvider.get());

          case 70:
          // Ten arguments, including the stored paywallApiModule, both the cookie-jar client (40)
          // and the jar itself (41), and the id-71 session.
          return (T) PaywallApiModule_ProvidePaywallRepositoryFactory.providePaywallRepository(singletonCImpl.paywallApiModule, singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideLocationRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideOkHttpClientWithCookieJarProvider.get(), singletonCImpl.providesJalviVikSessionProvider.get(), singletonCImpl.environmentManagerProvider.get(), singletonCImpl.provideCookieJarProvider.get());

          case 71:
          // Derived from the DssSession singleton. Several paywall bindings and
          // SubscriptionsSetUpActivity read this derived object rather than the session itself.
          return (T) PaywallWizardModule_ProvidesJalviVikSessionFactory.providesJalviVikSession(singletonCImpl.dssSessionProvider.get());

          case 72:
          // The state manager (72) needs the external provider (73) and the screen tracker (74).
          // The tracker needs the analytics impl (75), which reads the external provider again,
          // found already cached by then.
          return (T) PaywallWizardModule_ProvidePaywallWizardStateManagerFactory.providePaywallWizardStateManager(singletonCImpl.bindDsSdkOneIdProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), singletonCImpl.provideWizardExternalProvider.get(), singletonCImpl.provideWizardScreenTrackerProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 73:
          return (T) PaywallWizardModule_ProvideWizardExternalProviderFactory.provideWizardExternalProvider(singletonCImpl.analyticsSectionProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get());

          case 74:
          return (T) PaywallWizardModule_ProvideWizardScreenTrackerFactory.provideWizardScreenTracker(singletonCImpl.provideWizardAnalyticsImplProvider.get());

          case 75:
          // Reads the analytics broker, so building the wizard analytics also builds the broker if
          // it is not yet built.
          return (T) PaywallWizardModule_ProvideWizardAnalyticsImplFactory.provideWizardAnalyticsImpl(singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.provideWizardExternalProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 76:
          return (T) PaywallWizardModule_ProvidesWizardDataMapperFactory.providesWizardDataMapper();

          case 77:
          // Ids 77 to 81 each box a context-based capability check with Boolean.valueOf and cache
          // it for the component's life. RecommendationUtil (id 3) reads all five.
          return (T) Boolean.valueOf(RecommendationModule_ProvidePreviewProgramBackportedFactory.providePreviewProgramBackported(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 78:
          return (T) Boolean.valueOf(RecommendationModule_ProvideWatchNextSupportedFactory.provideWatchNextSupported(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 79:
          return (T) Boolean.valueOf(RecommendationModule_ProvideUpcomingSupportedFactory.provideUpcomingSupported(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 80:
          return (T) Boolean.valueOf(RecommendationModule_ProvideLegacyNotificationsSupportedFactory.provideLegacyNotificationsSupported(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 81:
          return (T) Boolean.valueOf(RecommendationModule_ProvideProgramDescriptionsAuthTypesFactory.provideProgramDescriptionsAuthTypes(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 82:
          return (T) new AnalyticsActivityLifecycleCallbacks(singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 83:
          return (T) new WatchNextServiceController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideFeatureConfigRepositoryProvider.get());

          case 84:
          // The pre-roll manager is read only by the standard playback handler (activity id 0).
          return (T) AppModule_ProvidePreRollAdManagerFactory.providePreRollAdManager(singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 85:
          return (T) AppModule_ProvideConnectivityServiceFactory.provideConnectivityService(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 86:
          return (T) new DeviceDrmStatus();

          case 87:
          // Both AtmosEvaluator and BandwidthTracker (id 90) take a Lazy over StreamConfigStore.
          // The store and its DeviceProfile are built only when one of them first calls get(), and
          // both Lazies wrap the same scoped provider, so they yield the same store.
          return (T) new AtmosEvaluator(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.streamConfigStoreProvider));

          case 88:
          // deviceProfile() pulls the application context and the DeviceProfileData singleton
          // (89).
          return (T) new StreamConfigStore(singletonCImpl.deviceProfile());

          case 89:
          return (T) new DeviceProfileData();

          case 90:
          return (T) new BandwidthTracker(DoubleCheck.lazy(singletonCImpl.streamConfigStoreProvider));

          case 91:
          return (T) new AMPProvider();

          case 92:
          return (T) new MediaSessionHolder(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 93:
          // A java.net.CookieManager, read only by the activity-level playback manager (activity
          // id 4), and separate from the okhttp CookieJar of id 41.
          return (T) AppModule_ProvideCookieManagerFactory.provideCookieManager();

          case 94:
          // The media API is derived from the DssSession singleton and is read only by the
          // activity-level playback manager.
          return (T) MediaApiModule_ProvideMediaApiFactory.provideMediaApi(singletonCImpl.dssSessionProvider.get());

          case 95:
          return (T) AnalyticsModule_ProvideTileClickAnalyticsHandlerFactory.provideTileClickAnalyticsHandler(singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 96:
          // Eight arguments, built with the stored oneIdAuthModule. This is the OneIdAuthProvider
          // read by the view models, DualAuthFragment and OneIdAuthActivity.
          return (T) OneIdAuthModule_ProvidePrePurchaseProviderFactory.providePrePurchaseProvider(singletonCImpl.oneIdAuthModule, singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.provideFavoritesClientProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providePaywallSkuRepositoryProvider.get());

          case 97:
          // Wraps the same id-75 impl that ComposePaywallActivity receives directly, so both hold
          // one WizardAnalyticsImpl.
          return (T) PaywallWizardModule_ProvideWizardAnalyticsFactory.provideWizardAnalytics(singletonCImpl.provideWizardAnalyticsImplProvider.get());

          case 98:
          // Six inputs, ending with the cookie-jar client (40); the config repository (99) is
          // built first if needed.
          return (T) AccountManagementModule_ProvideAccountManagementApiFactory.provideAccountManagementApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAccountManagementConfigRepositoryProvider.get(), singletonCImpl.provideLocationRepositoryProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), singletonCImpl.providerUserAgentProvider.get(), singletonCImpl.provideOkHttpClientWithCookieJarProvider.get());

          case 99:
          return (T) ConfigurationModule_ProvideAccountManagementConfigRepositoryFactory.provideAccountManagementConfigRepository(singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          // Ids 100 and above never reach this switch, because get() sends them to get1(); any
          // other id without a case throws here.
          default: throw new AssertionError(id);
        }
      }

      /**
       * Handles ids 100 to 111. An id such as 112 would also arrive here, since 112 / 100 is 1, so
       * a new binding in that range needs a case in this method.
       */
      @SuppressWarnings("unchecked")
      private T get1() {
        switch (id) {
          case 100:
          return (T) new PlaybackPositionController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 101:
          return (T) new VideoPlayerHistoryUtil(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
          case 102:
          return (T) new CustomTooltipCreator();
          case 103:
          // Five inputs; the progress client is read by both page view models, the contextual menu
          // presenter and the authenticated player.
          return (T) ProgressModule_ProvideProgressClientFactory.provideProgressClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get());
          case 104:
          return (T) new UpNextProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePageProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get());
          case 105:
          return (T) new AccountLinkingUtils(singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
          case 106:
          return (T) new AccessibilityUtils(singletonCImpl.providesCoroutineScopeProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get());
          case 107:
          // Made from yet another fresh insightsManager(). The binding is scoped, so the token
          // String is computed once and shared by both help settings providers and
          // supportInsights().
          return (T) InsightsModule_ProvideInsightsSupportTokenFactory.provideInsightsSupportToken(singletonCImpl.insightsManager());
          case 108:
          return (T) UiModule_ProvideResources$application_releaseFactory.provideResources$application_release(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 109:
          return (T) AppModule_ProvidePageBackgroundDataProviderFactory.providePageBackgroundDataProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 110:
          // Six inputs; defaultStartupProvider() gives this initializer its own startup provider.
          // This id is unscoped and is reached only through the DoubleCheck in
          // bindStartupNavigatorProvider.
          return (T) new AppStartupInitializer(singletonCImpl.defaultStartupProvider(), singletonCImpl.environmentManagerProvider.get(), singletonCImpl.brazeUtilsProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get());
          case 111:
          // Uses the stored watchNextModule; WatchNextService receives the result through
          // ServiceCImpl.
          return (T) WatchNextModule_ProvideWatchNextUtilFactory.provideWatchNextUtil(singletonCImpl.watchNextModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.providePageProvider.get(), singletonCImpl.deepLinkingUtilsProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get());
          default:
          throw new AssertionError(id);
        }
      }
}
}

  // Component built for one Android Service. It owns no providers, so every injected value comes
  // from the singleton component, except the paywall interactor, which is constructed new on each
  // injection.
  private static final class ServiceCImpl extends TvApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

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

    private ConfigSyncJobService injectConfigSyncJobService2(
        ConfigSyncJobService instance) {
      // The config sync job receives the same startup and authorization repositories, environment
      // manager and dispatchers as the rest of the app.
      ConfigSyncJobService_MembersInjector.injectStartupRepository(instance, singletonCImpl.provideApiConfigRepositoryProvider.get());
      ConfigSyncJobService_MembersInjector.injectAuthorizationConfigRepository(instance, singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
      ConfigSyncJobService_MembersInjector.injectEnvironmentManager(instance, singletonCImpl.environmentManagerProvider.get());
      ConfigSyncJobService_MembersInjector.injectAppCoroutineDispatchers(instance, singletonCImpl.provideCoroutineDispatchersProvider.get());
      return instance;
    }

    private PeriodicRecommendationCheckService injectPeriodicRecommendationCheckService2(
        PeriodicRecommendationCheckService instance) {
      // Receives the Application straight from the context module rather than through a provider,
      // plus the shared RecommendationUtil.
      PeriodicRecommendationCheckService_MembersInjector.injectApplication(instance, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
      PeriodicRecommendationCheckService_MembersInjector.injectRecommendationUtil(instance, singletonCImpl.provideRecommendationUtilProvider.get());
      return instance;
    }

    private RecommendationService injectRecommendationService2(RecommendationService instance) {
      RecommendationService_MembersInjector.injectRecommendationUtil(instance, singletonCImpl.provideRecommendationUtilProvider.get());
      return instance;
    }

    private WatchNextService injectWatchNextService2(WatchNextService instance) {
      // The WatchNextUtil singleton (id 111), which itself pulls page config, page provider,
      // deep-linking utils and OneIdRepository.
      WatchNextService_MembersInjector.injectWatchNextUtil(instance, singletonCImpl.provideWatchNextUtilProvider.get());
      return instance;
    }

    private BamTempAccessRetryService injectBamTempAccessRetryService2(
        BamTempAccessRetryService instance) {
      BamTempAccessRetryService_MembersInjector.injectCommerceMediator(instance, singletonCImpl.provideCommerceMediatorProvider.get());
      // The value injected through injectDssSession is the JalviVikSession produced from the
      // DssSession by singleton id 71.
      BamTempAccessRetryService_MembersInjector.injectDssSession(instance, singletonCImpl.providesJalviVikSessionProvider.get());
      BamTempAccessRetryService_MembersInjector.injectPaywallInteractor(instance, new FireTvPaywallInteractor());
      return instance;
    }
  }

  // Built by SingletonCImpl.serviceComponentBuilder(); the service must be set before build().
  private static final class ServiceCBuilder implements TvApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException naming Service when service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Component for one fragment. It owns no providers: fragment members come from singleton
  // providers, from the hosting activity's scoped providers (settings providers, OneId objects,
  // listeners), or from helpers that build new objects on each call.
  private static final class FragmentCImpl extends TvApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * New presenter per injection, over the singleton progress client.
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

    /**
     * Delegates to the hosting activity, so fragment view models use the same key set. Each call
     * still makes a new factory and a new ViewModelCBuilder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment component along, so views inside the fragment can reach the fragment,
     * activity, retained and singleton scopes.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * The component declares this method, and ForceUpdateFragment receives no members from it.
     */
    @Override
    public void injectForceUpdateFragment(ForceUpdateFragment arg0) {
    }

    /**
     * The base LoginVerificationGuidanceStepFragment fields are set first, then the affiliate
     * subclass's three. tveLoginInsights() builds a new insights chain for this injection.
     */
    private AffiliateLoginVerificationGuidanceStepFragment injectAffiliateLoginVerificationGuidanceStepFragment2(AffiliateLoginVerificationGuidanceStepFragment instance) {
      LoginVerificationGuidanceStepFragment_MembersInjector.injectMApplicationTracker(instance, singletonCImpl.applicationTrackerProvider.get());
      LoginVerificationGuidanceStepFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      LoginVerificationGuidanceStepFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      LoginVerificationGuidanceStepFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      AffiliateLoginVerificationGuidanceStepFragment_MembersInjector.injectAdobePassProvider(instance, singletonCImpl.bindAdobePassProvider.get());
      AffiliateLoginVerificationGuidanceStepFragment_MembersInjector.injectTveLoginInsights(instance, singletonCImpl.tveLoginInsights());
      AffiliateLoginVerificationGuidanceStepFragment_MembersInjector.injectPaywallSkuRepository(instance, singletonCImpl.providePaywallSkuRepositoryProvider.get());
      return instance;
    }

    private BannerDisplayFragment injectBannerDisplayFragment2(BannerDisplayFragment instance) {
      BannerDisplayFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    private ContextualMenuFragment injectContextualMenuFragment2(ContextualMenuFragment instance) {
      // contextualMenuPresenter() and the class presenter selector are built new for this
      // fragment; the feature config and analytics broker are app-wide.
      ContextualMenuFragment_MembersInjector.injectPresenter(instance, contextualMenuPresenter());
      ContextualMenuFragment_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      ContextualMenuFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      ContextualMenuFragment_MembersInjector.injectClassPresenterSelector(instance, UiModule_ProvideContextualMenuClassPresenterSelector$application_releaseFactory.provideContextualMenuClassPresenterSelector$application_release());
      return instance;
    }

    private DialogConfirmFragment injectDialogConfirmFragment2(DialogConfirmFragment instance) {
      // baseAndroidUiProvider() on the activity builds a new UI provider around the activity on
      // every call, so this fragment holds its own.
      DialogConfirmFragment_MembersInjector.injectUiProvider(instance, activityCImpl.baseAndroidUiProvider());
      return instance;
    }

    private DialogFragment injectDialogFragment2(DialogFragment instance) {
      // Same as the confirm dialog: a fresh activity-bound UI provider for each injection.
      DialogFragment_MembersInjector.injectUiProvider(instance, activityCImpl.baseAndroidUiProvider());
      return instance;
    }

    /**
     * Fills two injector layers: the base login-code fragment gets four fields, then the OneId
     * subclass gets seven. Both layers receive a translations repository, and both calls pass the
     * same singleton.
     */
    private OneIdLoginCodeGuidanceStepFragment injectOneIdLoginCodeGuidanceStepFragment2(OneIdLoginCodeGuidanceStepFragment instance) {
      LoginCodeGuidanceStepFragment_MembersInjector.injectWatchespn(instance, singletonCImpl.provideWatchespnProvider.get());
      LoginCodeGuidanceStepFragment_MembersInjector.injectApplicationTracker(instance, singletonCImpl.applicationTrackerProvider.get());
      LoginCodeGuidanceStepFragment_MembersInjector.injectAuthorizationConfigRepository(instance, singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
      LoginCodeGuidanceStepFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      OneIdLoginCodeGuidanceStepFragment_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepositoryProvider.get());
      OneIdLoginCodeGuidanceStepFragment_MembersInjector.injectOneIdRepository(instance, singletonCImpl.provideOneIdRepositoryProvider.get());
      OneIdLoginCodeGuidanceStepFragment_MembersInjector.injectBrazeUtils(instance, singletonCImpl.brazeUtilsProvider.get());
      OneIdLoginCodeGuidanceStepFragment_MembersInjector.injectPromoUtils(instance, new FireTvPromoUtils());
      OneIdLoginCodeGuidanceStepFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      OneIdLoginCodeGuidanceStepFragment_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      OneIdLoginCodeGuidanceStepFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    /**
     * The same four base fields as the affiliate variant, then five OneId-specific fields, all
     * app-wide singletons.
     */
    private OneIdLoginVerificationGuidanceStepFragment injectOneIdLoginVerificationGuidanceStepFragment2(OneIdLoginVerificationGuidanceStepFragment instance) {
      LoginVerificationGuidanceStepFragment_MembersInjector.injectMApplicationTracker(instance, singletonCImpl.applicationTrackerProvider.get());
      LoginVerificationGuidanceStepFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      LoginVerificationGuidanceStepFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      LoginVerificationGuidanceStepFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      OneIdLoginVerificationGuidanceStepFragment_MembersInjector.injectAuthorizationConfigRepository(instance, singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
      OneIdLoginVerificationGuidanceStepFragment_MembersInjector.injectOneIdRepository(instance, singletonCImpl.provideOneIdRepositoryProvider.get());
      OneIdLoginVerificationGuidanceStepFragment_MembersInjector.injectFavoritesClient(instance, singletonCImpl.provideFavoritesClientProvider.get());
      OneIdLoginVerificationGuidanceStepFragment_MembersInjector.injectEntitlementManager(instance, singletonCImpl.provideUserEntitlementInteractorProvider.get());
      OneIdLoginVerificationGuidanceStepFragment_MembersInjector.injectDssSession(instance, singletonCImpl.dssSessionProvider.get());
      return instance;
    }

    private RegistrationRequiredStepFragment injectRegistrationRequiredStepFragment2(RegistrationRequiredStepFragment instance) {
      RegistrationRequiredStepFragment_MembersInjector.injectApplicationTracker(instance, singletonCImpl.applicationTrackerProvider.get());
      return instance;
    }

    private UserEducationFragment injectUserEducationFragment2(UserEducationFragment instance) {
      UserEducationFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      return instance;
    }

    /** CreateAccountFragment declares no injected members of its own; its base ContainerFragment's are set. */
    private CreateAccountFragment injectCreateAccountFragment2(CreateAccountFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      return instance;
    }

    /**
     * ContainerFragment's field is set first. The OneId tracker and external config come from the
     * hosting activity's scoped providers (activity ids 19 and 18), so this fragment shares them
     * with OneIdAuthActivity in that activity.
     */
    private DualAuthFragment injectDualAuthFragment2(DualAuthFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      DualAuthFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      DualAuthFragment_MembersInjector.injectOneIdTracker(instance, activityCImpl.provideOneIdTrackerProvider.get());
      DualAuthFragment_MembersInjector.injectOneIdExternalConfig(instance, activityCImpl.provideOneIdExternalConfigProvider.get());
      DualAuthFragment_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      DualAuthFragment_MembersInjector.injectOneIdAuthProvider(instance, singletonCImpl.providePrePurchaseProvider.get());
      DualAuthFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    /**
     * The tracker is the hosting activity's scoped instance; oneIdLoginInsights() is fresh for
     * this fragment.
     */
    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      LoginFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      LoginFragment_MembersInjector.injectOneIdTracker(instance, activityCImpl.provideOneIdTrackerProvider.get());
      LoginFragment_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      return instance;
    }

    /**
     * Each OneId prompt fragment gets ContainerFragment's translations repository first; the
     * prompt's own broker and insights follow.
     */
    private AreYouSureFragment injectAreYouSureFragment2(AreYouSureFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      AreYouSureFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      AreYouSureFragment_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      return instance;
    }

    private CancelEmailFragment injectCancelEmailFragment2(CancelEmailFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      CancelEmailFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      CancelEmailFragment_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      return instance;
    }

    private ContactCsrFragment injectContactCsrFragment2(ContactCsrFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      ContactCsrFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      return instance;
    }

    private ExpiredCodeFragment injectExpiredCodeFragment2(ExpiredCodeFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      ExpiredCodeFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      ExpiredCodeFragment_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      return instance;
    }

    private HavingTroubleFragment injectHavingTroubleFragment2(HavingTroubleFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      HavingTroubleFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      // The tracker is again the activity-scoped one, matching what the login and dual-auth
      // fragments in the same activity receive.
      HavingTroubleFragment_MembersInjector.injectOneIdTracker(instance, activityCImpl.provideOneIdTrackerProvider.get());
      return instance;
    }

    private PolicyAcceptanceFragment injectPolicyAcceptanceFragment2(PolicyAcceptanceFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      PolicyAcceptanceFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      return instance;
    }

    private SentYouAnEmailFragment injectSentYouAnEmailFragment2(SentYouAnEmailFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      SentYouAnEmailFragment_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      return instance;
    }

    /** SomethingWentWrongFragment declares no injected members of its own; its base ContainerFragment's are set. */
    private SomethingWentWrongFragment injectSomethingWentWrongFragment2(SomethingWentWrongFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      return instance;
    }

    private PolicySelectionFragment injectPolicySelectionFragment2(PolicySelectionFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      PolicySelectionFragment_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      return instance;
    }

    /** PolicyViewFragment declares no injected members; only its base ContainerFragment's is set. */
    private PolicyViewFragment injectPolicyViewFragment2(PolicyViewFragment instance) {
      ContainerFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      return instance;
    }

    private PlayerControlsFragment injectPlayerControlsFragment2(PlayerControlsFragment instance) {
      // Both values are app-wide singletons shared with other screens.
      PlayerControlsFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      PlayerControlsFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      return instance;
    }

    /**
     * The three account settings fragments share the activity's CommonSettingsProvider (activity
     * id 16) and AccountSettingsProvider (activity id 24) with each other, while the scheduler is
     * app-wide.
     */
    private AccountGuidanceStepFragment injectAccountGuidanceStepFragment2(AccountGuidanceStepFragment instance) {
      AccountGuidanceStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      AccountGuidanceStepFragment_MembersInjector.injectAccountSettingsProvider(instance, activityCImpl.provideAccountSettingsProvider.get());
      AccountGuidanceStepFragment_MembersInjector.injectSchedulerProvider(instance, singletonCImpl.provideSchedulerProvider.get());
      return instance;
    }

    private AffiliateLogoutGuidanceStepFragment injectAffiliateLogoutGuidanceStepFragment2(AffiliateLogoutGuidanceStepFragment instance) {
      AffiliateLogoutGuidanceStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      AffiliateLogoutGuidanceStepFragment_MembersInjector.injectAccountSettingsProvider(instance, activityCImpl.provideAccountSettingsProvider.get());
      AffiliateLogoutGuidanceStepFragment_MembersInjector.injectSchedulerProvider(instance, singletonCImpl.provideSchedulerProvider.get());
      return instance;
    }

    private OneIdLogoutGuidanceStepFragment injectOneIdLogoutGuidanceStepFragment2(OneIdLogoutGuidanceStepFragment instance) {
      OneIdLogoutGuidanceStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      OneIdLogoutGuidanceStepFragment_MembersInjector.injectAccountSettingsProvider(instance, activityCImpl.provideAccountSettingsProvider.get());
      OneIdLogoutGuidanceStepFragment_MembersInjector.injectSchedulerProvider(instance, singletonCImpl.provideSchedulerProvider.get());
      OneIdLogoutGuidanceStepFragment_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      return instance;
    }

    private CaptionsGuidedStepCustomFragment injectCaptionsGuidedStepCustomFragment2(CaptionsGuidedStepCustomFragment instance) {
      // The captions fragments read the activity's common settings provider, the same instance
      // CaptionsActivity or FireTvCaptionsActivity receives.
      CaptionsGuidedStepCustomFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      return instance;
    }

    private CaptionsGuidedStepFragment injectCaptionsGuidedStepFragment2(CaptionsGuidedStepFragment instance) {
      CaptionsGuidedStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      return instance;
    }

    private FireTvCaptionsGuidedStepFragment injectFireTvCaptionsGuidedStepFragment2(FireTvCaptionsGuidedStepFragment instance) {
      FireTvCaptionsGuidedStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      FireTvCaptionsGuidedStepFragment_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      return instance;
    }

    private FavoritesGuidanceStepFragment injectFavoritesGuidanceStepFragment2(FavoritesGuidanceStepFragment instance) {
      // The settings provider is activity-scoped; the account and favorites repositories are
      // singletons.
      FavoritesGuidanceStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      FavoritesGuidanceStepFragment_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepositoryProvider.get());
      FavoritesGuidanceStepFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.provideFavoritesRepositoryProvider.get());
      return instance;
    }

    /**
     * supportInsights() builds a fresh insights chain for this fragment, while its support token
     * is the one scoped String of singleton id 107.
     */
    private HelpFragment injectHelpFragment2(HelpFragment instance) {
      HelpFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      HelpFragment_MembersInjector.injectHelpSettingsProvider(instance, activityCImpl.provideHelpSettingsProvider.get());
      HelpFragment_MembersInjector.injectSupportInsights(instance, singletonCImpl.supportInsights());
      return instance;
    }

    private LegalGuidanceStepFragment injectLegalGuidanceStepFragment2(LegalGuidanceStepFragment instance) {
      LegalGuidanceStepFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      // The legal settings provider is activity-scoped (activity id 26) and is built from the
      // analytics config repository.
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
      // The subscription settings provider (activity id 15) and the pre-purchase listener
      // (activity id 11) are scoped to the hosting activity, so other screens in that activity
      // receive the same instances.
      SubscriptionsListFragment_MembersInjector.injectSettingsProvider(instance, activityCImpl.provideCommonSettingsProvider.get());
      SubscriptionsListFragment_MembersInjector.injectSubscriptionSettingsProvider(instance, activityCImpl.provideSubscriptionSettingsProvider.get());
      SubscriptionsListFragment_MembersInjector.injectSchedulerProvider(instance, singletonCImpl.provideSchedulerProvider.get());
      SubscriptionsListFragment_MembersInjector.injectPrePurchaseContentClickListener(instance, activityCImpl.providePrePurchaseContentClickListener$application_releaseProvider.get());
      return instance;
    }

    private MoreContentFragment injectMoreContentFragment2(MoreContentFragment instance) {
      // The row click listener is activity-scoped (activity id 9). Its first build also builds the
      // activity's paywall launcher and pre-purchase listener.
      MoreContentFragment_MembersInjector.injectOnRowItemViewClickedListener(instance, activityCImpl.provideOnRowItemViewClickedListener$application_releaseProvider.get());
      return instance;
    }

    private MoreLiveFragment injectMoreLiveFragment2(MoreLiveFragment instance) {
      // Seven fields; the row listener is the activity's scoped one and the rest are app-wide
      // singletons.
      MoreLiveFragment_MembersInjector.injectPageProvider(instance, singletonCImpl.providePageProvider.get());
      MoreLiveFragment_MembersInjector.injectStartupRepository(instance, singletonCImpl.provideApiConfigRepositoryProvider.get());
      MoreLiveFragment_MembersInjector.injectPageConfigRepository(instance, singletonCImpl.providePageConfigRepositoryProvider.get());
      MoreLiveFragment_MembersInjector.injectOnRowItemViewClickedListener(instance, activityCImpl.provideOnRowItemViewClickedListener$application_releaseProvider.get());
      MoreLiveFragment_MembersInjector.injectOneIdRepository(instance, singletonCImpl.provideOneIdRepositoryProvider.get());
      MoreLiveFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      MoreLiveFragment_MembersInjector.injectVideoPlayerHistoryUtil(instance, singletonCImpl.videoPlayerHistoryUtilProvider.get());
      return instance;
    }

    private UpNextEndCardFragment injectUpNextEndCardFragment2(UpNextEndCardFragment instance) {
      UpNextEndCardFragment_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      return instance;
    }
}

  // Obtained from ActivityCImpl.fragmentComponentBuilder(); the fragment must be set before
  // build().
  private static final class FragmentCBuilder implements TvApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException naming Fragment if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Public builder for the singleton component. Modules that factories take as instances have
  // setters that store them. The @Deprecated setters only null-check their argument and drop it,
  // so no binding reads those module instances.
  public static final class Builder {
    private AppForceUpdateModule appForceUpdateModule;

    private ApplicationContextModule applicationContextModule;

    private FireTvForceUpdateModule fireTvForceUpdateModule;

    private OneIdAuthModule oneIdAuthModule;

    private OneIdDataModule oneIdDataModule;

    private PaywallApiModule paywallApiModule;

    private WatchNextModule watchNextModule;

    private Builder() {
    }

    /**
     * Optional: when left unset, build() creates a default AppForceUpdateModule.
     */
    public Builder appForceUpdateModule(AppForceUpdateModule appForceUpdateModule) {
      this.appForceUpdateModule = Preconditions.checkNotNull(appForceUpdateModule);
      return this;
    }

    /**
     * Required: the only module whose absence makes build() throw.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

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
     * Optional; build() falls back to new OneIdAuthModule(). The stored instance is what id 96
     * passes to its factory.
     */
    public Builder oneIdAuthModule(OneIdAuthModule oneIdAuthModule) {
      this.oneIdAuthModule = Preconditions.checkNotNull(oneIdAuthModule);
      return this;
    }

    /**
     * Optional; the stored instance is used by ids 20 and 21.
     */
    public Builder oneIdDataModule(OneIdDataModule oneIdDataModule) {
      this.oneIdDataModule = Preconditions.checkNotNull(oneIdDataModule);
      return this;
    }

    /**
     * Optional; the stored instance is used by ids 63 and 70.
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
     * Optional; the stored instance is used by id 111.
     */
    public Builder watchNextModule(WatchNextModule watchNextModule) {
      this.watchNextModule = Preconditions.checkNotNull(watchNextModule);
      return this;
    }

        /**
         * Defaults each stateful module left unset with its no-argument constructor;
         * applicationContextModule has no default. Example: a builder given only the context
         * module ends up passing six default module instances to SingletonCImpl.
         */
        public TvApplication_HiltComponents.SingletonC build() {
            if (appForceUpdateModule == null) {
                this.appForceUpdateModule = new AppForceUpdateModule();
            }
            // Runs after appForceUpdateModule has been defaulted. A failure here leaves that
            // default on the builder, and build() can be called again once the context module is
            // set.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (fireTvForceUpdateModule == null) {
                this.fireTvForceUpdateModule = new FireTvForceUpdateModule();
            }
            if (oneIdAuthModule == null) {
                this.oneIdAuthModule = new OneIdAuthModule();
            }
            if (oneIdDataModule == null) {
                this.oneIdDataModule = new OneIdDataModule();
            }
            if (paywallApiModule == null) {
                this.paywallApiModule = new PaywallApiModule();
            }
            if (watchNextModule == null) {
                this.watchNextModule = new WatchNextModule();
            }
            // Argument order follows the SingletonCImpl constructor, alphabetical by module type,
            // not the order the setters were called.
            return new SingletonCImpl(appForceUpdateModule, applicationContextModule, fireTvForceUpdateModule, oneIdAuthModule, oneIdDataModule, paywallApiModule, watchNextModule);
        }
}

    // Hilt's retained component manager sets the SavedStateHandleHolder and then calls build().
    // singletonCImpl is the only other input.
    private static final class ActivityRetainedCBuilder implements TvApplication_HiltComponents.ActivityRetainedC.Builder {
        private final SingletonCImpl singletonCImpl;

        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(
                SavedStateHandleHolder savedStateHandleHolder) {
            // checkNotNull rejects a null holder with NullPointerException at the setter.
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public TvApplication_HiltComponents.ActivityRetainedC build() {
            // Hilt always sets the holder first; no binding here reads it.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    // Component that outlives activity recreation in Hilt and parents every ActivityCImpl built
    // for that logical activity. Its only binding of its own is the ActivityRetainedLifecycle.
    private static final class ActivityRetainedCImpl extends TvApplication_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // DoubleCheck keeps one lifecycle object per retained component, so
            // getActivityRetainedLifecycle() returns the same instance on every call.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        /**
         * Each activity instance gets a new builder, and so a new ActivityCImpl, while sharing
         * this retained parent.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return provideActivityRetainedLifecycleProvider.get();
        }

        /**
         * A single-case SwitchingProvider; id 0 is the only valid id.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // dagger.hilt.android.ActivityRetainedLifecycle
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    // Any id other than 0 would be a wiring mistake and throws.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    // Component for one Activity instance. Its DoubleCheck providers give one instance per
    // activity for player handlers, paywall objects, settings providers and OneId objects. These
    // are rebuilt when the activity is recreated, unlike singleton bindings.
    private static final class ActivityCImpl extends TvApplication_HiltComponents.ActivityC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl = this;

        /**
         * The raw Activity, passed directly to several bindings (media session handler, pricing
         * repositories, paywall launcher, baseline utils, UI provider) and converted for
         * FragmentActivity consumers by id 10.
         */
        private final Activity activity;

        /**
         * ActivityCBuilder.build() creates this and oneIdModule new for each activity; ids 11, 18
         * and 19 pass them to their factories.
         */
        private final ActivityScopedModule activityScopedModule;

        private final OneIdModule oneIdModule;

        private Provider<FragmentActivity> provideFragmentActivityProvider;

        private Provider<PaywallLauncher> providePaywallLauncherProvider;

        private Provider<PrePurchaseContentClickListener> providePrePurchaseContentClickListener$application_releaseProvider;

        private Provider<WizardSideEffects> provideWizardSideEffectsProvider;

        private Provider<PaywallSkuPricingRepository> provideMainPaywallSkuPricingRepositoryProvider;

        private Provider<WizardEntryUI> provideWizardEntryUIProvider;

        private Provider<PaywallSkuPricingRepository> provideAccountManagementPaywallSkuPricingRepositoryProvider;

        private Provider<OkHttpDataSource.Factory> provideOkHttpFactoryProvider;

        private Provider<StandardVideoPlaybackHandler> standardVideoPlaybackHandlerProvider;

        private Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider;

        private Provider<AuthenticatedVideoPlaybackHandler> authenticatedVideoPlaybackHandlerProvider;

        private Provider<VideoPlayerMediator> provideVideoPlayerMediatorProvider;

        private Provider<VideoSettingsProvider> provideVideoSettingsProvider;

        private Provider<VideoPlaybackManager> videoPlaybackManagerProvider;

        private Provider<EspnVideoPlaybackManager> espnVideoPlaybackManagerProvider;

        private Provider<AuthDrmInfoProvider> authDrmInfoProvider;

        private Provider<EspnAuthDrmInfoProvider> espnAuthDrmInfoProvider;

        private Provider<NoopPlayerUpgradeHandler> noopPlayerUpgradeHandlerProvider;

        /**
         * Interface-typed binding for the player upgrade handler. The numbered name keeps it apart
         * from the concrete-typed field above, which stays unscoped.
         */
        private Provider<PlayerUpgradeHandler> noopPlayerUpgradeHandlerProvider2;

        private Provider<MediaSessionHandler> mediaSessionHandlerProvider;

        private Provider<OneIdExternalConfig> provideOneIdExternalConfigProvider;

        private Provider<SubscriptionSettingsProvider> provideSubscriptionSettingsProvider;

        private Provider<CommonSettingsProvider> provideCommonSettingsProvider;

        private Provider<BaselineProfileUtils> baselineProfileUtilsProvider;

        private Provider<OnRowItemViewClickedListener> provideOnRowItemViewClickedListener$application_releaseProvider;

        private Provider<OneIdTracker> provideOneIdTrackerProvider;

        private Provider<StartupNavigator> bindStartupNavigatorProvider;

        private Provider<AppStartupNavigator> appStartupNavigatorProvider;

        private Provider<AccountSettingsProvider> provideAccountSettingsProvider;

        private Provider<HelpSettingsProvider> provideHelpSettingsProvider;

        private Provider<LegalSettingsProvider> provideLegalSettingsProvider;

        /**
         * Stores parents, activity and modules before initialize(), since cases read them later
         * inside get().
         */
        private ActivityCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityScopedModule activityScopedModule,
                OneIdModule oneIdModule, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activity = activityParam;
            this.activityScopedModule = activityScopedModule;
            this.oneIdModule = oneIdModule;

            initialize(activityScopedModule, oneIdModule, activityParam);

        }

        /**
         * New UI provider per call: every BaseFragmentActivity injection and both dialog fragments
         * call this, and each receives its own object.
         */
        private BaseAndroidUiProvider baseAndroidUiProvider() {
            return ActivityUiModule_ProvideBaseAndroidUiProvider$application_releaseFactory.provideBaseAndroidUiProvider$application_release(singletonCImpl.provideNewRelicUtilsProvider.get(), activity);
        }

        /**
         * New per call; engineProvider() is its only caller.
         */
        private RoutedAudioDevice routedAudioDevice() {
            return new RoutedAudioDevice(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
        }

        /**
         * New per call around the Application, six singletons and a fresh RoutedAudioDevice. Only
         * the playback manager (id 4) calls it, and id 4 is scoped, so one engine provider is
         * built per activity.
         */
        private EngineProvider engineProvider() {
            return new EngineProvider(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.deviceDrmStatusProvider.get(), singletonCImpl.atmosEvaluatorProvider.get(), singletonCImpl.streamConfigStoreProvider.get(), singletonCImpl.bandwidthTrackerProvider.get(), singletonCImpl.aMPProvider.get(), routedAudioDevice(), singletonCImpl.mediaSessionHolderProvider.get());
        }

        /**
         * Eleven arguments. Called only by id 12, which is scoped, so one launcher impl exists per
         * activity. It uses the main pricing repository (id 14), not the account-management one
         * (id 21).
         */
        private PaywallLauncherImpl paywallLauncherImpl() {
            return new PaywallLauncherImpl(activity, provideWizardEntryUIProvider.get(), singletonCImpl.providePaywallSkuRepositoryProvider.get(), singletonCImpl.providePaywallRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providesWizardDataMapperProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), singletonCImpl.providePaywallWizardStateManagerProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), provideMainPaywallSkuPricingRepositoryProvider.get());
        }

        /**
         * New per injection, combining the activity's subscription (15) and common (16) settings
         * providers with the broker; only PageControllerActivity receives it.
         */
        private SettingInteractionMediator settingInteractionMediator() {
            return new SettingInteractionMediator(provideSubscriptionSettingsProvider.get(), provideCommonSettingsProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());
        }

        /**
         * Fourteen arguments, with a new paywall interactor and new navigation utils. Used only by
         * id 20, so in practice once per activity.
         */
        private FentatiaWizardAdapter fentatiaWizardAdapter() {
            return new FentatiaWizardAdapter(activity, singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providesJalviVikSessionProvider.get(), singletonCImpl.providePaywallWizardStateManagerProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), new FireTvPaywallInteractor(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideWizardAnalyticsProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideWizardExternalProvider.get(), singletonCImpl.provideConnectivityServiceProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.provideNewRelicUtilsProvider.get(), new FireTvNavigationUtils());
        }

        /**
         * New per call; only SubscriptionsSetUpActivity receives it.
         */
        private AccountManagementAnalytics accountManagementAnalytics() {
            return new AccountManagementAnalytics(singletonCImpl.provideAnalyticsBrokerProvider.get());
        }

        /**
         * New per call from the application context; consumed only by adEngineTokenUpdater().
         */
        private NonceLoader nonceLoader() {
            return VideoPlayerModule_ProvideAdEngineNonceLoader$application_releaseFactory.provideAdEngineNonceLoader$application_release(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }

        /**
         * New per call. The authenticated playback handler (id 23) takes one, and id 23 is scoped,
         * so that happens once per activity.
         */
        private AdEngineTokenUpdater adEngineTokenUpdater() {
            return AdEngineTokenUpdater_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), nonceLoader(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.provideAdvertisingConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.provideWatchespnProvider.get());
        }

        /**
         * Assigns every activity-level provider. As in the other components, ids need not follow
         * field order, because dependencies are read inside get().
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ActivityScopedModule activityScopedModule,
                final OneIdModule oneIdModule, final Activity activityParam) {
            // SingleCheck also caches one value but takes no lock, so concurrent first calls could
            // each run the factory. Activity bindings are normally read on the main thread.
            this.provideFragmentActivityProvider = SingleCheck.provider(new SwitchingProvider<FragmentActivity>(singletonCImpl, activityRetainedCImpl, activityCImpl, 10));
            // WizardEntryUI (13) and the main pricing repository (14) are read inside the launcher
            // impl built for id 12.
            this.provideWizardEntryUIProvider = DoubleCheck.provider(new SwitchingProvider<WizardEntryUI>(singletonCImpl, activityRetainedCImpl, activityCImpl, 13));
            this.provideMainPaywallSkuPricingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaywallSkuPricingRepository>(singletonCImpl, activityRetainedCImpl, activityCImpl, 14));
            this.providePaywallLauncherProvider = DoubleCheck.provider(new SwitchingProvider<PaywallLauncher>(singletonCImpl, activityRetainedCImpl, activityCImpl, 12));
            this.providePrePurchaseContentClickListener$application_releaseProvider = DoubleCheck.provider(new SwitchingProvider<PrePurchaseContentClickListener>(singletonCImpl, activityRetainedCImpl, activityCImpl, 11));
            this.provideWizardSideEffectsProvider = DoubleCheck.provider(new SwitchingProvider<WizardSideEffects>(singletonCImpl, activityRetainedCImpl, activityCImpl, 20));
            // Same factory inputs as id 14, yet a separate scoped instance, injected only into
            // SubscriptionsSetUpActivity.
            this.provideAccountManagementPaywallSkuPricingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaywallSkuPricingRepository>(singletonCImpl, activityRetainedCImpl, activityCImpl, 21));
            this.provideOkHttpFactoryProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpDataSource.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 7));
            this.standardVideoPlaybackHandlerProvider = DoubleCheck.provider(new SwitchingProvider<StandardVideoPlaybackHandler>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
            this.playerAnalyticsHandlerProvider = DoubleCheck.provider(new SwitchingProvider<PlayerAnalyticsHandler>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
            // The authenticated handler (23) shares mediaSessionHandler (1),
            // playerAnalyticsHandler (2) and the mediator (3) with the standard handler (0) in the
            // same activity.
            this.authenticatedVideoPlaybackHandlerProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticatedVideoPlaybackHandler>(singletonCImpl, activityRetainedCImpl, activityCImpl, 23));
            this.provideVideoPlayerMediatorProvider = DoubleCheck.provider(new SwitchingProvider<VideoPlayerMediator>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
            this.provideVideoSettingsProvider = DoubleCheck.provider(new SwitchingProvider<VideoSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 8));
            // The bound interface providers share the scoped instance of their implementation's provider
            this.espnVideoPlaybackManagerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4);
            // Must follow the line above: DoubleCheck.provider null-checks its argument, so
            // reversing the pair would throw NullPointerException while the component is built.
            // The same holds for the next two pairs and the AppStartupNavigator pair.
            this.videoPlaybackManagerProvider = DoubleCheck.provider((Provider) espnVideoPlaybackManagerProvider);
            this.espnAuthDrmInfoProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5);
            this.authDrmInfoProvider = DoubleCheck.provider((Provider) espnAuthDrmInfoProvider);
            this.noopPlayerUpgradeHandlerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 6);
            this.noopPlayerUpgradeHandlerProvider2 = DoubleCheck.provider((Provider) noopPlayerUpgradeHandlerProvider);
            this.mediaSessionHandlerProvider = DoubleCheck.provider(new SwitchingProvider<MediaSessionHandler>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
            this.provideOneIdExternalConfigProvider = DoubleCheck.provider(new SwitchingProvider<OneIdExternalConfig>(singletonCImpl, activityRetainedCImpl, activityCImpl, 18));
            this.provideSubscriptionSettingsProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 15));
            this.provideCommonSettingsProvider = DoubleCheck.provider(new SwitchingProvider<CommonSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 16));
            this.baselineProfileUtilsProvider = DoubleCheck.provider(new SwitchingProvider<BaselineProfileUtils>(singletonCImpl, activityRetainedCImpl, activityCImpl, 17));
            this.provideOnRowItemViewClickedListener$application_releaseProvider = DoubleCheck.provider(new SwitchingProvider<OnRowItemViewClickedListener>(singletonCImpl, activityRetainedCImpl, activityCImpl, 9));
            this.provideOneIdTrackerProvider = DoubleCheck.provider(new SwitchingProvider<OneIdTracker>(singletonCImpl, activityRetainedCImpl, activityCImpl, 19));
            this.appStartupNavigatorProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 22);
            // One AppStartupNavigator per activity through this wrapper; the unscoped id-22 field
            // is not read elsewhere.
            this.bindStartupNavigatorProvider = DoubleCheck.provider((Provider) appStartupNavigatorProvider);
            this.provideAccountSettingsProvider = DoubleCheck.provider(new SwitchingProvider<AccountSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 24));
            this.provideHelpSettingsProvider = DoubleCheck.provider(new SwitchingProvider<HelpSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 25));
            this.provideLegalSettingsProvider = DoubleCheck.provider(new SwitchingProvider<LegalSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 26));
        }

    /**
     * Hilt calls each inject entry point during the activity's creation; each one delegates to a
     * private helper that returns the instance.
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

    /**
     * Builds a new factory on each call from the key set of getViewModelKeys() and a fresh
     * ViewModelCBuilder. The factory then makes one ViewModelCImpl for each Hilt view model it
     * creates.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Hilt's default factory only creates ViewModels whose keys appear in this set; any other
      // ViewModel class falls back to the plain factory. A new injected ViewModel needs its key
      // added here. ImmutableSet.of keeps the first occurrence of a duplicate key, so repeating
      // one is harmless but adds nothing. Each key maps to true in the class-keyed map Hilt reads.
      return LazyClassKeyMap.<Boolean>of(Maps.<String, Boolean>asMap(ImmutableSet.<String>of(CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DualAuthQrFlowViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EntityPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GuestFlowViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoreContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NavigationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PolicyAcceptanceModel_HiltModules_KeyModule_ProvideFactory.provide(), PolicyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SentYouAnEmailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StartupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StreamPickerViewModel_HiltModules_KeyModule_ProvideFactory.provide()), key -> Boolean.TRUE));
    }

    /**
     * Returns a fresh builder tied to the singleton and retained parents only. View models
     * therefore cannot reach activity-scoped bindings.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each fragment gets its own FragmentCImpl over this activity component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each activity-attached view gets its own ViewCImpl over this activity component.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Three layers in order: BaseFragmentActivity (bus, UI provider), VideoBackgroundActivity
     * (standard playback handler, video settings), then PageControllerActivity's seven fields. The
     * first get() of the handler builds the player chain: handler (0) → media session (1) and
     * analytics handler (2) → mediator (3) → playback manager (4) with DRM info (5), upgrade
     * handler (6) and the data source factory (7).
     */
    private PageControllerActivity injectPageControllerActivity2(PageControllerActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      VideoBackgroundActivity_MembersInjector.injectPlaybackHandler(instance, standardVideoPlaybackHandlerProvider.get());
      VideoBackgroundActivity_MembersInjector.injectVideoSettingsProvider(instance, provideVideoSettingsProvider.get());
      PageControllerActivity_MembersInjector.injectAnalyticsEventTracker(instance, singletonCImpl.provideAnalyticsBrokerProvider.get());
      PageControllerActivity_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      PageControllerActivity_MembersInjector.injectOnRowItemViewClickedListener(instance, provideOnRowItemViewClickedListener$application_releaseProvider.get());
      PageControllerActivity_MembersInjector.injectSettingInteractionMediator(instance, settingInteractionMediator());
      PageControllerActivity_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      PageControllerActivity_MembersInjector.injectBaselineProfileUtils(instance, baselineProfileUtilsProvider.get());
      PageControllerActivity_MembersInjector.injectAnalyticsSectionProvider(instance, singletonCImpl.analyticsSectionProvider.get());
      return instance;
    }

    /**
     * Same first two layers as PageControllerActivity, so a new activity here builds its own
     * player chain; then two EntityPageActivity fields.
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
     * Base fields, then new navigation utils for the affiliate login base class.
     */
    private AffiliateLoginGuidanceActivity injectAffiliateLoginGuidanceActivity2(AffiliateLoginGuidanceActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      BaseAffiliateLoginGuidanceActivity_MembersInjector.injectNavigationUtils(instance, new FireTvNavigationUtils());
      return instance;
    }

    /**
     * Base fields, then four ContextualMenuActivity fields; the navigation utils are built new for
     * this injection.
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

    private DialogActivity injectDialogActivity2(DialogActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      return instance;
    }

    /**
     * No BaseFragmentActivity fields are set for this activity; only its own three singleton
     * fields.
     */
    private MvpdListPickerActivity injectMvpdListPickerActivity2(MvpdListPickerActivity instance) {
      MvpdListPickerActivity_MembersInjector.injectAuthorizationConfigRepository(instance, singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
      MvpdListPickerActivity_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepositoryProvider.get());
      MvpdListPickerActivity_MembersInjector.injectAppCoroutineDispatchers(instance, singletonCImpl.provideCoroutineDispatchersProvider.get());
      return instance;
    }

    /**
     * Nine singleton fields and no base-class layer; the access enabler (59) is the same object
     * the id-58 provider holds.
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
     * Base fields plus the authorization config repository.
     */
    private OneIdLoginGuidanceActivity injectOneIdLoginGuidanceActivity2(OneIdLoginGuidanceActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      OneIdLoginGuidanceActivity_MembersInjector.injectAuthorizationConfigRepository(instance, singletonCImpl.provideAuthorizationConfigRepositoryProvider.get());
      return instance;
    }

    private UpcomingActivity injectUpcomingActivity2(UpcomingActivity instance) {
      // Only the translations repository; no base-class layer is filled.
      UpcomingActivity_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      return instance;
    }

    private UserEducationActivity injectUserEducationActivity2(UserEducationActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      return instance;
    }

    /**
     * Base fields, the feature config, and new navigation utils.
     */
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      WelcomeActivity_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      WelcomeActivity_MembersInjector.injectNavigationUtils(instance, new FireTvNavigationUtils());
      return instance;
    }

    /**
     * This component leaves ForceUpdateActivity and PolicyActivity without injected members.
     */
    @Override
    public void injectForceUpdateActivity(ForceUpdateActivity arg0) {
    }

    @Override
    public void injectPolicyActivity(PolicyActivity arg0) {
    }

    /**
     * The common settings provider is this activity's scoped instance, shared with any settings
     * fragment hosted here.
     */
    private FavoritesActivity injectFavoritesActivity2(FavoritesActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      FavoritesActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      return instance;
    }

    /**
     * The external config (18) and tracker (19) are the same activity-scoped instances
     * DualAuthFragment, LoginFragment and HavingTroubleFragment receive when hosted here.
     */
    private OneIdAuthActivity injectOneIdAuthActivity2(OneIdAuthActivity instance) {
      OneIdAuthActivity_MembersInjector.injectOneIdAuthProvider(instance, singletonCImpl.providePrePurchaseProvider.get());
      OneIdAuthActivity_MembersInjector.injectOneIdLoginInsights(instance, singletonCImpl.oneIdLoginInsights());
      OneIdAuthActivity_MembersInjector.injectOneIdExternalConfig(instance, provideOneIdExternalConfigProvider.get());
      OneIdAuthActivity_MembersInjector.injectOneIdTracker(instance, provideOneIdTrackerProvider.get());
      return instance;
    }

    private PostPurchaseScreenActivity injectPostPurchaseScreenActivity2(
        PostPurchaseScreenActivity instance) {
      // Base fields plus the singleton commerce mediator (id 68).
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      PostPurchaseScreenActivity_MembersInjector.injectCommerceMediator(instance, singletonCImpl.provideCommerceMediatorProvider.get());
      return instance;
    }

    /**
     * Nine fields. Only WizardSideEffects (activity id 20) is activity-scoped; its first get()
     * builds the adapter through fentatiaWizardAdapter().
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

    private SubscriptionsSetUpActivity injectSubscriptionsSetUpActivity2(
        SubscriptionsSetUpActivity instance) {
      // Base fields, then nine own fields. The paywall launcher (12) uses the main pricing
      // repository (14) inside, while id 21 is injected directly, so two pricing repositories
      // coexist in this activity.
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
     * Both settings providers are activity-scoped; the video settings provider is the same
     * instance the page activities would hold in this activity.
     */
    private VideoSettingsActivity injectVideoSettingsActivity2(VideoSettingsActivity instance) {
      BaseFragmentActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      BaseFragmentActivity_MembersInjector.injectUiProvider(instance, baseAndroidUiProvider());
      VideoSettingsActivity_MembersInjector.injectSettingsProvider(instance, provideCommonSettingsProvider.get());
      VideoSettingsActivity_MembersInjector.injectVideoSettingsProvider(instance, provideVideoSettingsProvider.get());
      return instance;
    }

    /**
     * The navigator is the activity-scoped AppStartupNavigator (id 22), a different object from
     * the singleton-level startup binding used by StartupViewModel.
     */
    private StartupActivity injectStartupActivity2(StartupActivity instance) {
      StartupActivity_MembersInjector.injectNewRelicUtils(instance, singletonCImpl.provideNewRelicUtilsProvider.get());
      StartupActivity_MembersInjector.injectNavigator(instance, bindStartupNavigatorProvider.get());
      return instance;
    }

    /**
     * BaseExoPlayerActivity's seven fields first, then the authenticated subclass's ten. A fresh
     * advertising utils object and a new PlayerControlsFragmentBuilder are made for this
     * injection.
     */
    private AuthExoPlayerActivity injectAuthExoPlayerActivity2(AuthExoPlayerActivity instance) {
      BaseExoPlayerActivity_MembersInjector.injectAdvertisingUtils(instance, singletonCImpl.fireTvAdvertisingUtils());
      BaseExoPlayerActivity_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlayerAnalyticsHandler(instance, playerAnalyticsHandlerProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlaybackPositionController(instance, singletonCImpl.playbackPositionControllerProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlayerControlsFragmentBuilder(instance, new PlayerControlsFragmentBuilder());
      BaseExoPlayerActivity_MembersInjector.injectVideoPlayerHistoryUtil(instance, singletonCImpl.videoPlayerHistoryUtilProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectNavigationUtils(instance, new FireTvNavigationUtils());
      AuthExoPlayerActivity_MembersInjector.injectConnectivityService(instance, singletonCImpl.provideConnectivityServiceProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectCustomTooltipCreator(instance, singletonCImpl.customTooltipCreatorProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectProgressClient(instance, singletonCImpl.provideProgressClientProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectUpNextProvider(instance, singletonCImpl.upNextProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectBus(instance, singletonCImpl.busProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectPrePurchaseContentClickListener(instance, providePrePurchaseContentClickListener$application_releaseProvider.get());
      // Uses the authenticated handler (id 23); the standard player activity takes id 0 instead.
      AuthExoPlayerActivity_MembersInjector.injectPlaybackHandler(instance, authenticatedVideoPlaybackHandlerProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectPaywallConfigRepository(instance, singletonCImpl.providePaywallConfigRepositoryProvider.get());
      AuthExoPlayerActivity_MembersInjector.injectPaywallLauncher(instance, providePaywallLauncherProvider.get());
      return instance;
    }

    /**
     * The same seven base fields, then two standard-player fields; the handler is id 0.
     */
    private StandardExoPlayerActivity injectStandardExoPlayerActivity2(
        StandardExoPlayerActivity instance) {
      BaseExoPlayerActivity_MembersInjector.injectAdvertisingUtils(instance, singletonCImpl.fireTvAdvertisingUtils());
      BaseExoPlayerActivity_MembersInjector.injectFeatureConfigRepository(instance, singletonCImpl.provideFeatureConfigRepositoryProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlayerAnalyticsHandler(instance, playerAnalyticsHandlerProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlaybackPositionController(instance, singletonCImpl.playbackPositionControllerProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectTranslationsRepository(instance, singletonCImpl.provideTranslationProvider.get());
      BaseExoPlayerActivity_MembersInjector.injectPlayerControlsFragmentBuilder(instance, new PlayerControlsFragmentBuilder());
      BaseExoPlayerActivity_MembersInjector.injectVideoPlayerHistoryUtil(instance, singletonCImpl.videoPlayerHistoryUtilProvider.get());
      StandardExoPlayerActivity_MembersInjector.injectPlaybackHandler(instance, standardVideoPlaybackHandlerProvider.get());
      StandardExoPlayerActivity_MembersInjector.injectUpNextProvider(instance, singletonCImpl.upNextProvider.get());
      return instance;
    }

    private StreamPickerScreenActivity injectStreamPickerScreenActivity2(
        StreamPickerScreenActivity instance) {
      // Only new navigation utils; no base-class layer is filled.
      StreamPickerScreenActivity_MembersInjector.injectNavigationUtils(instance, new FireTvNavigationUtils());
      return instance;
    }

    /**
     * Activity-scope SwitchingProvider. Cases may read both singleton fields and this activity's
     * own providers and helpers through the stored component references.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.solrotix.video.player.handlers.StandardVideoPlaybackHandler 
          // Seventeen arguments. mediaSessionHandler (1), playerAnalyticsHandler (2) and the
          // mediator (3) are activity-scoped, so the authenticated handler in the same activity
          // gets the same three objects.
          return (T) new StandardVideoPlaybackHandler(singletonCImpl.providePreRollAdManagerProvider.get(), singletonCImpl.provideConnectivityServiceProvider.get(), singletonCImpl.busProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), activityCImpl.mediaSessionHandlerProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), activityCImpl.playerAnalyticsHandlerProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.videoExperienceInsights(), singletonCImpl.videoInitializationInsights(), activityCImpl.provideVideoPlayerMediatorProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideNewRelicUtilsProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get());

          case 1: // com.solrotix.video.player.handlers.MediaSessionHandler 
          // Built from the raw activity; one per activity, since the field over id 1 is scoped.
          return (T) new MediaSessionHandler(activityCImpl.activity);

          case 2: // com.solrotix.video.player.handlers.PlayerAnalyticsHandler 
          // Reads the mediator (3), so the analytics handler and both playback handlers see the
          // same mediator.
          return (T) new PlayerAnalyticsHandler(activityCImpl.provideVideoPlayerMediatorProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 3:
          // Reads the interface bindings over ids 4 and 5. The playback manager built in case 4
          // reads the same DRM binding, so mediator and manager share one DRM info object.
          return (T) VideoPlayerModule_ProvideVideoPlayerMediatorFactory.provideVideoPlayerMediator(activityCImpl.videoPlaybackManagerProvider.get(), activityCImpl.provideOkHttpFactoryProvider.get(), activityCImpl.authDrmInfoProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideFavoritesRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideDeviceIdProvider.get());

          case 4: // com.solrotix.dss.player.manager.EspnVideoPlaybackManager 
          // Built once per activity through videoPlaybackManagerProvider. engineProvider() is
          // called here and nowhere else, and the two trailing objects are new for each
          // construction.
          return (T) new EspnVideoPlaybackManager(singletonCImpl.providesDefaultOkHttpClientProvider.get(), activityCImpl.authDrmInfoProvider.get(), activityCImpl.engineProvider(), singletonCImpl.provideCookieManagerProvider.get(), singletonCImpl.providerUserAgentProvider.get(), singletonCImpl.provideMediaApiProvider.get(), activityCImpl.noopPlayerUpgradeHandlerProvider2.get(), new EspnPlayerEvents(), new MediaItemBuilderFactory());

          case 5:
          // Reached only through the scoped interface binding, so one DRM info object exists per
          // activity.
          return (T) new EspnAuthDrmInfoProvider();

          case 6: // com.solrotix.dss.player.manager.NoopPlayerUpgradeHandler 
          return (T) new NoopPlayerUpgradeHandler();

          case 7:
          // The data source factory wraps the default client (7) with the user agent.
          return (T) VideoPlayerModule_ProvideOkHttpFactoryFactory.provideOkHttpFactory(singletonCImpl.providesDefaultOkHttpClientProvider.get(), singletonCImpl.providerUserAgentProvider.get());

          case 8:
          // Built from the account repository and the broker; read by the video-background
          // activities and VideoSettingsActivity.
          return (T) SettingsModule_ProvideVideoSettingsProviderFactory.provideVideoSettingsProvider(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());

          case 9:
          // Eleven arguments, including the FragmentActivity (10), the pre-purchase listener (11)
          // and the paywall launcher (12), each scoped to this activity.
          return (T) ActivityUiModule_ProvideOnRowItemViewClickedListener$application_releaseFactory.provideOnRowItemViewClickedListener$application_release(activityCImpl.provideFragmentActivityProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.deepLinkingUtilsProvider.get(), new FireTvNavigationUtils(), activityCImpl.providePrePurchaseContentClickListener$application_releaseProvider.get(), singletonCImpl.provideTileClickAnalyticsHandlerProvider.get(), singletonCImpl.provideTranslationProvider.get(), activityCImpl.providePaywallLauncherProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 10:
          // Converts the raw activity for FragmentActivity consumers; the result is cached by
          // SingleCheck.
          return (T) ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(activityCImpl.activity);

          case 11:
          // Uses this activity's ActivityScopedModule and a fresh commerceInteractor().
          return (T) ActivityScopedModule_ProvidePrePurchaseContentClickListener$application_releaseFactory.providePrePurchaseContentClickListener$application_release(activityCImpl.activityScopedModule, singletonCImpl.commerceInteractor(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.applicationTrackerProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), activityCImpl.provideFragmentActivityProvider.get());

          case 12:
          // Wraps a new PaywallLauncherImpl. Scoped, so one launcher per activity, shared by the
          // row listener, startup navigator, AuthExoPlayerActivity and SubscriptionsSetUpActivity.
          return (T) PaywallActivityModule_ProvidePaywallLauncherFactory.providePaywallLauncher(activityCImpl.paywallLauncherImpl());

          case 13:
          return (T) PaywallActivityModule_ProvideWizardEntryUIFactory.provideWizardEntryUI();

          case 14:
          // booleanValue() cannot throw, because the debug flag singleton comes from
          // Boolean.valueOf. A new paywall interactor is made for this repository.
          return (T) PaywallActivityModule_ProvideMainPaywallSkuPricingRepositoryFactory.provideMainPaywallSkuPricingRepository(activityCImpl.activity, singletonCImpl.provideDebugEnabledProvider.get().booleanValue(), new FireTvPaywallInteractor(), singletonCImpl.providesJalviVikSessionProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideSignpostManagerProvider.get());

          case 15:
          return (T) SettingsModule_ProvideSubscriptionSettingsProviderFactory.provideSubscriptionSettingsProvider(singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providePageConfigRepositoryProvider.get(), singletonCImpl.deepLinkingUtilsProvider.get());

          case 16:
          // Same seven inputs as view-model id 13 but through SettingsModule, held in this
          // activity's own scoped field.
          return (T) SettingsModule_ProvideCommonSettingsProviderFactory.provideCommonSettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideTranslationProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          case 17: // com.solrotix.androidtv.utils.BaselineProfileUtils 
          // The baseline-profile utils take the raw activity and a fresh baseline insights chain.
          return (T) new BaselineProfileUtils(activityCImpl.activity, singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.baselineProfileInsights());

          case 18:
          // The external config depends on the FragmentActivity (10) and this activity's
          // OneIdModule.
          return (T) OneIdModule_ProvideOneIdExternalConfigFactory.provideOneIdExternalConfig(activityCImpl.oneIdModule, activityCImpl.provideFragmentActivityProvider.get());

          case 19:
          // Reads the config (18) through its scoped field, so the tracker and the injected config
          // refer to the same object.
          return (T) OneIdModule_ProvideOneIdTrackerFactory.provideOneIdTracker(activityCImpl.oneIdModule, singletonCImpl.provideAnalyticsBrokerProvider.get(), activityCImpl.provideOneIdExternalConfigProvider.get());

          case 20:
          // Built from fentatiaWizardAdapter(), a new adapter; scoping makes that once per
          // activity.
          return (T) PaywallActivityModule_ProvideWizardSideEffectsFactory.provideWizardSideEffects(activityCImpl.fentatiaWizardAdapter());

          case 21:
          // Same inputs as id 14, producing a separate instance for account management.
          return (T) PaywallActivityModule_ProvideAccountManagementPaywallSkuPricingRepositoryFactory.provideAccountManagementPaywallSkuPricingRepository(activityCImpl.activity, singletonCImpl.provideDebugEnabledProvider.get().booleanValue(), new FireTvPaywallInteractor(), singletonCImpl.providesJalviVikSessionProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideSignpostManagerProvider.get());

          case 22: // com.solrotix.androidtv.startup.AppStartupNavigator 
          // Nine inputs, including the FragmentActivity, the shared paywall launcher and the
          // singleton id-49 publisher.
          return (T) new AppStartupNavigator(activityCImpl.provideFragmentActivityProvider.get(), singletonCImpl.deepLinkingUtilsProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get(), singletonCImpl.appPageAnalyticsDataPublisherProvider.get(), singletonCImpl.applicationTrackerProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), activityCImpl.providePaywallLauncherProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get());

          case 23: // com.solrotix.video.player.handlers.AuthenticatedVideoPlaybackHandler 
          // Twenty-three arguments. A fresh adEngineTokenUpdater() and advertising utils object
          // are built for it, and both video insights helpers add new chains.
          return (T) new AuthenticatedVideoPlaybackHandler(singletonCImpl.accountLinkingUtilsProvider.get(), activityCImpl.adEngineTokenUpdater(), singletonCImpl.bindAdobePassProvider.get(), singletonCImpl.provideAuthorizationConfigRepositoryProvider.get(), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.provideProgressClientProvider.get(), singletonCImpl.provideConnectivityServiceProvider.get(), singletonCImpl.busProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.bindAlexaUtilsProvider.get(), singletonCImpl.provideFeatureConfigRepositoryProvider.get(), activityCImpl.mediaSessionHandlerProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), activityCImpl.playerAnalyticsHandlerProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.videoExperienceInsights(), singletonCImpl.videoInitializationInsights(), activityCImpl.provideVideoPlayerMediatorProvider.get(), singletonCImpl.provideWatchespnProvider.get(), singletonCImpl.provideNewRelicUtilsProvider.get());

          case 24:
          // Four inputs; the AdobePass-typed one is the scoped singleton binding over id 58.
          return (T) SettingsModule_ProvideAccountSettingsProviderFactory.provideAccountSettingsProvider(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.bindAdobePassProvider.get(), singletonCImpl.providePaywallSkuRepositoryProvider.get());

          case 25:
          // Mirrors view-model id 15 with the same inputs, through SettingsModule and this
          // activity's scoped field.
          return (T) SettingsModule_ProvideHelpSettingsProviderFactory.provideHelpSettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.dssSessionProvider.get(), singletonCImpl.provideTranslationProvider.get(), FireTvModule.INSTANCE.provideVersionCode(), FireTvModule_ProvideVersionNameFactory.provideVersionName(), singletonCImpl.provideInsightsSupportTokenProvider.get());

          case 26:
          // Built from the analytics config repository alone.
          return (T) SettingsModule_ProvideLegalSettingsProviderFactory.provideLegalSettingsProvider(singletonCImpl.provideAnalyticsConfigRepositoryProvider.get());

          // Any id with no case throws AssertionError.
          default: throw new AssertionError(id);
        }
      }
}
}

  // Hilt sets the activity and then calls build(). Each build creates new ActivityScopedModule and
  // OneIdModule instances, so these modules are not shared between activities.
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
      // A null activity fails here with NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public TvApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity when activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new ActivityScopedModule(), new OneIdModule(), activity);
    }
  }
}
