/*
 * Supplies StartupInsights by resolving an InsightsManager and delegating to
 * InsightsModule.INSTANCE.provideStartupInsights. Each get() repeats the delegation.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;
import com.solrotix.insights.startup.StartupInsights;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvideStartupInsightsFactory implements Provider<StartupInsights> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public InsightsModule_ProvideStartupInsightsFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public StartupInsights get() {
    // The manager comes from its provider per call; nothing is stored on this factory.
    return provideStartupInsights(insightsManagerProvider.get());
  }

  public static InsightsModule_ProvideStartupInsightsFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new InsightsModule_ProvideStartupInsightsFactory(insightsManagerProvider);
  }

  public static StartupInsights provideStartupInsights(InsightsManager insightsManager) {
    // Throws NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.provideStartupInsights(insightsManager));
  }
}
