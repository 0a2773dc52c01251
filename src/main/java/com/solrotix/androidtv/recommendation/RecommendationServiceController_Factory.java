/*
 * Supplies RecommendationServiceController instances to javax.inject consumers by holding one
 * Provider per constructor argument. Each get() asks every provider for a value and builds a fresh
 * controller through newInstance. No instance is cached here, so every call creates a new
 * controller that reads its resource flag and country flag again. The static create wraps the
 * providers into a factory, while newInstance builds a controller directly from values that are
 * already at hand.
 */
package com.solrotix.androidtv.recommendation;

import android.content.Context;

import com.solrotix.androidtv.recommendation.util.RecommendationUtil;
import com.solrotix.configuration.feature.FeatureConfigRepository;

import javax.inject.Provider;

/**
 * A creation functor for instances of {@link RecommendationServiceController}.
 */
public final class RecommendationServiceController_Factory implements Provider<RecommendationServiceController> {
  private final Provider<Context> contextProvider;

  private final Provider<RecommendationUtil> recommendationUtilProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  public RecommendationServiceController_Factory(Provider<Context> contextProvider,
      Provider<RecommendationUtil> recommendationUtilProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.recommendationUtilProvider = recommendationUtilProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
  }

  @Override
  public RecommendationServiceController get() {
    // Providers are queried in constructor-argument order: the context first, then
    // RecommendationUtil, then FeatureConfigRepository.
    return newInstance(contextProvider.get(), recommendationUtilProvider.get(), featureConfigRepositoryProvider.get());
  }

  public static RecommendationServiceController_Factory create(Provider<Context> contextProvider,
      Provider<RecommendationUtil> recommendationUtilProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    return new RecommendationServiceController_Factory(contextProvider, recommendationUtilProvider, featureConfigRepositoryProvider);
  }

  public static RecommendationServiceController newInstance(Context context,
      RecommendationUtil recommendationUtil, FeatureConfigRepository featureConfigRepository) {
    return new RecommendationServiceController(context, recommendationUtil, featureConfigRepository);
  }
}
