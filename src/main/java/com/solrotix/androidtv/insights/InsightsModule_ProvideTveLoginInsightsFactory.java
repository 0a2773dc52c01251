/*
 * Supplies TveLoginInsights by resolving an InsightsManager and delegating to
 * InsightsModule.INSTANCE.provideTveLoginInsights. Nothing is cached between calls.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;
import com.solrotix.insights.login.TveLoginInsights;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvideTveLoginInsightsFactory implements Provider<TveLoginInsights> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public InsightsModule_ProvideTveLoginInsightsFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public TveLoginInsights get() {
    // A fresh manager lookup happens on each get().
    return provideTveLoginInsights(insightsManagerProvider.get());
  }

  public static InsightsModule_ProvideTveLoginInsightsFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new InsightsModule_ProvideTveLoginInsightsFactory(insightsManagerProvider);
  }

  public static TveLoginInsights provideTveLoginInsights(InsightsManager insightsManager) {
    // checkNotNullFromProvides rejects a null result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.provideTveLoginInsights(insightsManager));
  }
}
