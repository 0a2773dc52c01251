/*
 * Fills all nine dependency fields of a StandardExoPlayerActivity, acting as Dagger's
 * MembersInjector for it. The first seven fields are those of BaseExoPlayerActivity, and this
 * class writes them through that class's public static inject methods instead of assigning them
 * itself. The remaining two, the playback handler and the up-next provider, have their own static
 * inject methods here. Construction, directly or through create, only stores the providers, and
 * injectMembers fetches and assigns all values in one pass.
 */
package com.solrotix.video.player;

import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.player.controls.PlayerControlsFragmentBuilder;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.utilities.VideoPlayerHistoryUtil;
import com.solrotix.video.morecontent.data.UpNextProvider;
import com.solrotix.video.player.handlers.PlayerAnalyticsHandler;
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler;
import com.solrotix.video.player.position.PlaybackPositionController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StandardExoPlayerActivity_MembersInjector implements MembersInjector<StandardExoPlayerActivity> {
  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider;

  private final Provider<PlaybackPositionController> playbackPositionControllerProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<PlayerControlsFragmentBuilder> playerControlsFragmentBuilderProvider;

  private final Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider;

  /**
   * Supplies the StandardVideoPlaybackHandler written into the activity's playbackHandler field.
   */
  private final Provider<StandardVideoPlaybackHandler> playbackHandlerProvider;

  /**
   * Despite its name, this is a javax.inject Provider that yields UpNextProvider instances, not an
   * UpNextProvider itself.
   */
  private final Provider<UpNextProvider> upNextProvider;

  /**
   * Stores the nine providers without calling any. The first seven parameters match
   * BaseExoPlayerActivity_MembersInjector's constructor, in the same order.
   */
  public StandardExoPlayerActivity_MembersInjector(
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<PlaybackPositionController> playbackPositionControllerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<PlayerControlsFragmentBuilder> playerControlsFragmentBuilderProvider,
      Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider,
      Provider<StandardVideoPlaybackHandler> playbackHandlerProvider,
      Provider<UpNextProvider> upNextProvider) {
    this.advertisingUtilsProvider = advertisingUtilsProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.playerAnalyticsHandlerProvider = playerAnalyticsHandlerProvider;
    this.playbackPositionControllerProvider = playbackPositionControllerProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.playerControlsFragmentBuilderProvider = playerControlsFragmentBuilderProvider;
    this.videoPlayerHistoryUtilProvider = videoPlayerHistoryUtilProvider;
    this.playbackHandlerProvider = playbackHandlerProvider;
    this.upNextProvider = upNextProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector as a MembersInjector.
   */
  public static MembersInjector<StandardExoPlayerActivity> create(
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PlayerAnalyticsHandler> playerAnalyticsHandlerProvider,
      Provider<PlaybackPositionController> playbackPositionControllerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<PlayerControlsFragmentBuilder> playerControlsFragmentBuilderProvider,
      Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider,
      Provider<StandardVideoPlaybackHandler> playbackHandlerProvider,
      Provider<UpNextProvider> upNextProvider) {
    return new StandardExoPlayerActivity_MembersInjector(advertisingUtilsProvider, featureConfigRepositoryProvider, playerAnalyticsHandlerProvider, playbackPositionControllerProvider, translationsRepositoryProvider, playerControlsFragmentBuilderProvider, videoPlayerHistoryUtilProvider, playbackHandlerProvider, upNextProvider);
  }

  @Override
  public void injectMembers(StandardExoPlayerActivity instance) {
    BaseExoPlayerActivity_MembersInjector.injectAdvertisingUtils(instance, advertisingUtilsProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectFeatureConfigRepository(instance, featureConfigRepositoryProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectPlayerAnalyticsHandler(instance, playerAnalyticsHandlerProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectPlaybackPositionController(instance, playbackPositionControllerProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectPlayerControlsFragmentBuilder(instance, playerControlsFragmentBuilderProvider.get());
    BaseExoPlayerActivity_MembersInjector.injectVideoPlayerHistoryUtil(instance, videoPlayerHistoryUtilProvider.get());
    injectPlaybackHandler(instance, playbackHandlerProvider.get());
    injectUpNextProvider(instance, upNextProvider.get());
  }

  /**
   * A direct field write, so the activity's field must be visible within this package. Null is
   * stored as given.
   */
  public static void injectPlaybackHandler(StandardExoPlayerActivity instance,
      StandardVideoPlaybackHandler playbackHandler) {
    instance.playbackHandler = playbackHandler;
  }

  /**
   * Same direct assignment as above, for the up-next field.
   */
  public static void injectUpNextProvider(StandardExoPlayerActivity instance,
      UpNextProvider upNextProvider) {
    instance.upNextProvider = upNextProvider;
  }
}
