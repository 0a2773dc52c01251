/*
 * Fills seventeen dependency fields on an already created AuthExoPlayerActivity, implementing
 * Dagger's MembersInjector. The constructor and create() store one provider per dependency, and
 * injectMembers() then reads each provider once and passes the result on. The first seven values
 * go through static setters of BaseExoPlayerActivity_MembersInjector. The other ten go through
 * static setters in this class, which assign fields of the activity directly. Because these
 * setters are public and static, a value can also be placed into a single field without building
 * the whole injector.
 */
package com.solrotix.video.player;

import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.androidtv.ui.CustomTooltipCreator;
import com.solrotix.androidtv.ui.navigation.NavigationUtils;
import com.solrotix.auth.oneid.PrePurchaseContentClickListener;
import com.solrotix.bus.Bus;
import com.solrotix.commerce.core.launcher.PaywallLauncher;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.connectivity.ConnectivityService;
import com.solrotix.data.model.page.ProgressClient;
import com.solrotix.player.controls.PlayerControlsFragmentBuilder;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.utilities.VideoPlayerHistoryUtil;
import com.solrotix.video.morecontent.data.UpNextProvider;
import com.solrotix.video.player.handlers.AuthenticatedVideoPlaybackHandler;
import com.solrotix.video.player.handlers.PlayerAnalyticsHandler;
import com.solrotix.video.player.position.PlaybackPositionController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond its final providers, so one injector can fill any number of activities,
 * and each fill draws new values from the providers.
 */
public final class AuthExoPlayerActivity_MembersInjector implements MembersInjector<AuthExoPlayerActivity> {
  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider;

  private final Provider<PlaybackPositionController> playbackPositionControllerProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<PlayerControlsFragmentBuilder> playerControlsFragmentBuilderProvider;

  private final Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider;

  private final Provider<NavigationUtils> navigationUtilsProvider;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<CustomTooltipCreator> customTooltipCreatorProvider;

  private final Provider<ProgressClient> progressClientProvider;

  /**
   * Like the fields around it this holds a provider, here of UpNextProvider objects, despite the
   * name lacking a Provider suffix.
   */
  private final Provider<UpNextProvider> upNextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<PrePurchaseContentClickListener> prePurchaseContentClickListenerProvider;

  /**
   * Stored under the name playbackHandlerProvider although it supplies
   * AuthenticatedVideoPlaybackHandler values, matching the activity field it fills,
   * playbackHandler.
   */
  private final Provider<AuthenticatedVideoPlaybackHandler> playbackHandlerProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  private final Provider<PaywallLauncher> paywallLauncherProvider;

  /**
   * Takes the providers in the same order as create(); since all seventeen Provider types differ,
   * swapping two arguments is a compile error rather than a silent miswiring.
   */
  public AuthExoPlayerActivity_MembersInjector(
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<PlaybackPositionController> playbackPositionControllerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<PlayerControlsFragmentBuilder> playerControlsFragmentBuilderProvider,
      Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider,
      Provider<NavigationUtils> navigationUtilsProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<CustomTooltipCreator> customTooltipCreatorProvider,
      Provider<ProgressClient> progressClientProvider,
      Provider<UpNextProvider> upNextProvider, Provider<Bus> busProvider,
      Provider<PrePurchaseContentClickListener> prePurchaseContentClickListenerProvider,
      Provider<AuthenticatedVideoPlaybackHandler> playbackHandlerProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<PaywallLauncher> paywallLauncherProvider) {
    this.advertisingUtilsProvider = advertisingUtilsProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.playerAnalyticsHandlerProvider = playerAnalyticsHandlerProvider;
    this.playbackPositionControllerProvider = playbackPositionControllerProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.playerControlsFragmentBuilderProvider = playerControlsFragmentBuilderProvider;
    this.videoPlayerHistoryUtilProvider = videoPlayerHistoryUtilProvider;
    this.navigationUtilsProvider = navigationUtilsProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.customTooltipCreatorProvider = customTooltipCreatorProvider;
    this.progressClientProvider = progressClientProvider;
    this.upNextProvider = upNextProvider;
    this.busProvider = busProvider;
    this.prePurchaseContentClickListenerProvider = prePurchaseContentClickListenerProvider;
    this.playbackHandlerProvider = playbackHandlerProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
    this.paywallLauncherProvider = paywallLauncherProvider;
  }

