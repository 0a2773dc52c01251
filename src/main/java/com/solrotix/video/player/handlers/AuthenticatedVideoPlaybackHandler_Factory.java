/*
 * Builds AuthenticatedVideoPlaybackHandler objects from 23 injected providers. The constructor or
 * the static create method stores one provider per dependency and fetches nothing. Each get() call
 * then asks every provider for a value and hands the 23 results to newInstance, which calls the
 * handler constructor. Callers that already hold the dependency objects can call newInstance
 * directly and skip the providers. Nothing is cached here, so whether two handlers share a
 * dependency depends only on what each provider returns.
 */
package com.solrotix.video.player.handlers;

import com.solrotix.account.AccountRepository;
import com.solrotix.account.adobe.AdobePassProvider;
import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.bus.Bus;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.connectivity.ConnectivityService;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.data.model.page.ProgressClient;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.insights.video.experience.VideoExperienceInsights;
import com.solrotix.insights.video.initialization.VideoInitializationInsights;
import com.solrotix.newrelic.NewRelicUtils;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.utilities.AccountLinkingUtils;
import com.solrotix.utilities.PackagesUtil;
import com.solrotix.video.player.VideoPlayerMediator;
import com.solrotix.video.player.adengine.AdEngineTokenUpdater;
import com.solrotix.watchespn.sdk.Watchespn;

import javax.inject.Provider;

/**
 * The class implements the raw Provider type, so get() narrows its return type by covariant
 * override. Code that holds this factory as a plain Provider gets back an Object and has to cast
 * it.
 */
public final class AuthenticatedVideoPlaybackHandler_Factory implements Provider {
   /**
    * Each field holds a provider, not a dependency, so creating the factory builds none of the 23
    * dependencies; they are fetched only inside get().
    */
   private final Provider<AccountLinkingUtils> accountLinkingUtilsProvider;
   private final Provider<AdEngineTokenUpdater> adEngineTokenUpdaterProvider;
   private final Provider<AdobePassProvider> adobePassProvider;
   private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;
   private final Provider<DssSession> dssSessionProvider;
   private final Provider<EntitlementManager> entitlementManagerProvider;
   private final Provider<PackagesUtil> packagesUtilProvider;
   private final Provider<ProgressClient> progressClientProvider;
   private final Provider<ConnectivityService> connectivityServiceProvider;
   private final Provider<Bus> busProvider;
   private final Provider<AccountRepository> accountRepositoryProvider;
   private final Provider<AdvertisingUtils> advertisingUtilsProvider;
   private final Provider<AlexaUtils> alexaUtilsProvider;
   private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;
   /**
    * MediaSessionHandler_Factory and PlayerAnalyticsHandler_Factory in this package each return a
    * new handler from get(), so either can fill its matching slot here or on the next field.
    */
   private final Provider<MediaSessionHandler> mediaSessionHandlerProvider;
   private final Provider<OneIdRepository> oneIdRepositoryProvider;
   private final Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider;
   /**
    * Despite its name, this field is a provider of SchedulerProvider, so get() unwraps it once and
    * the handler receives the SchedulerProvider object itself.
    */
   private final Provider<SchedulerProvider> schedulerProvider;
   private final Provider<VideoExperienceInsights> videoExperienceInsightsProvider;
   private final Provider<VideoInitializationInsights> videoInitializationInsightsProvider;
   private final Provider<VideoPlayerMediator> videoPlayerMediatorProvider;
   private final Provider<Watchespn> watchespnProvider;
   private final Provider<NewRelicUtils> newRelicUtilsProvider;

   /**
    * The providers are stored without null checks, so a null provider shows up only later, as a
    * NullPointerException when get() calls it.
    */
   public AuthenticatedVideoPlaybackHandler_Factory(Provider<AccountLinkingUtils> accountLinkingUtilsProvider,
      Provider<AdEngineTokenUpdater> adEngineTokenUpdaterProvider, Provider<AdobePassProvider> adobePassProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider, Provider<DssSession> dssSessionProvider,
      Provider<EntitlementManager> entitlementManagerProvider, Provider<PackagesUtil> packagesUtilProvider,
      Provider<ProgressClient> progressClientProvider, Provider<ConnectivityService> connectivityServiceProvider,
      Provider<Bus> busProvider, Provider<AccountRepository> accountRepositoryProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider, Provider<AlexaUtils> alexaUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider, Provider<MediaSessionHandler> mediaSessionHandlerProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<VideoExperienceInsights> videoExperienceInsightsProvider,
      Provider<VideoInitializationInsights> videoInitializationInsightsProvider, Provider<VideoPlayerMediator> videoPlayerMediatorProvider,
      Provider<Watchespn> watchespnProvider, Provider<NewRelicUtils> newRelicUtilsProvider) {
      this.accountLinkingUtilsProvider = accountLinkingUtilsProvider;
      this.adEngineTokenUpdaterProvider = adEngineTokenUpdaterProvider;
      this.adobePassProvider = adobePassProvider;
      this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
      this.dssSessionProvider = dssSessionProvider;
      this.entitlementManagerProvider = entitlementManagerProvider;
      this.packagesUtilProvider = packagesUtilProvider;
      this.progressClientProvider = progressClientProvider;
      this.connectivityServiceProvider = connectivityServiceProvider;
      this.busProvider = busProvider;
      this.accountRepositoryProvider = accountRepositoryProvider;
      this.advertisingUtilsProvider = advertisingUtilsProvider;
      this.alexaUtilsProvider = alexaUtilsProvider;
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
   }

