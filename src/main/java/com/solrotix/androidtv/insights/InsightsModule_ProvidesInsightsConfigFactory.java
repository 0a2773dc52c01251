/*
 * Builds the InsightsConfig that the InsightsManager factory consumes. It resolves NewRelicUtils,
 * the analytics configuration repository and a debug flag, then passes them to
 * InsightsModule.INSTANCE.providesInsightsConfig. Each get() builds the config again from the
 * current inputs.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.configuration.analytics.AnalyticsConfigRepository;
import com.solrotix.insights.InsightsConfig;
import com.solrotix.newrelic.NewRelicUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvidesInsightsConfigFactory implements Provider<InsightsConfig> {
  private final Provider<NewRelicUtils> newRelicUtilsProvider;

  private final Provider<AnalyticsConfigRepository> analyticsConfigRepositoryProvider;

  /**
   * The flag is held as a boxed Boolean provider but passed on as a primitive.
   */
  private final Provider<Boolean> debugEnabledProvider;

  public InsightsModule_ProvidesInsightsConfigFactory(
      Provider<NewRelicUtils> newRelicUtilsProvider,
      Provider<AnalyticsConfigRepository> analyticsConfigRepositoryProvider,
      Provider<Boolean> debugEnabledProvider) {
    this.newRelicUtilsProvider = newRelicUtilsProvider;
    this.analyticsConfigRepositoryProvider = analyticsConfigRepositoryProvider;
    this.debugEnabledProvider = debugEnabledProvider;
  }

  @Override
  public InsightsConfig get() {
    // Passing debugEnabledProvider.get() to the boolean parameter unboxes it, so a null Boolean
    // throws NullPointerException before the module is reached.
    return providesInsightsConfig(newRelicUtilsProvider.get(), analyticsConfigRepositoryProvider.get(), debugEnabledProvider.get());
  }

  public static InsightsModule_ProvidesInsightsConfigFactory create(
      Provider<NewRelicUtils> newRelicUtilsProvider,
      Provider<AnalyticsConfigRepository> analyticsConfigRepositoryProvider,
      Provider<Boolean> debugEnabledProvider) {
    return new InsightsModule_ProvidesInsightsConfigFactory(newRelicUtilsProvider, analyticsConfigRepositoryProvider, debugEnabledProvider);
  }

  public static InsightsConfig providesInsightsConfig(NewRelicUtils newRelicUtils,
      AnalyticsConfigRepository analyticsConfigRepository, boolean debugEnabled) {
    // A null config from the module also fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.providesInsightsConfig(newRelicUtils, analyticsConfigRepository, debugEnabled));
  }
}
