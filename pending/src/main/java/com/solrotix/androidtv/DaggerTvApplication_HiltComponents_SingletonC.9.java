package com.solrotix.androidtv;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import com.fentatia.player.exo.sdk.EngineProvider;
import com.fentatia.player.services.capabilitiesprovider.RoutedAudioDevice;
import com.evtetec.wizard.di.WizardSideEffects;
import com.evtetec.wizard.ui.modules.WizardEntryUI;
import com.solrotix.androidtv.commerce.PaywallApiModule;
import com.solrotix.androidtv.oneid.ActivityScopedModule;
import com.solrotix.androidtv.oneid.OneIdAuthModule;
import com.solrotix.androidtv.oneid.OneIdDataModule;
import com.solrotix.androidtv.paywall.FireTvPaywallInteractor;
import com.solrotix.androidtv.player.VideoPlayerModule_ProvideAdEngineNonceLoader$application_releaseFactory;
import com.solrotix.androidtv.startup.AppStartupNavigator;
import com.solrotix.androidtv.ui.ActivityUiModule_ProvideBaseAndroidUiProvider$application_releaseFactory;
import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener;
import com.solrotix.androidtv.update.AppForceUpdateModule;
import com.solrotix.androidtv.update.FireTvForceUpdateModule;
import com.solrotix.androidtv.utils.BaselineProfileUtils;
import com.solrotix.androidtv.utils.FireTvNavigationUtils;
import com.solrotix.androidtv.watchnext.WatchNextModule;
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
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.settings.HelpSettingsProvider;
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
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Generated Hilt singleton component. Holds the builder for the singleton graph and the
 * nested component classes for the activity-retained and activity scopes, which wire
 * providers and create the objects those scopes need.
 */
public final class DaggerTvApplication_HiltComponents_SingletonC {

    public static final class Builder {
        private AppForceUpdateModule appForceUpdateModule;

        private ApplicationContextModule applicationContextModule;

        private FireTvForceUpdateModule fireTvForceUpdateModule;

        private OneIdAuthModule oneIdAuthModule;

        private OneIdDataModule oneIdDataModule;

        private PaywallApiModule paywallApiModule;

        private WatchNextModule watchNextModule;

        public TvApplication_HiltComponents.SingletonC build() {
            if (appForceUpdateModule == null) {
                this.appForceUpdateModule = new AppForceUpdateModule();
            }
            // ApplicationContextModule has no default. If it was never set, build() throws
            // IllegalStateException before any component is created. The other modules fall back
            // to new no-argument instances.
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
            // The module instances chosen above are fixed for the life of the singleton component,
            // and a later change to this Builder does not affect it.
            return new SingletonCImpl(appForceUpdateModule, applicationContextModule, fireTvForceUpdateModule, oneIdAuthModule, oneIdDataModule, paywallApiModule, watchNextModule);
        }
    }

    private static final class ActivityRetainedCBuilder implements TvApplication_HiltComponents.ActivityRetainedC.Builder {
        private final SingletonCImpl singletonCImpl;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public TvApplication_HiltComponents.ActivityRetainedC build() {
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    private static final class ActivityRetainedCImpl extends TvApplication_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;

        /**
         * This self reference is handed to nested providers and builders so they can reach this
         * component's providers.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            // initialize() runs only after singletonCImpl is set, because the SwitchingProvider
            // created there captures it.
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // DoubleCheck keeps one ActivityRetainedLifecycle for the life of this retained
            // component, so every call to getActivityRetainedLifecycle() returns the same object.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return provideActivityRetainedLifecycleProvider.get();
        }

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

                    // An id with no matching case fails here on the first get(), not when the
                    // provider is created.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    private static final class ActivityCImpl extends TvApplication_HiltComponents.ActivityC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * This self reference is passed into every SwitchingProvider so each one can read this
         * activity component's fields at get() time.
         */
        private final ActivityCImpl activityCImpl = this;

        private final Activity activity;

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

        private ActivityCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityScopedModule activityScopedModule,
                OneIdModule oneIdModule, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activity = activityParam;
            this.activityScopedModule = activityScopedModule;
            this.oneIdModule = oneIdModule;

            // All fields are assigned before initialize(), since the SwitchingProviders built
            // there hold activityCImpl and read its fields and the activity when get() is called.
            initialize(activityScopedModule, oneIdModule, activityParam);

        }

        private BaseAndroidUiProvider baseAndroidUiProvider() {
            // This is unscoped, so each call builds a new BaseAndroidUiProvider bound to this
            // component's activity.
            return ActivityUiModule_ProvideBaseAndroidUiProvider$application_releaseFactory.provideBaseAndroidUiProvider$application_release(singletonCImpl.provideNewRelicUtilsProvider.get(), activity);
        }

