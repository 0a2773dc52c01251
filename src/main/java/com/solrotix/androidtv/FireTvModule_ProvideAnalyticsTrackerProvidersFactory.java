/*
 * Supplies the list of AnalyticsTrackerProvider objects from FireTvModule.INSTANCE. It takes no
 * inputs and uses one shared factory instance.
 */
package com.solrotix.androidtv;

import com.solrotix.analytics.core.AnalyticsTrackerProvider;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FireTvModule_ProvideAnalyticsTrackerProvidersFactory implements Provider {
  @Override
  public List<AnalyticsTrackerProvider> get() {
    return provideAnalyticsTrackerProviders();
  }

  public static FireTvModule_ProvideAnalyticsTrackerProvidersFactory create() {
    // Always returns the single instance held in InstanceHolder, since the factory has no state
    // that could vary.
    return InstanceHolder.INSTANCE;
  }

  public static List<AnalyticsTrackerProvider> provideAnalyticsTrackerProviders() {
    // Throws a NullPointerException rather than returning a null list.
    return Preconditions.checkNotNullFromProvides(FireTvModule.INSTANCE.provideAnalyticsTrackerProviders());
  }

  // The nested holder class delays building the instance until create is first called. JVM class
  // initialization runs that step once, even when the first calls happen concurrently.
  private static final class InstanceHolder {
    private static final FireTvModule_ProvideAnalyticsTrackerProvidersFactory INSTANCE = new FireTvModule_ProvideAnalyticsTrackerProvidersFactory();
  }
}
