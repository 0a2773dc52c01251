/*
 * Supplies a support token String computed by InsightsModule.INSTANCE from the current
 * InsightsManager, recomputed on every get().
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The support insights factory takes a Provider<String> token, which is the shape offered here.
 */
public final class InsightsModule_ProvideInsightsSupportTokenFactory implements Provider<String> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public InsightsModule_ProvideInsightsSupportTokenFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public String get() {
    return provideInsightsSupportToken(insightsManagerProvider.get());
  }

  public static InsightsModule_ProvideInsightsSupportTokenFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new InsightsModule_ProvideInsightsSupportTokenFactory(insightsManagerProvider);
  }

  public static String provideInsightsSupportToken(InsightsManager insightsManager) {
    // A null token from the module throws NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.provideInsightsSupportToken(insightsManager));
  }
}
