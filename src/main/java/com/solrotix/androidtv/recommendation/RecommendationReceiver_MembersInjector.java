/*
 * Dagger members injector that sets RecommendationReceiver's recommendationServiceController field
 * from its provider. injectMembers resolves the provider once per call and delegates to the static
 * setter, which callers can also use with an existing controller.
 */
package com.solrotix.androidtv.recommendation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendationReceiver_MembersInjector implements MembersInjector<RecommendationReceiver> {
    private final Provider<RecommendationServiceController> recommendationServiceControllerProvider;

    public RecommendationReceiver_MembersInjector(Provider<RecommendationServiceController> recommendationServiceControllerProvider) {
        this.recommendationServiceControllerProvider = recommendationServiceControllerProvider;
    }

    public static MembersInjector<RecommendationReceiver> create(Provider<RecommendationServiceController> provider) {
        return new RecommendationReceiver_MembersInjector(provider);
    }

    public void injectMembers(RecommendationReceiver recommendationReceiver) {
        // The provider is asked again on each injectMembers call, so whether receivers share one
        // controller depends on the provider.
        injectRecommendationServiceController(recommendationReceiver, this.recommendationServiceControllerProvider.get());
    }

    public static void injectRecommendationServiceController(RecommendationReceiver recommendationReceiver, RecommendationServiceController recommendationServiceController) {
        // This direct write needs the field to stay non-private and in this package.
        recommendationReceiver.recommendationServiceController = recommendationServiceController;
    }
}
