/*
 * Supplies a TileClickAnalyticsHandler. On each get() call it resolves an AnalyticsEventTracker
 * from its provider and passes it to AnalyticsModule.INSTANCE through the static
 * provideTileClickAnalyticsHandler.
 */
package com.solrotix.androidtv.analytics;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.ui.event.TileClickAnalyticsHandler;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTileClickAnalyticsHandlerFactory implements Provider<TileClickAnalyticsHandler> {
  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public AnalyticsModule_ProvideTileClickAnalyticsHandlerFactory(
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  @Override
  public TileClickAnalyticsHandler get() {
    // The tracker is looked up anew on each call, and the handler is whatever the module method
    // returns for that tracker.
    return provideTileClickAnalyticsHandler(analyticsEventTrackerProvider.get());
  }

  public static AnalyticsModule_ProvideTileClickAnalyticsHandlerFactory create(
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new AnalyticsModule_ProvideTileClickAnalyticsHandlerFactory(analyticsEventTrackerProvider);
  }

  public static TileClickAnalyticsHandler provideTileClickAnalyticsHandler(
      AnalyticsEventTracker analyticsEventTracker) {
    // A null from the module method is turned into a NullPointerException here instead of being
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideTileClickAnalyticsHandler(analyticsEventTracker));
  }
}
