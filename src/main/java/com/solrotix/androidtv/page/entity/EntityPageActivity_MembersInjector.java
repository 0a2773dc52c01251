/*
 * Fills the injectable fields of an EntityPageActivity from six Dagger providers. The constructor
 * or create() stores the providers, and injectMembers later calls get() on each in a fixed order.
 * The bus and UI provider go through BaseFragmentActivity's injector, and the playback handler and
 * video settings through VideoBackgroundActivity's injector. The row-click listener and analytics
 * tracker are written by this class's own static setters. Any of the static setters can also be
 * called on its own to set one field.
 */
package com.solrotix.androidtv.page.entity;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.player.VideoBackgroundActivity_MembersInjector;
import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener;
import com.solrotix.bus.Bus;
import com.solrotix.settings.VideoSettingsProvider;
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntityPageActivity_MembersInjector implements MembersInjector<EntityPageActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<StandardVideoPlaybackHandler> playbackHandlerProvider;

  private final Provider<VideoSettingsProvider> videoSettingsProvider;

  private final Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  /**
   * Keeps the providers rather than their values, so each injectMembers call asks them afresh.
   * Whether that yields a new or a shared object depends on each provider's binding.
   */
  public EntityPageActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<StandardVideoPlaybackHandler> playbackHandlerProvider,
      Provider<VideoSettingsProvider> videoSettingsProvider,
      Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.playbackHandlerProvider = playbackHandlerProvider;
    this.videoSettingsProvider = videoSettingsProvider;
    this.onRowItemViewClickedListenerProvider = onRowItemViewClickedListenerProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  public static MembersInjector<EntityPageActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<StandardVideoPlaybackHandler> playbackHandlerProvider,
      Provider<VideoSettingsProvider> videoSettingsProvider,
      Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new EntityPageActivity_MembersInjector(busProvider, uiProvider, playbackHandlerProvider, videoSettingsProvider, onRowItemViewClickedListenerProvider, analyticsEventTrackerProvider);
  }

  /**
   * Inherited fields are set first, then this class's own. Each get() runs at injection time, so a
   * provider that throws leaves every later field unset.
   */
  @Override
  public void injectMembers(EntityPageActivity instance) {
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    VideoBackgroundActivity_MembersInjector.injectPlaybackHandler(instance, playbackHandlerProvider.get());
    VideoBackgroundActivity_MembersInjector.injectVideoSettingsProvider(instance, videoSettingsProvider.get());
    // These two fields are declared on EntityPageActivity itself, so they use this class's setters
    // rather than a superclass injector's.
    injectOnRowItemViewClickedListener(instance, onRowItemViewClickedListenerProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
  }

  /**
   * Writes the field directly with no null check, so whatever the provider returned is stored as
   * is.
   */
  public static void injectOnRowItemViewClickedListener(EntityPageActivity instance,
      OnRowItemViewClickedListener onRowItemViewClickedListener) {
    instance.onRowItemViewClickedListener = onRowItemViewClickedListener;
  }

  public static void injectAnalyticsEventTracker(EntityPageActivity instance,
      AnalyticsEventTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
  }
}
