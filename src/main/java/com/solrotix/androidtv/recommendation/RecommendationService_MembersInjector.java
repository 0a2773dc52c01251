/*
 * Fills the recommendationUtil field of a RecommendationService from a held provider, in the form
 * of a Dagger MembersInjector. injectMembers fetches one value per call and passes it to the
 * static injectRecommendationUtil, which can also be called with a value that is already at hand.
 */
package com.solrotix.androidtv.recommendation;

import com.solrotix.androidtv.recommendation.util.RecommendationUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * An injector for {@link RecommendationService}.
 */
public final class RecommendationService_MembersInjector implements MembersInjector<RecommendationService> {
  private final Provider<RecommendationUtil> recommendationUtilProvider;

  public RecommendationService_MembersInjector(
      Provider<RecommendationUtil> recommendationUtilProvider) {
    this.recommendationUtilProvider = recommendationUtilProvider;
  }

  public static MembersInjector<RecommendationService> create(
      Provider<RecommendationUtil> recommendationUtilProvider) {
    return new RecommendationService_MembersInjector(recommendationUtilProvider);
  }

  @Override
  public void injectMembers(RecommendationService instance) {
    injectRecommendationUtil(instance, recommendationUtilProvider.get());
  }

  public static void injectRecommendationUtil(RecommendationService instance,
      RecommendationUtil recommendationUtil) {
    // Writes the field directly, so it must stay visible to this package rather than private.
    instance.recommendationUtil = recommendationUtil;
  }
}
