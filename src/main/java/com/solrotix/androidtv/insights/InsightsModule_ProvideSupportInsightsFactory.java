/*
 * Supplies SupportInsights from two inputs: an InsightsManager and a support token String. Both
 * are resolved on every get() and passed to InsightsModule.INSTANCE.provideSupportInsights.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;
import com.solrotix.insights.support.SupportInsights;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvideSupportInsightsFactory implements Provider<SupportInsights> {
  private final Provider<InsightsManager> insightsManagerProvider;

  /**
   * The token is typed as a bare String provider, so whatever String binding is injected here is
   * what the insights receive.
   */
  private final Provider<String> supportTokenProvider;

  public InsightsModule_ProvideSupportInsightsFactory(
      Provider<InsightsManager> insightsManagerProvider, Provider<String> supportTokenProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
    this.supportTokenProvider = supportTokenProvider;
  }

  @Override
  public SupportInsights get() {
    // The manager is resolved before the token; the token is re-read each call, so a changed token
    // reaches the next SupportInsights built.
    return provideSupportInsights(insightsManagerProvider.get(), supportTokenProvider.get());
  }

  public static InsightsModule_ProvideSupportInsightsFactory create(
      Provider<InsightsManager> insightsManagerProvider, Provider<String> supportTokenProvider) {
    return new InsightsModule_ProvideSupportInsightsFactory(insightsManagerProvider, supportTokenProvider);
  }

  public static SupportInsights provideSupportInsights(InsightsManager insightsManager,
      String supportToken) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.provideSupportInsights(insightsManager, supportToken));
  }
}
