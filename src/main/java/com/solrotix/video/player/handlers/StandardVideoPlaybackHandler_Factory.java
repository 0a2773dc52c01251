/*
 * Builds StandardVideoPlaybackHandler objects from 17 providers. The constructor or create stores
 * the providers, and each get() fetches one value from every provider and passes them to
 * newInstance, which calls the handler constructor. Sixteen of these dependencies also feed the
 * authenticated handler factory. PreRollAdManager is the only one that factory does not take, and
 * it lacks the authenticated factory's seven account, authorization, session, packages and
 * progress dependencies. Nothing is cached, so each get() yields a new handler, and sharing
 * between handlers depends on the providers.
 */
package com.solrotix.video.player.handlers;

import com.solrotix.account.AccountRepository;
import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.bus.Bus;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.connectivity.ConnectivityService;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.insights.video.experience.VideoExperienceInsights;
import com.solrotix.insights.video.initialization.VideoInitializationInsights;
import com.solrotix.newrelic.NewRelicUtils;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.video.player.PreRollAdManager;
import com.solrotix.video.player.VideoPlayerMediator;
import com.solrotix.watchespn.sdk.Watchespn;

import javax.inject.Provider;

/**
 * The class implements the raw Provider, so through that interface get() returns Object and
 * callers must cast it to StandardVideoPlaybackHandler.
 */
public final class StandardVideoPlaybackHandler_Factory implements Provider {
   /**
    * All fields are providers, so constructing this factory triggers no dependency creation.
    */
   private final Provider<PreRollAdManager> preRollAdManagerProvider;
   private final Provider<ConnectivityService> connectivityServiceProvider;
   private final Provider<Bus> busProvider;
   private final Provider<AlexaUtils> alexaUtilsProvider;
   private final Provider<AccountRepository> accountRepositoryProvider;
   private final Provider<AdvertisingUtils> advertisingUtilsProvider;
   private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;
   /**
    * The MediaSessionHandler_Factory and PlayerAnalyticsHandler_Factory in this package return new
    * handlers of these two types from get().
    */
   private final Provider<MediaSessionHandler> mediaSessionHandlerProvider;
   private final Provider<OneIdRepository> oneIdRepositoryProvider;
   private final Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider;
   /**
    * This field supplies a SchedulerProvider instance, which get() unwraps once before passing it
    * to the handler.
    */
   private final Provider<SchedulerProvider> schedulerProvider;
   private final Provider<VideoExperienceInsights> videoExperienceInsightsProvider;
   private final Provider<VideoInitializationInsights> videoInitializationInsightsProvider;
   private final Provider<VideoPlayerMediator> videoPlayerMediatorProvider;
   private final Provider<Watchespn> watchespnProvider;
   private final Provider<NewRelicUtils> newRelicUtilsProvider;
   /**
    * EntitlementManager comes last here but sixth in the authenticated factory, so code copied
    * between the two needs its argument order checked.
    */
   private final Provider<EntitlementManager> entitlementManagerProvider;

   /**
    * No null checks are made, so a null provider fails with a NullPointerException only when get()
    * reaches it.
    */
   public StandardVideoPlaybackHandler_Factory(Provider<PreRollAdManager> preRollAdManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider, Provider<Bus> busProvider, Provider<AlexaUtils> alexaUtilsProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider, Provider<MediaSessionHandler> mediaSessionHandlerProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<VideoExperienceInsights> videoExperienceInsightsProvider,
      Provider<VideoInitializationInsights> videoInitializationInsightsProvider, Provider<VideoPlayerMediator> videoPlayerMediatorProvider,
      Provider<Watchespn> watchespnProvider, Provider<NewRelicUtils> newRelicUtilsProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
      this.preRollAdManagerProvider = preRollAdManagerProvider;
      this.connectivityServiceProvider = connectivityServiceProvider;
      this.busProvider = busProvider;
      this.alexaUtilsProvider = alexaUtilsProvider;
      this.accountRepositoryProvider = accountRepositoryProvider;
      this.advertisingUtilsProvider = advertisingUtilsProvider;
      this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
      this.mediaSessionHandlerProvider = mediaSessionHandlerProvider;
      this.oneIdRepositoryProvider = oneIdRepositoryProvider;
      this.playerAnalyticsHandlerProvider = playerAnalyticsHandlerProvider;
      this.schedulerProvider = schedulerProvider;
      this.videoExperienceInsightsProvider = videoExperienceInsightsProvider;
      this.videoInitializationInsightsProvider = videoInitializationInsightsProvider;
      this.videoPlayerMediatorProvider = videoPlayerMediatorProvider;
      this.watchespnProvider = watchespnProvider;
      this.newRelicUtilsProvider = newRelicUtilsProvider;
      this.entitlementManagerProvider = entitlementManagerProvider;
   }

