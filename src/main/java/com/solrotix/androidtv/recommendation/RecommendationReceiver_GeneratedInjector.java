/*
 * Interface declaring a single void method that takes a RecommendationReceiver, for a component to
 * implement.
 */
package com.solrotix.androidtv.recommendation;

public interface RecommendationReceiver_GeneratedInjector {
    void injectRecommendationReceiver(RecommendationReceiver recommendationReceiver);
}
