/*
 * Supplies the Comscore tracker from an Application and a FeatureConfigRepository: get() reads
 * both providers, application first, and passes them to
 * AnalyticsModule.INSTANCE.provideComscoreTracker. The static provide method accepts the same two
 * values directly, and its result must be non-null.
 */
package com.solrotix.androidtv.analytics;

import android.app.Application;

import com.solrotix.analytics.comscore.ComscoreAnalyticsTracker;
import com.solrotix.configuration.feature.FeatureConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class AnalyticsModule_ProvideComscoreTrackerFactory implements Provider<ComscoreAnalyticsTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<FeatureConfigRepository> featureRepositoryProvider;

  public AnalyticsModule_ProvideComscoreTrackerFactory(Provider<Application> applicationProvider,
      Provider<FeatureConfigRepository> featureRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.featureRepositoryProvider = featureRepositoryProvider;
  }

  @Override
  public ComscoreAnalyticsTracker get() {
    // Nothing is cached, so each get() calls the module method once more with freshly read inputs.
    return provideComscoreTracker(applicationProvider.get(), featureRepositoryProvider.get());
  }

  public static AnalyticsModule_ProvideComscoreTrackerFactory create(
      Provider<Application> applicationProvider,
      Provider<FeatureConfigRepository> featureRepositoryProvider) {
    return new AnalyticsModule_ProvideComscoreTrackerFactory(applicationProvider, featureRepositoryProvider);
  }

  public static ComscoreAnalyticsTracker provideComscoreTracker(Application application,
      FeatureConfigRepository featureRepository) {
    // A null result from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideComscoreTracker(application, featureRepository));
  }
}
