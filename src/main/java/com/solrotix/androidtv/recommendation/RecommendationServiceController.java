/*
 * Gates the recommendation scheduling, stopping and periodic-check calls behind two flags that are
 * read once, when the controller is built: a boolean resource and the feature repository's
 * supported-country answer. Each public method forwards to RecommendationUtil with the stored
 * application context only when both flags are true, and otherwise does nothing. Because the flags
 * are cached, a later change in the resource or in the country configuration is not seen until a
 * new controller is created.
 */
package com.solrotix.androidtv.recommendation;

import android.content.Context;

import com.solrotix.androidtv.R;
import com.solrotix.androidtv.recommendation.util.RecommendationUtil;
import com.solrotix.configuration.feature.FeatureConfigRepository;

/**
 * RecommendationServiceController
 * <p>
 * Controller that allows toggling on/off the recommendation service.
 */
public class RecommendationServiceController {
    private final Context context;
    private final RecommendationUtil recommendationUtil;
    private final boolean enabled;
    private final boolean inSupportedCountry;

    public RecommendationServiceController(Context context,
                                           RecommendationUtil recommendationUtil,
                                           FeatureConfigRepository featureConfigRepository) {
        // Keeps the application context rather than the passed one, so the controller does not
        // keep a shorter-lived context such as an activity alive.
        this.context = context.getApplicationContext();
        this.recommendationUtil = recommendationUtil;
        this.enabled = context.getResources().getBoolean(R.bool.recommendation_enabled);
        this.inSupportedCountry = featureConfigRepository.isInRecommendationSupportedCountry();
    }

    /**
     * Schedules the recommendation service.
     */
    public void scheduleRecommendationService(boolean updateNow) {
        if (enabled && inSupportedCountry) {
            recommendationUtil.scheduleRecommendationService(context, updateNow);
        }
    }

    /**
     * Stops the recommendation service.
     */
    public void stopRecommendationService() {
        // Stopping uses the same two flags, so when either is false no stop request reaches
        // RecommendationUtil either.
        if (enabled && inSupportedCountry) {
            recommendationUtil.stopRecommendationService(context);
        }
    }

    /**
     * Kicks off the periodic recommendation service check.
     */
    public void schedulePeriodicRecommendationServiceCheck() {
        if (enabled && inSupportedCountry) {
            recommendationUtil.startPeriodicRecommendationService(context);
        }
    }

}
