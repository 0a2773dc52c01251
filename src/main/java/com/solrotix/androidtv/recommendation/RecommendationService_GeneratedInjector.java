package com.solrotix.androidtv.recommendation;

/**
 * Implemented by the component that fills the fields of an existing RecommendationService
 * instance.
 */
public interface RecommendationService_GeneratedInjector {
  /**
   * Injects dependencies into the {@link RecommendationService}.
   */
  void injectRecommendationService(RecommendationService recommendationService);
}