        /**
         * This is unscoped and uses the application, not the activity. A new RoutedAudioDevice is
         * built on every call, including every engineProvider() call.
         */
        private RoutedAudioDevice routedAudioDevice() {
            return new RoutedAudioDevice(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
        }

        private EngineProvider engineProvider() {
            // This is unscoped, so each call builds a new EngineProvider. The singleton-scoped
            // dependencies inside it are shared, but its RoutedAudioDevice is not.
            return new EngineProvider(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.deviceDrmStatusProvider.get(), singletonCImpl.atmosEvaluatorProvider.get(), singletonCImpl.streamConfigStoreProvider.get(), singletonCImpl.bandwidthTrackerProvider.get(), singletonCImpl.aMPProvider.get(), routedAudioDevice(), singletonCImpl.mediaSessionHolderProvider.get());
        }

        private PaywallLauncherImpl paywallLauncherImpl() {
            // The launcher holds this activity, so it must not outlive it. WizardEntryUI and the
            // main pricing repository come from this activity's cached providers.
            return new PaywallLauncherImpl(activity, provideWizardEntryUIProvider.get(), singletonCImpl.providePaywallSkuRepositoryProvider.get(), singletonCImpl.providePaywallRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providesWizardDataMapperProvider.get(), singletonCImpl.provideCoroutineDispatchersProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), singletonCImpl.providePaywallWizardStateManagerProvider.get(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), provideMainPaywallSkuPricingRepositoryProvider.get());
        }

        private SettingInteractionMediator settingInteractionMediator() {
            // Each call builds a new mediator, but the subscription and common settings providers
            // passed in are the per-activity cached ones.
            return new SettingInteractionMediator(provideSubscriptionSettingsProvider.get(), provideCommonSettingsProvider.get(), singletonCImpl.provideAnalyticsBrokerProvider.get());
        }

        private FentatiaWizardAdapter fentatiaWizardAdapter() {
            // FireTvPaywallInteractor and FireTvNavigationUtils are built fresh on every call and
            // are not shared with other objects.
            return new FentatiaWizardAdapter(activity, singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.providesJalviVikSessionProvider.get(), singletonCImpl.providePaywallWizardStateManagerProvider.get(), singletonCImpl.provideSignpostManagerProvider.get(), new FireTvPaywallInteractor(), singletonCImpl.providePaywallConfigRepositoryProvider.get(), singletonCImpl.provideWizardAnalyticsProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideWizardExternalProvider.get(), singletonCImpl.provideConnectivityServiceProvider.get(), singletonCImpl.provideSchedulerProvider.get(), singletonCImpl.provideNewRelicUtilsProvider.get(), new FireTvNavigationUtils());
        }

        private AccountManagementAnalytics accountManagementAnalytics() {
            // Each call builds a new instance, all sharing the singleton analytics broker.
            return new AccountManagementAnalytics(singletonCImpl.provideAnalyticsBrokerProvider.get());
        }