   /**
    * Java evaluates arguments left to right, so the providers are queried in field order, from the
    * account-linking one through to the last. If one of them throws, the later ones are never
    * called and no handler is returned. Every call builds a new handler.
    */
   public AuthenticatedVideoPlaybackHandler get() {
      return newInstance(this.accountLinkingUtilsProvider.get(), this.adEngineTokenUpdaterProvider.get(), this.adobePassProvider.get(), this.authorizationConfigRepositoryProvider.get(), this.dssSessionProvider.get(), this.entitlementManagerProvider.get(), this.packagesUtilProvider.get(), this.progressClientProvider.get(), this.connectivityServiceProvider.get(), this.busProvider.get(), this.accountRepositoryProvider.get(), this.advertisingUtilsProvider.get(), this.alexaUtilsProvider.get(), this.featureConfigRepositoryProvider.get(), this.mediaSessionHandlerProvider.get(), this.oneIdRepositoryProvider.get(), this.playerAnalyticsHandlerProvider.get(), this.schedulerProvider.get(), this.videoExperienceInsightsProvider.get(), this.videoInitializationInsightsProvider.get(), this.videoPlayerMediatorProvider.get(), this.watchespnProvider.get(), this.newRelicUtilsProvider.get());
   }

   /**
    * This static method is the same as the constructor. Its 23 parameters are passed by position,
    * so their order must stay in step with the constructor's.
    */
   public static AuthenticatedVideoPlaybackHandler_Factory create(Provider<AccountLinkingUtils> accountLinkingUtilsProvider,
      Provider<AdEngineTokenUpdater> adEngineTokenUpdaterProvider, Provider<AdobePassProvider> adobePassProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider, Provider<DssSession> dssSessionProvider,
      Provider<EntitlementManager> entitlementManagerProvider, Provider<PackagesUtil> packagesUtilProvider,
      Provider<ProgressClient> progressClientProvider, Provider<ConnectivityService> connectivityServiceProvider,
      Provider<Bus> busProvider, Provider<AccountRepository> accountRepositoryProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider, Provider<AlexaUtils> alexaUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider, Provider<MediaSessionHandler> mediaSessionHandlerProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<VideoExperienceInsights> videoExperienceInsightsProvider,
      Provider<VideoInitializationInsights> videoInitializationInsightsProvider, Provider<VideoPlayerMediator> videoPlayerMediatorProvider,
      Provider<Watchespn> watchespnProvider, Provider<NewRelicUtils> newRelicUtilsProvider) {
      return new AuthenticatedVideoPlaybackHandler_Factory(accountLinkingUtilsProvider, adEngineTokenUpdaterProvider, adobePassProvider, authorizationConfigRepositoryProvider, dssSessionProvider, entitlementManagerProvider, packagesUtilProvider, progressClientProvider, connectivityServiceProvider, busProvider, accountRepositoryProvider, advertisingUtilsProvider, alexaUtilsProvider, featureConfigRepositoryProvider, mediaSessionHandlerProvider, oneIdRepositoryProvider, playerAnalyticsHandlerProvider, schedulerProvider, videoExperienceInsightsProvider, videoInitializationInsightsProvider, videoPlayerMediatorProvider, watchespnProvider, newRelicUtilsProvider);
   }

   /**
    * This takes finished instances rather than providers. The argument order must match the
    * AuthenticatedVideoPlaybackHandler constructor slot for slot, because values are forwarded
    * purely by position.
    */
   public static AuthenticatedVideoPlaybackHandler newInstance(AccountLinkingUtils accountLinkingUtils, AdEngineTokenUpdater adEngineTokenUpdater,
      AdobePassProvider adobePassProvider, AuthorizationConfigRepository authorizationConfigRepository, DssSession dssSession,
      EntitlementManager entitlementManager, PackagesUtil packagesUtil, ProgressClient progressClient,
      ConnectivityService connectivityService, Bus bus, AccountRepository accountRepository, AdvertisingUtils advertisingUtils,
      AlexaUtils alexaUtils, FeatureConfigRepository featureConfigRepository, MediaSessionHandler mediaSessionHandler,
      OneIdRepository oneIdRepository, PlayerAnalyticsHandler playerAnalyticsHandler, SchedulerProvider schedulerProvider,
      VideoExperienceInsights videoExperienceInsights, VideoInitializationInsights videoInitializationInsights,
      VideoPlayerMediator videoPlayerMediator, Watchespn watchespn, NewRelicUtils newRelicUtils) {
      // This does no reuse and no caching, so each call returns a fresh handler wrapping exactly
      // the objects passed in.
      return new AuthenticatedVideoPlaybackHandler(accountLinkingUtils, adEngineTokenUpdater, adobePassProvider, authorizationConfigRepository, dssSession, entitlementManager, packagesUtil, progressClient, connectivityService, bus, accountRepository, advertisingUtils, alexaUtils, featureConfigRepository, mediaSessionHandler, oneIdRepository, playerAnalyticsHandler, schedulerProvider, videoExperienceInsights, videoInitializationInsights, videoPlayerMediator, watchespn, newRelicUtils);
   }
}
