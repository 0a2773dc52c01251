/*
 * Supplies BaselineProfileInsights by resolving an InsightsManager and delegating to
 * InsightsModule.INSTANCE.provideBaselineProfileInsights. Each get() repeats that delegation with
 * nothing cached here.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;
import com.solrotix.insights.startup.BaselineProfileInsights;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvideBaselineProfileInsightsFactory implements Provider<BaselineProfileInsights> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public InsightsModule_ProvideBaselineProfileInsightsFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public BaselineProfileInsights get() {
    // The manager is fetched per call, so whether the same manager is reused depends on the
    // injected provider.
    return provideBaselineProfileInsights(insightsManagerProvider.get());
  }

  public static InsightsModule_ProvideBaselineProfileInsightsFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new InsightsModule_ProvideBaselineProfileInsightsFactory(insightsManagerProvider);
  }

  public static BaselineProfileInsights provideBaselineProfileInsights(
      InsightsManager insightsManager) {
    // The module is reached through its INSTANCE singleton; checkNotNullFromProvides turns a null
    // result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.provideBaselineProfileInsights(insightsManager));
  }
}