        private NonceLoader nonceLoader() {
            // This uses the application context, so the NonceLoader does not hold the activity. A
            // new one is created per call.
            return VideoPlayerModule_ProvideAdEngineNonceLoader$application_releaseFactory.provideAdEngineNonceLoader$application_release(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }

        private AdEngineTokenUpdater adEngineTokenUpdater() {
            // Every call creates its own NonceLoader through nonceLoader(), so two updaters never
            // share one.
            return AdEngineTokenUpdater_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), nonceLoader(), singletonCImpl.fireTvAdvertisingUtils(), singletonCImpl.provideAdvertisingConfigRepositoryProvider.get(), singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.provideOneIdRepositoryProvider.get(), singletonCImpl.provideUserEntitlementInteractorProvider.get(), singletonCImpl.provideWatchespnProvider.get());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ActivityScopedModule activityScopedModule,
                final OneIdModule oneIdModule, final Activity activityParam) {
            // SingleCheck caches the first value but does not lock, so concurrent first calls may
            // each build a FragmentActivity and the last one stored wins. Every other scoped
            // provider here uses DoubleCheck, which locks and guarantees exactly one instance per
            // ActivityCImpl.
            this.provideFragmentActivityProvider = SingleCheck.provider(new SwitchingProvider<FragmentActivity>(singletonCImpl, activityRetainedCImpl, activityCImpl, 10));
            // WizardEntryUI (13) and the main pricing repository (14) are assigned before the
            // paywall launcher (12), because paywallLauncherImpl() reads both fields. The numeric
            // ids select what each SwitchingProvider builds and do not follow assignment order.
            this.provideWizardEntryUIProvider = DoubleCheck.provider(new SwitchingProvider<WizardEntryUI>(singletonCImpl, activityRetainedCImpl, activityCImpl, 13));
            this.provideMainPaywallSkuPricingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaywallSkuPricingRepository>(singletonCImpl, activityRetainedCImpl, activityCImpl, 14));
            this.providePaywallLauncherProvider = DoubleCheck.provider(new SwitchingProvider<PaywallLauncher>(singletonCImpl, activityRetainedCImpl, activityCImpl, 12));
            this.providePrePurchaseContentClickListener$application_releaseProvider = DoubleCheck.provider(new SwitchingProvider<PrePurchaseContentClickListener>(singletonCImpl, activityRetainedCImpl, activityCImpl, 11));
            this.provideWizardSideEffectsProvider = DoubleCheck.provider(new SwitchingProvider<WizardSideEffects>(singletonCImpl, activityRetainedCImpl, activityCImpl, 20));
            // This is a second, separate PaywallSkuPricingRepository with id 21. It is cached
            // apart from the main one with id 14, so the two are never the same instance even
            // though they share a type.
            this.provideAccountManagementPaywallSkuPricingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaywallSkuPricingRepository>(singletonCImpl, activityRetainedCImpl, activityCImpl, 21));
            this.provideOkHttpFactoryProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpDataSource.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 7));
            this.standardVideoPlaybackHandlerProvider = DoubleCheck.provider(new SwitchingProvider<StandardVideoPlaybackHandler>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
            this.playerAnalyticsHandlerProvider = DoubleCheck.provider(new SwitchingProvider<PlayerAnalyticsHandler>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
            this.authenticatedVideoPlaybackHandlerProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticatedVideoPlaybackHandler>(singletonCImpl, activityRetainedCImpl, activityCImpl, 23));
            this.provideVideoPlayerMediatorProvider = DoubleCheck.provider(new SwitchingProvider<VideoPlayerMediator>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
            this.provideVideoSettingsProvider = DoubleCheck.provider(new SwitchingProvider<VideoSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 8));
            // The bound interface providers share the scoped instance of their implementation's provider
            this.espnVideoPlaybackManagerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4);
            // espnVideoPlaybackManagerProvider is left unwrapped, so calling its get() directly
            // builds a new EspnVideoPlaybackManager each time. Only this DoubleCheck wrapper
            // caches one. The raw Provider cast lets the implementation provider serve the
            // interface type.
            this.videoPlaybackManagerProvider = DoubleCheck.provider((Provider) espnVideoPlaybackManagerProvider);
            this.espnAuthDrmInfoProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5);
            // Same pattern as above. The DoubleCheck wrapper caches one EspnAuthDrmInfoProvider,
            // which is shared by everything asking for AuthDrmInfoProvider, while
            // espnAuthDrmInfoProvider itself stays uncached.
            this.authDrmInfoProvider = DoubleCheck.provider((Provider) espnAuthDrmInfoProvider);
            this.noopPlayerUpgradeHandlerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 6);
            // noopPlayerUpgradeHandlerProvider2 is the PlayerUpgradeHandler binding. It caches a
            // single NoopPlayerUpgradeHandler taken from the unscoped provider on the line above.
            this.noopPlayerUpgradeHandlerProvider2 = DoubleCheck.provider((Provider) noopPlayerUpgradeHandlerProvider);
            this.mediaSessionHandlerProvider = DoubleCheck.provider(new SwitchingProvider<MediaSessionHandler>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
            this.provideOneIdExternalConfigProvider = DoubleCheck.provider(new SwitchingProvider<OneIdExternalConfig>(singletonCImpl, activityRetainedCImpl, activityCImpl, 18));
            this.provideSubscriptionSettingsProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 15));
            this.provideCommonSettingsProvider = DoubleCheck.provider(new SwitchingProvider<CommonSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 16));
            this.baselineProfileUtilsProvider = DoubleCheck.provider(new SwitchingProvider<BaselineProfileUtils>(singletonCImpl, activityRetainedCImpl, activityCImpl, 17));
            this.provideOnRowItemViewClickedListener$application_releaseProvider = DoubleCheck.provider(new SwitchingProvider<OnRowItemViewClickedListener>(singletonCImpl, activityRetainedCImpl, activityCImpl, 9));
            this.provideOneIdTrackerProvider = DoubleCheck.provider(new SwitchingProvider<OneIdTracker>(singletonCImpl, activityRetainedCImpl, activityCImpl, 19));
            this.appStartupNavigatorProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 22);
            // Requests for StartupNavigator get one cached AppStartupNavigator.
            // appStartupNavigatorProvider on its own would build a new one per call.
            this.bindStartupNavigatorProvider = DoubleCheck.provider((Provider) appStartupNavigatorProvider);
            this.provideAccountSettingsProvider = DoubleCheck.provider(new SwitchingProvider<AccountSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 24));
            this.provideHelpSettingsProvider = DoubleCheck.provider(new SwitchingProvider<HelpSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 25));
            this.provideLegalSettingsProvider = DoubleCheck.provider(new SwitchingProvider<LegalSettingsProvider>(singletonCImpl, activityRetainedCImpl, activityCImpl, 26));
        }
    }

}
