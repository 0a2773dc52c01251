/*
 * Injects four fields of a VideoBackgroundActivity from Dagger providers. injectMembers passes the
 * bus and UI provider values to BaseFragmentActivity's static setters. It then sets the playback
 * handler and video settings with this class's own setters. Those two setters are public and
 * static, so EntityPageActivity's injector reuses them on its own instance.
 */
package com.solrotix.androidtv.player;

import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;
import com.solrotix.settings.VideoSettingsProvider;
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoBackgroundActivity_MembersInjector implements MembersInjector<VideoBackgroundActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<StandardVideoPlaybackHandler> playbackHandlerProvider;

  private final Provider<VideoSettingsProvider> videoSettingsProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs.
   */
  public VideoBackgroundActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<StandardVideoPlaybackHandler> playbackHandlerProvider,
      Provider<VideoSettingsProvider> videoSettingsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.playbackHandlerProvider = playbackHandlerProvider;
    this.videoSettingsProvider = videoSettingsProvider;
  }

  public static MembersInjector<VideoBackgroundActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<StandardVideoPlaybackHandler> playbackHandlerProvider,
      Provider<VideoSettingsProvider> videoSettingsProvider) {
    return new VideoBackgroundActivity_MembersInjector(busProvider, uiProvider, playbackHandlerProvider, videoSettingsProvider);
  }

  /**
   * The order matters only if a provider's get() fails, because every field after it then stays
   * unset.
   */
  @Override
  public void injectMembers(VideoBackgroundActivity instance) {
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectPlaybackHandler(instance, playbackHandlerProvider.get());
    injectVideoSettingsProvider(instance, videoSettingsProvider.get());
  }

  /**
   * A plain field write: the handler is stored as given, with no null check.
   */
  public static void injectPlaybackHandler(VideoBackgroundActivity instance,
      StandardVideoPlaybackHandler playbackHandler) {
    instance.playbackHandler = playbackHandler;
  }

  /**
   * Also called by EntityPageActivity's injector, so a change to the field here affects both
   * activities.
   */
  public static void injectVideoSettingsProvider(VideoBackgroundActivity instance,
      VideoSettingsProvider videoSettingsProvider) {
    instance.videoSettingsProvider = videoSettingsProvider;
  }
}
