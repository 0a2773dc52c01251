/*
 * Builds AnalyticsActivityLifecycleCallbacks for Dagger: get() takes a LifecycleAnalyticsTracker
 * from the stored provider and passes it to newInstance, which calls the constructor. create wraps
 * a provider, and newInstance builds the callbacks straight from a tracker. Nothing is cached, so
 * each get() constructs a new callbacks object.
 */
package com.solrotix.androidtv.analytics;

import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class AnalyticsActivityLifecycleCallbacks_Factory implements Provider<AnalyticsActivityLifecycleCallbacks> {
  private final Provider<LifecycleAnalyticsTracker> lifecycleAnalyticsTrackerProvider;

  public AnalyticsActivityLifecycleCallbacks_Factory(
      Provider<LifecycleAnalyticsTracker> lifecycleAnalyticsTrackerProvider) {
    this.lifecycleAnalyticsTrackerProvider = lifecycleAnalyticsTrackerProvider;
  }

  @Override
  public AnalyticsActivityLifecycleCallbacks get() {
    return newInstance(lifecycleAnalyticsTrackerProvider.get());
  }

  public static AnalyticsActivityLifecycleCallbacks_Factory create(
      Provider<LifecycleAnalyticsTracker> lifecycleAnalyticsTrackerProvider) {
    return new AnalyticsActivityLifecycleCallbacks_Factory(lifecycleAnalyticsTrackerProvider);
  }

  public static AnalyticsActivityLifecycleCallbacks newInstance(
      LifecycleAnalyticsTracker lifecycleAnalyticsTracker) {
    return new AnalyticsActivityLifecycleCallbacks(lifecycleAnalyticsTracker);
  }
}
