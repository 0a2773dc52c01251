/*
 * Supplies PurchaseInsights by resolving an InsightsManager and delegating to
 * InsightsModule.INSTANCE.providePurchaseInsights. No result is cached between get() calls.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;
import com.solrotix.insights.commerce.PurchaseInsights;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvidePurchaseInsightsFactory implements Provider<PurchaseInsights> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public InsightsModule_ProvidePurchaseInsightsFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public PurchaseInsights get() {
    // The manager is fetched on each call and passed straight through.
    return providePurchaseInsights(insightsManagerProvider.get());
  }

  public static InsightsModule_ProvidePurchaseInsightsFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new InsightsModule_ProvidePurchaseInsightsFactory(insightsManagerProvider);
  }

  public static PurchaseInsights providePurchaseInsights(InsightsManager insightsManager) {
    // A null PurchaseInsights from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.providePurchaseInsights(insightsManager));
  }
}
