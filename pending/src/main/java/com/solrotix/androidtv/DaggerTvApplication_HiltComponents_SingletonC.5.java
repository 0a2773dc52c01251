package com.solrotix.androidtv;

import android.content.res.Resources;
import com.evtetec.wizard.analytics.WizardAnalytics;
import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.android.paywall.api.accountmanagement.AccountManagementApi;
import com.solrotix.androidtv.analytics.AnalyticsActivityLifecycleCallbacks;
import com.solrotix.androidtv.commerce.PaywallApiModule;
import com.solrotix.androidtv.launcher.CapabilityRequestReceiver;
import com.solrotix.androidtv.launcher.CapabilityRequestReceiver_MembersInjector;
import com.solrotix.androidtv.oneid.OneIdAuthModule;
import com.solrotix.androidtv.oneid.OneIdDataModule;
import com.solrotix.androidtv.recommendation.RecommendationReceiver;
import com.solrotix.androidtv.recommendation.RecommendationReceiver_MembersInjector;
import com.solrotix.androidtv.recommendation.RecommendationServiceController;
import com.solrotix.androidtv.startup.AppStartupInitializer;
import com.solrotix.androidtv.ui.CustomTooltipCreator;
import com.solrotix.androidtv.ui.event.TileClickAnalyticsHandler;
import com.solrotix.androidtv.update.AppForceUpdateModule;
import com.solrotix.androidtv.update.FireTvForceUpdateModule;
import com.solrotix.androidtv.watchnext.WatchNextModule;
import com.solrotix.androidtv.watchnext.WatchNextServiceController;
import com.solrotix.androidtv.watchnext.util.WatchNextUtil;
import com.solrotix.auth.oneid.OneIdAuthProvider;
import com.solrotix.bus.Bus;
import com.solrotix.configuration.accountmanagement.AccountManagementConfigRepository;
import com.solrotix.data.model.page.PageBackgroundDataProvider;
import com.solrotix.data.model.page.ProgressClient;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.startup.StartupInitializer;
import com.solrotix.utilities.AccountLinkingUtils;
import com.solrotix.utilities.VideoPlayerHistoryUtil;
import com.solrotix.video.morecontent.data.UpNextProvider;
import com.solrotix.video.player.position.PlaybackPositionController;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Cache;

public final class DaggerTvApplication_HiltComponents_SingletonC {

    private static final class SingletonCImpl extends TvApplication_HiltComponents.SingletonC {
        /**
         * Kept as a field so each SwitchingProvider and child builder receives the same component
         * and so shares its singleton providers.
         */
        private final SingletonCImpl singletonCImpl = this;

        private Provider<Resources> provideResources$application_releaseProvider;
        private Provider<AnalyticsActivityLifecycleCallbacks> analyticsActivityLifecycleCallbacksProvider;

        private Provider<AccountLinkingUtils> accountLinkingUtilsProvider;
        private Provider<AlexaUtils> bindAlexaUtilsProvider;
        private Provider<AccessibilityUtils> accessibilityUtilsProvider;
        private Provider<Cache> provideCacheProvider;
        private Provider<Bus> busProvider;
        private Provider<String> provideInsightsSupportTokenProvider;
        private Provider<Gson> provideGsonProvider;
        private Provider<OneIdRepository> provideOneIdRepositoryProvider;
        private Provider<RecommendationServiceController> recommendationServiceControllerProvider;
        private Provider<WatchNextServiceController> watchNextServiceControllerProvider;

        private Provider<TileClickAnalyticsHandler> provideTileClickAnalyticsHandlerProvider;
        private Provider<OneIdAuthProvider> providePrePurchaseProvider;
        private Provider<WizardAnalytics> provideWizardAnalyticsProvider;
        private Provider<AccountManagementApi> provideAccountManagementApiProvider;
        private Provider<AccountManagementConfigRepository> provideAccountManagementConfigRepositoryProvider;
        private Provider<PlaybackPositionController> playbackPositionControllerProvider;
        private Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider;
        private Provider<CustomTooltipCreator> customTooltipCreatorProvider;
        private Provider<ProgressClient> provideProgressClientProvider;
        private Provider<UpNextProvider> upNextProvider;
        private Provider<PageBackgroundDataProvider> providePageBackgroundDataProvider;
        private Provider<StartupInitializer> bindStartupNavigatorProvider;
        private Provider<AppStartupInitializer> appStartupInitializerProvider;
        private Provider<WatchNextUtil> provideWatchNextUtilProvider;

