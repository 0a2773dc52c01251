/*
 * Supplies PaywallInsights by resolving an InsightsManager and delegating to
 * InsightsModule.INSTANCE.providePaywallInsights. Each get() makes a fresh call with no caching.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;
import com.solrotix.insights.commerce.PaywallInsights;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvidePaywallInsightsFactory implements Provider<PaywallInsights> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public InsightsModule_ProvidePaywallInsightsFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public PaywallInsights get() {
    // Reuse of one manager across calls depends entirely on the injected provider.
    return providePaywallInsights(insightsManagerProvider.get());
  }

  public static InsightsModule_ProvidePaywallInsightsFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new InsightsModule_ProvidePaywallInsightsFactory(insightsManagerProvider);
  }

  public static PaywallInsights providePaywallInsights(InsightsManager insightsManager) {
    // checkNotNullFromProvides makes a null result fail with NullPointerException.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.providePaywallInsights(insightsManager));
  }
}
