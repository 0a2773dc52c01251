/*
 * Creates the InsightsManager from an InsightsConfig through
 * InsightsModule.INSTANCE.providesInsightsManager. Every insights factory in this package takes
 * that manager as input, so config flows through here into all of them.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsConfig;
import com.solrotix.insights.InsightsManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvidesInsightsManagerFactory implements Provider<InsightsManager> {
  private final Provider<InsightsConfig> insightsConfigProvider;

  public InsightsModule_ProvidesInsightsManagerFactory(
      Provider<InsightsConfig> insightsConfigProvider) {
    this.insightsConfigProvider = insightsConfigProvider;
  }

  @Override
  public InsightsManager get() {
    // Each get() resolves the config and builds a manager again; one shared manager across
    // factories requires a caching provider around this one.
    return providesInsightsManager(insightsConfigProvider.get());
  }

  public static InsightsModule_ProvidesInsightsManagerFactory create(
      Provider<InsightsConfig> insightsConfigProvider) {
    return new InsightsModule_ProvidesInsightsManagerFactory(insightsConfigProvider);
  }

  public static InsightsManager providesInsightsManager(InsightsConfig insightsConfig) {
    // Throws NullPointerException on a null manager.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.providesInsightsManager(insightsConfig));
  }
}