        /**
         * Assigns the second batch of provider fields. Every field here must be set before any
         * inject method or child component calls get() on it, or that call throws
         * NullPointerException. Nothing is built here, since each provider defers its work to
         * get().
         */
        private void initialize2(final AppForceUpdateModule appForceUpdateModule,
                final ApplicationContextModule applicationContextModule,
                final FireTvForceUpdateModule fireTvForceUpdateModule, final OneIdAuthModule oneIdAuthModule,
                final OneIdDataModule oneIdDataModule, final PaywallApiModule paywallApiModule,
                final WatchNextModule watchNextModule) {
            // DoubleCheck.provider caches the first result and returns it on every later get(),
            // even across threads. This makes each of these bindings one instance per component.
            this.provideTileClickAnalyticsHandlerProvider = DoubleCheck.provider(new SwitchingProvider<TileClickAnalyticsHandler>(singletonCImpl, 95));
            this.providePrePurchaseProvider = DoubleCheck.provider(new SwitchingProvider<OneIdAuthProvider>(singletonCImpl, 96));
            this.provideWizardAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<WizardAnalytics>(singletonCImpl, 97));
            // Ids 99 and 98 are assigned out of numeric order. This is harmless because assignment
            // alone calls no get().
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
            // Not wrapped in DoubleCheck, so this provider keeps no instance of its own. Only the
            // StartupInitializer binding below is cached.
            this.appStartupInitializerProvider = new SwitchingProvider<>(singletonCImpl, 110);
            // Wrapping the shared AppStartupInitializer provider makes every StartupInitializer
            // request return one cached object, without a second id for the same type.
            this.bindStartupNavigatorProvider = DoubleCheck.provider(appStartupInitializerProvider);
            this.provideWatchNextUtilProvider = DoubleCheck.provider(new SwitchingProvider<WatchNextUtil>(singletonCImpl, 111));
        }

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
         * An empty set means no flag has been contributed, so Hilt's fragment getContext fix stays
         * at its default.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.<Boolean>of();
        }

        /**
         * A new builder is returned on each call. Each one starts its own activity-retained
         * component under this singleton.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        /**
         * A new builder is returned on each call, one for each service component.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }

        /**
         * Field injection runs in the order listed, so each provider's get() may build its object
         * at that point. All these provider fields and startupInsights() must be usable before the
         * application is injected.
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

        /**
         * Uses the same busProvider as the application, so a receiver gets the same cached Bus
         * instance.
         */
        private DeepLinkReceiver injectDeepLinkReceiver2(DeepLinkReceiver instance) {
            DeepLinkReceiver_MembersInjector.injectBus(instance, busProvider.get());
            return instance;
        }

        private CapabilityRequestReceiver injectCapabilityRequestReceiver2(CapabilityRequestReceiver instance) {
            CapabilityRequestReceiver_MembersInjector.injectOneIdRepository(instance, provideOneIdRepositoryProvider.get());
            return instance;
        }

        /**
         * Shares recommendationServiceControllerProvider with the application injection above, so
         * both receive the same cached controller.
         */
        private RecommendationReceiver injectRecommendationReceiver2(RecommendationReceiver instance) {
            RecommendationReceiver_MembersInjector.injectRecommendationServiceController(instance, recommendationServiceControllerProvider.get());
            return instance;
        }

        /**
         * A single provider class serves every binding, and the id tells them apart. The id must
         * match the binding type T given at construction.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            /**
             * Set once per provider in the constructor. Two providers with the same id would
             * select the same binding.
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            // Builds the binding selected by id.
            @Override
            public T get() {
                throw new AssertionError(id);
            }
        }
    }
}
