/*
 * Builds a PlayerAnalyticsHandler from a VideoPlayerMediator and an AnalyticsEventTracker. Both
 * come from providers that are queried again on each get(), and nothing is cached here.
 */
package com.solrotix.video.player.handlers;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.video.player.VideoPlayerMediator;

import javax.inject.Provider;

public final class PlayerAnalyticsHandler_Factory implements Provider {
   private final Provider<VideoPlayerMediator> videoPlayerMediatorProvider;
   private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

   public PlayerAnalyticsHandler_Factory(Provider<VideoPlayerMediator> videoPlayerMediatorProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
      this.videoPlayerMediatorProvider = videoPlayerMediatorProvider;
      this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
   }

   public PlayerAnalyticsHandler get() {
      // The mediator provider is called before the tracker provider. The playback handlers also
      // take a VideoPlayerMediator, so they share one with this analytics handler only if that
      // provider returns the same object each time.
      return newInstance(this.videoPlayerMediatorProvider.get(), this.analyticsEventTrackerProvider.get());
   }

   public static PlayerAnalyticsHandler_Factory create(Provider<VideoPlayerMediator> videoPlayerMediatorProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
      return new PlayerAnalyticsHandler_Factory(videoPlayerMediatorProvider, analyticsEventTrackerProvider);
   }

   public static PlayerAnalyticsHandler newInstance(VideoPlayerMediator videoPlayerMediator, AnalyticsEventTracker analyticsEventTracker) {
      return new PlayerAnalyticsHandler(videoPlayerMediator, analyticsEventTracker);
   }
}
