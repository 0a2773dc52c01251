/*
 * Fills the seven dependency fields of a BaseExoPlayerActivity from javax.inject providers, acting
 * as Dagger's MembersInjector for that activity. The constructor or the static create factory
 * keeps one provider per dependency. injectMembers then asks each provider for a value and passes
 * it to the matching static inject method, which writes it straight into the activity's field.
 * StandardExoPlayerActivity_MembersInjector also calls these public static inject methods to fill
 * the same inherited fields on its subclass. The injector holds no state other than the providers.
 */
package com.solrotix.video.player;

import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.player.controls.PlayerControlsFragmentBuilder;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.utilities.VideoPlayerHistoryUtil;
import com.solrotix.video.player.handlers.PlayerAnalyticsHandler;
import com.solrotix.video.player.position.PlaybackPositionController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseExoPlayerActivity_MembersInjector implements MembersInjector<BaseExoPlayerActivity> {
  /**
   * Providers are kept instead of values, so every injectMembers call fetches values anew. Whether
   * repeated calls return the same object depends on how each provider is bound.
   */
  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider;

  private final Provider<PlaybackPositionController> playbackPositionControllerProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<PlayerControlsFragmentBuilder> playerControlsFragmentBuilderProvider;

  private final Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public BaseExoPlayerActivity_MembersInjector(
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<PlaybackPositionController> playbackPositionControllerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<PlayerControlsFragmentBuilder> playerControlsFragmentBuilderProvider,
      Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider) {
    this.advertisingUtilsProvider = advertisingUtilsProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.playerAnalyticsHandlerProvider = playerAnalyticsHandlerProvider;
    this.playbackPositionControllerProvider = playbackPositionControllerProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.playerControlsFragmentBuilderProvider = playerControlsFragmentBuilderProvider;
    this.videoPlayerHistoryUtilProvider = videoPlayerHistoryUtilProvider;
  }

  /**
   * Static factory with the same parameters and effect as the constructor. It returns the injector
   * typed only as the MembersInjector interface.
   */
  public static MembersInjector<BaseExoPlayerActivity> create(
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<PlaybackPositionController> playbackPositionControllerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<PlayerControlsFragmentBuilder> playerControlsFragmentBuilderProvider,
      Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider) {
    return new BaseExoPlayerActivity_MembersInjector(advertisingUtilsProvider, featureConfigRepositoryProvider, playerAnalyticsHandlerProvider, playbackPositionControllerProvider, translationsRepositoryProvider, playerControlsFragmentBuilderProvider, videoPlayerHistoryUtilProvider);
  }

  @Override
  public void injectMembers(BaseExoPlayerActivity instance) {
    injectAdvertisingUtils(instance, advertisingUtilsProvider.get());
    injectFeatureConfigRepository(instance, featureConfigRepositoryProvider.get());
    injectPlayerAnalyticsHandler(instance, playerAnalyticsHandlerProvider.get());
    injectPlaybackPositionController(instance, playbackPositionControllerProvider.get());
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectPlayerControlsFragmentBuilder(instance, playerControlsFragmentBuilderProvider.get());
    injectVideoPlayerHistoryUtil(instance, videoPlayerHistoryUtilProvider.get());
  }

  /**
   * A direct field write, so the activity's field must be visible within this package. Whatever
   * value is passed, null included, is stored as given.
   */
  public static void injectAdvertisingUtils(BaseExoPlayerActivity instance,
      AdvertisingUtils advertisingUtils) {
    instance.advertisingUtils = advertisingUtils;
  }

  public static void injectFeatureConfigRepository(BaseExoPlayerActivity instance,
      FeatureConfigRepository featureConfigRepository) {
    instance.featureConfigRepository = featureConfigRepository;
  }

  public static void injectPlayerAnalyticsHandler(BaseExoPlayerActivity instance,
      PlayerAnalyticsHandler playerAnalyticsHandler) {
    instance.playerAnalyticsHandler = playerAnalyticsHandler;
  }

  public static void injectPlaybackPositionController(BaseExoPlayerActivity instance,
      PlaybackPositionController playbackPositionController) {
    instance.playbackPositionController = playbackPositionController;
  }

  public static void injectTranslationsRepository(BaseExoPlayerActivity instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }

  public static void injectPlayerControlsFragmentBuilder(BaseExoPlayerActivity instance,
      PlayerControlsFragmentBuilder playerControlsFragmentBuilder) {
    instance.playerControlsFragmentBuilder = playerControlsFragmentBuilder;
  }

  public static void injectVideoPlayerHistoryUtil(BaseExoPlayerActivity instance,
      VideoPlayerHistoryUtil videoPlayerHistoryUtil) {
    instance.videoPlayerHistoryUtil = videoPlayerHistoryUtil;
  }
}
