/*
 * Supplies OneIdLoginInsights by resolving an InsightsManager and delegating to
 * InsightsModule.INSTANCE.provideOneIdLoginInsights. Nothing is cached, so each get() asks the
 * module again.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;
import com.solrotix.insights.login.OneIdLoginInsights;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvideOneIdLoginInsightsFactory implements Provider<OneIdLoginInsights> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public InsightsModule_ProvideOneIdLoginInsightsFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public OneIdLoginInsights get() {
    // The manager is obtained fresh from its provider before every delegation.
    return provideOneIdLoginInsights(insightsManagerProvider.get());
  }

  public static InsightsModule_ProvideOneIdLoginInsightsFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new InsightsModule_ProvideOneIdLoginInsightsFactory(insightsManagerProvider);
  }

  public static OneIdLoginInsights provideOneIdLoginInsights(InsightsManager insightsManager) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.provideOneIdLoginInsights(insightsManager));
  }
}
