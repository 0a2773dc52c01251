/*
 * Supplies the Kochava tracker from an Application and an AnalyticsConfigRepository: each get()
 * reads both providers and passes them to AnalyticsModule.INSTANCE.provideKochavaTracker. create
 * builds the factory from providers, and provideKochavaTracker can be called directly with ready
 * values.
 */
package com.solrotix.androidtv.analytics;

import android.app.Application;

import com.solrotix.analytics.kochava.KochavaAnalyticsTracker;
import com.solrotix.configuration.analytics.AnalyticsConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class AnalyticsModule_ProvideKochavaTrackerFactory implements Provider<KochavaAnalyticsTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsConfigRepository> analyticsConfigRepositoryProvider;

  public AnalyticsModule_ProvideKochavaTrackerFactory(Provider<Application> applicationProvider,
      Provider<AnalyticsConfigRepository> analyticsConfigRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsConfigRepositoryProvider = analyticsConfigRepositoryProvider;
  }

  @Override
  public KochavaAnalyticsTracker get() {
    // The application is read before the config repository, so if the first provider throws, the
    // second is never called.
    return provideKochavaTracker(applicationProvider.get(), analyticsConfigRepositoryProvider.get());
  }

  public static AnalyticsModule_ProvideKochavaTrackerFactory create(
      Provider<Application> applicationProvider,
      Provider<AnalyticsConfigRepository> analyticsConfigRepositoryProvider) {
    return new AnalyticsModule_ProvideKochavaTrackerFactory(applicationProvider, analyticsConfigRepositoryProvider);
  }

  public static KochavaAnalyticsTracker provideKochavaTracker(Application application,
      AnalyticsConfigRepository analyticsConfigRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideKochavaTracker(application, analyticsConfigRepository));
  }
}