  /**
   * Returns the injector under the MembersInjector interface, so callers depend only on
   * injectMembers(); it forwards its arguments to the constructor unchanged.
   */
  public static MembersInjector<AuthExoPlayerActivity> create(
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<PlaybackPositionController> playbackPositionControllerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<PlayerControlsFragmentBuilder> playerControlsFragmentBuilderProvider,
      Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider,
      Provider<NavigationUtils> navigationUtilsProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<CustomTooltipCreator> customTooltipCreatorProvider,
      Provider<ProgressClient> progressClientProvider,
      Provider<UpNextProvider> upNextProvider, Provider<Bus> busProvider,
      Provider<PrePurchaseContentClickListener> prePurchaseContentClickListenerProvider,
      Provider<AuthenticatedVideoPlaybackHandler> playbackHandlerProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<PaywallLauncher> paywallLauncherProvider) {
    return new AuthExoPlayerActivity_MembersInjector(advertisingUtilsProvider, featureConfigRepositoryProvider, playerAnalyticsHandlerProvider, playbackPositionControllerProvider, translationsRepositoryProvider, playerControlsFragmentBuilderProvider, videoPlayerHistoryUtilProvider, navigationUtilsProvider, connectivityServiceProvider, customTooltipCreatorProvider, progressClientProvider, upNextProvider, busProvider, prePurchaseContentClickListenerProvider, playbackHandlerProvider, paywallConfigRepositoryProvider, paywallLauncherProvider);
  }

  /**
   * Reads each provider exactly once per call, in the listed order, so any side effects of
   * provider lookups happen in that order. Calling it again on the same activity overwrites the
   * ten fields set here and passes fresh values to the seven base setters.
   */
  @Override
  public void injectMembers(AuthExoPlayerActivity instance) {
    // These seven values are handed to the setters of BaseExoPlayerActivity_MembersInjector rather
    // than assigned in this class.
    BaseExoPlayerActivity_MembersInjector.injectAdvertisingUtils(instance, advertisingUtilsProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectFeatureConfigRepository(instance, featureConfigRepositoryProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectPlayerAnalyticsHandler(instance, playerAnalyticsHandlerProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectPlaybackPositionController(instance, playbackPositionControllerProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectPlayerControlsFragmentBuilder(instance, playerControlsFragmentBuilderProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectVideoPlayerHistoryUtil(instance, videoPlayerHistoryUtilProvider.get());
    // From here on each setter is one of this class's own static methods, and each performs a
    // single field write.
    injectNavigationUtils(instance, navigationUtilsProvider.get());
    injectConnectivityService(instance, connectivityServiceProvider.get());
    injectCustomTooltipCreator(instance, customTooltipCreatorProvider.get());
    injectProgressClient(instance, progressClientProvider.get());
    injectUpNextProvider(instance, upNextProvider.get());
    // The bus comes from busProvider at fill time, not when the injector is built, so the provider
    // may hand different buses to different activities.
    injectBus(instance, busProvider.get());
    injectPrePurchaseContentClickListener(instance, prePurchaseContentClickListenerProvider.get());
    injectPlaybackHandler(instance, playbackHandlerProvider.get());
    injectPaywallConfigRepository(instance, paywallConfigRepositoryProvider.get());
    injectPaywallLauncher(instance, paywallLauncherProvider.get());
  }

  /**
   * Writes directly to the activity's field, which therefore must not be private; same-package
   * access suffices because both classes live in com.solrotix.video.player.
   */
  public static void injectNavigationUtils(AuthExoPlayerActivity instance,
      NavigationUtils navigationUtils) {
    instance.navigationUtils = navigationUtils;
  }

  /**
   * Overwrites any existing value, and no null check is made, so a null passed by a caller is
   * stored as is.
   */
  public static void injectConnectivityService(AuthExoPlayerActivity instance,
      ConnectivityService connectivityService) {
    instance.connectivityService = connectivityService;
  }

  public static void injectCustomTooltipCreator(AuthExoPlayerActivity instance,
      CustomTooltipCreator customTooltipCreator) {
    instance.customTooltipCreator = customTooltipCreator;
  }

  public static void injectProgressClient(AuthExoPlayerActivity instance,
      ProgressClient progressClient) {
    instance.progressClient = progressClient;
  }

  public static void injectUpNextProvider(AuthExoPlayerActivity instance,
      UpNextProvider upNextProvider) {
    instance.upNextProvider = upNextProvider;
  }

  public static void injectBus(AuthExoPlayerActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPrePurchaseContentClickListener(AuthExoPlayerActivity instance,
      PrePurchaseContentClickListener prePurchaseContentClickListener) {
    instance.prePurchaseContentClickListener = prePurchaseContentClickListener;
  }

  /**
   * The setter and field are named playbackHandler while the type is
   * AuthenticatedVideoPlaybackHandler; renaming the activity field requires the same change here.
   */
  public static void injectPlaybackHandler(AuthExoPlayerActivity instance,
      AuthenticatedVideoPlaybackHandler playbackHandler) {
    instance.playbackHandler = playbackHandler;
  }

  /**
   * This value and the paywall launcher are the last two fields filled, so neither is set until
   * all earlier providers have been read.
   */
  public static void injectPaywallConfigRepository(AuthExoPlayerActivity instance,
      PaywallConfigRepository paywallConfigRepository) {
    instance.paywallConfigRepository = paywallConfigRepository;
  }

  /**
   * Last of the ten local setters. Adding a dependency means adding a provider field, a parameter
   * to both the constructor and create(), a line in injectMembers() and a setter like this one.
   */
  public static void injectPaywallLauncher(AuthExoPlayerActivity instance,
      PaywallLauncher paywallLauncher) {
    instance.paywallLauncher = paywallLauncher;
  }
}
