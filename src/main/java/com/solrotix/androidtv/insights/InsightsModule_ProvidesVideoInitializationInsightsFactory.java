/*
 * Supplies VideoInitializationInsights by resolving an InsightsManager and delegating to
 * InsightsModule.INSTANCE.providesVideoInitializationInsights. Each get() repeats the full
 * delegation.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;
import com.solrotix.insights.video.initialization.VideoInitializationInsights;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvidesVideoInitializationInsightsFactory implements Provider<VideoInitializationInsights> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public InsightsModule_ProvidesVideoInitializationInsightsFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public VideoInitializationInsights get() {
    // The manager is fetched from its provider on every call and passed straight to the module.
    return providesVideoInitializationInsights(insightsManagerProvider.get());
  }

  public static InsightsModule_ProvidesVideoInitializationInsightsFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new InsightsModule_ProvidesVideoInitializationInsightsFactory(insightsManagerProvider);
  }

  public static VideoInitializationInsights providesVideoInitializationInsights(
      InsightsManager insightsManager) {
    // A null VideoInitializationInsights from the module throws NullPointerException instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.providesVideoInitializationInsights(insightsManager));
  }
}