   /**
    * Arguments are evaluated left to right, so the pre-roll provider is queried first and the
    * entitlement provider last. An exception from any provider stops the remaining calls, and no
    * handler is built.
    */
   public StandardVideoPlaybackHandler get() {
      return newInstance(this.preRollAdManagerProvider.get(), this.connectivityServiceProvider.get(), this.busProvider.get(), this.alexaUtilsProvider.get(), this.accountRepositoryProvider.get(), this.advertisingUtilsProvider.get(), this.featureConfigRepositoryProvider.get(), this.mediaSessionHandlerProvider.get(), this.oneIdRepositoryProvider.get(), this.playerAnalyticsHandlerProvider.get(), this.schedulerProvider.get(), this.videoExperienceInsightsProvider.get(), this.videoInitializationInsightsProvider.get(), this.videoPlayerMediatorProvider.get(), this.watchespnProvider.get(), this.newRelicUtilsProvider.get(), this.entitlementManagerProvider.get());
   }

   /**
    * This is a static equivalent of the constructor. Its 17 parameters are forwarded by position
    * in the same order.
    */
   public static StandardVideoPlaybackHandler_Factory create(Provider<PreRollAdManager> preRollAdManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider, Provider<Bus> busProvider, Provider<AlexaUtils> alexaUtilsProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider, Provider<MediaSessionHandler> mediaSessionHandlerProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<VideoExperienceInsights> videoExperienceInsightsProvider,
      Provider<VideoInitializationInsights> videoInitializationInsightsProvider, Provider<VideoPlayerMediator> videoPlayerMediatorProvider,
      Provider<Watchespn> watchespnProvider, Provider<NewRelicUtils> newRelicUtilsProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
      return new StandardVideoPlaybackHandler_Factory(preRollAdManagerProvider, connectivityServiceProvider, busProvider, alexaUtilsProvider, accountRepositoryProvider, advertisingUtilsProvider, featureConfigRepositoryProvider, mediaSessionHandlerProvider, oneIdRepositoryProvider, playerAnalyticsHandlerProvider, schedulerProvider, videoExperienceInsightsProvider, videoInitializationInsightsProvider, videoPlayerMediatorProvider, watchespnProvider, newRelicUtilsProvider, entitlementManagerProvider);
   }

   /**
    * Callers holding finished instances can use this directly. The parameter order must match the
    * StandardVideoPlaybackHandler constructor exactly.
    */
   public static StandardVideoPlaybackHandler newInstance(PreRollAdManager preRollAdManager, ConnectivityService connectivityService, Bus bus,
      AlexaUtils alexaUtils, AccountRepository accountRepository, AdvertisingUtils advertisingUtils,
      FeatureConfigRepository featureConfigRepository, MediaSessionHandler mediaSessionHandler, OneIdRepository oneIdRepository,
      PlayerAnalyticsHandler playerAnalyticsHandler, SchedulerProvider schedulerProvider,
      VideoExperienceInsights videoExperienceInsights, VideoInitializationInsights videoInitializationInsights,
      VideoPlayerMediator videoPlayerMediator, Watchespn watchespn, NewRelicUtils newRelicUtils, EntitlementManager entitlementManager) {
      // Each call constructs a new handler around exactly the 17 objects given, with no reuse
      // across calls.
      return new StandardVideoPlaybackHandler(preRollAdManager, connectivityService, bus, alexaUtils, accountRepository, advertisingUtils, featureConfigRepository, mediaSessionHandler, oneIdRepository, playerAnalyticsHandler, schedulerProvider, videoExperienceInsights, videoInitializationInsights, videoPlayerMediator, watchespn, newRelicUtils, entitlementManager);
   }
}
