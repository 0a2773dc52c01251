/*
 * Supplies VideoExperienceInsights by resolving an InsightsManager and delegating to
 * InsightsModule.INSTANCE.providesVideoExperienceInsights. Each get() calls the module again with
 * nothing cached.
 */
package com.solrotix.androidtv.insights;

import com.solrotix.insights.InsightsManager;
import com.solrotix.insights.video.experience.VideoExperienceInsights;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsightsModule_ProvidesVideoExperienceInsightsFactory implements Provider<VideoExperienceInsights> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public InsightsModule_ProvidesVideoExperienceInsightsFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public VideoExperienceInsights get() {
    // The manager is taken from its provider per call, so sharing one across calls depends on that
    // provider.
    return providesVideoExperienceInsights(insightsManagerProvider.get());
  }

  public static InsightsModule_ProvidesVideoExperienceInsightsFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new InsightsModule_ProvidesVideoExperienceInsightsFactory(insightsManagerProvider);
  }

  public static VideoExperienceInsights providesVideoExperienceInsights(
      InsightsManager insightsManager) {
    // checkNotNullFromProvides turns a null result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(InsightsModule.INSTANCE.providesVideoExperienceInsights(insightsManager));
  }
}
