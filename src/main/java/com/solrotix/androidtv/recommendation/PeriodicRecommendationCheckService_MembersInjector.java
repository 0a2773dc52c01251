/*
 * Dagger members injector that fills PeriodicRecommendationCheckService's package-private
 * application and recommendationUtil fields from two providers. injectMembers resolves each
 * provider once per call and writes through the static inject methods, which can also be called
 * directly with values already in hand.
 */
package com.solrotix.androidtv.recommendation;

import android.app.Application;

import com.solrotix.androidtv.recommendation.util.RecommendationUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeriodicRecommendationCheckService_MembersInjector implements MembersInjector<PeriodicRecommendationCheckService> {
    private final Provider<Application> applicationProvider;
    private final Provider<RecommendationUtil> recommendationUtilProvider;

    public PeriodicRecommendationCheckService_MembersInjector(Provider<Application> applicationProvider, Provider<RecommendationUtil> recommendationUtilProvider) {
        this.applicationProvider = applicationProvider;
        this.recommendationUtilProvider = recommendationUtilProvider;
    }

    public static MembersInjector<PeriodicRecommendationCheckService> create(Provider<Application> provider, Provider<RecommendationUtil> provider2) {
        return new PeriodicRecommendationCheckService_MembersInjector(provider, provider2);
    }

    /**
     * The application field is set first and recommendationUtil second. onStartJob reads both, so
     * this must finish before the job runs.
     */
    public void injectMembers(PeriodicRecommendationCheckService periodicRecommendationCheckService) {
        injectApplication(periodicRecommendationCheckService, this.applicationProvider.get());
        injectRecommendationUtil(periodicRecommendationCheckService, this.recommendationUtilProvider.get());
    }

    public static void injectApplication(PeriodicRecommendationCheckService periodicRecommendationCheckService, Application application) {
        // These direct field writes need the target fields to stay non-private and in this
        // package.
        periodicRecommendationCheckService.application = application;
    }

    public static void injectRecommendationUtil(PeriodicRecommendationCheckService periodicRecommendationCheckService, RecommendationUtil recommendationUtil) {
        periodicRecommendationCheckService.recommendationUtil = recommendationUtil;
    }
}
