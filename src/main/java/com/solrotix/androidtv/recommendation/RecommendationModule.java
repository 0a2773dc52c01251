/*
 * Supplies recommendation capability flags and chooses which RecommendationUtil implementation the
 * app uses. Four flags come from boolean resources and one from a PackageManager system-feature
 * check. provideRecommendationUtil takes all five flags plus the shared dependencies and picks a
 * channel-based, notification-based or no-op implementation. The static methods hold no state, so
 * their results depend only on the device, its API level and its resource values.
 */
package com.solrotix.androidtv.recommendation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solrotix.androidtv.R;
import com.solrotix.androidtv.recommendation.util.ChannelRecommendationUtil;
import com.solrotix.androidtv.recommendation.util.NoOpRecommendationUtil;
import com.solrotix.androidtv.recommendation.util.NotificationRecommendationUtil;
import com.solrotix.androidtv.recommendation.util.RecommendationUtil;
import com.solrotix.androidtv.startup.StartupProvider;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.oneid.OneIdRepository;

public class RecommendationModule {
    /**
     * This is the system feature name that providePreviewProgramBackported queries.
     */
    private static final String AMAZON_SYS_FOS7_TV_PROVIDER_FEATURE_KEY = "com.amazon.feature.fos7_tv_provider";
    private static final String LEGACY_NOTIFICATIONS_SUPPORTED = "recommendation_legacy_notifications_supported";
    private static final String PREVIEW_PROGRAM_BACKPORTED = "recommendation_preview_program_backported";
    private static final String PROGRAM_DESCRIPTIONS_AUTH_TYPES = "recommendation_program_descriptions_auth_types";
    private static final String UPCOMING_SUPPORTED = "recommendation_upcoming_supported";
    private static final String WATCH_NEXT_SUPPORTED = "recommendation_watch_next_supported";

    /**
     * Returns true when the device declares the feature. On N and later, the versioned overload
     * also requires the feature's version to be at least 1.
     */
    static boolean providePreviewProgramBackported(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On newer platforms the feature must also be present at version 1
            return packageManager.hasSystemFeature(AMAZON_SYS_FOS7_TV_PROVIDER_FEATURE_KEY) && packageManager.hasSystemFeature(AMAZON_SYS_FOS7_TV_PROVIDER_FEATURE_KEY, 1);
        }
        // The versioned hasSystemFeature overload only exists from N, so before that, presence
        // alone decides.
        return packageManager.hasSystemFeature(AMAZON_SYS_FOS7_TV_PROVIDER_FEATURE_KEY);
    }

    /**
     * This flag and the three below are read from boolean resources, so resource qualifiers can
     * change them per device configuration without code changes.
     */
    static boolean provideWatchNextSupported(Context context) {
        return context.getResources().getBoolean(R.bool.recommendation_watch_next_supported);
    }

    static boolean provideUpcomingSupported(Context context) {
        return context.getResources().getBoolean(R.bool.recommendation_upcoming_supported);
    }

    static boolean provideLegacyNotificationsSupported(Context context) {
        return context.getResources().getBoolean(R.bool.recommendation_legacy_notifications_supported);
    }

    static boolean provideProgramDescriptionsAuthTypes(Context context) {
        return context.getResources().getBoolean(R.bool.recommendation_program_descriptions_auth_types);
    }

    /**
     * Order of choice: the channel util when the API level is O or newer, or when preview programs
     * are backported; otherwise the notification util if legacy notifications are supported;
     * otherwise the no-op util. For example, API 25 with backported true gets
     * ChannelRecommendationUtil, and API 23 with backported false and legacy true gets
     * NotificationRecommendationUtil.
     */
    static RecommendationUtil provideRecommendationUtil(Context context, EnvironmentManager environmentManager, StartupRepository startupRepository, PageConfigRepository pageConfigRepository, FeatureConfigRepository featureConfigRepository, PageProvider pageProvider, StartupProvider startupProvider, DeepLinkingUtils deepLinkingUtils, OneIdRepository oneIdRepository, SharedPreferences sharedPreferences, boolean previewProgramBackported, boolean watchNextSupported, boolean upcomingSupported, boolean legacyNotificationsSupported, boolean programDescriptionsAuthTypes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || previewProgramBackported) {
            // Only this branch receives watchNext, upcoming and programDescriptionsAuthTypes.
            // sharedPreferences is not passed here.
            return new ChannelRecommendationUtil(context, environmentManager, startupRepository, pageConfigRepository, featureConfigRepository, pageProvider, startupProvider, deepLinkingUtils, oneIdRepository, previewProgramBackported, watchNextSupported, upcomingSupported, programDescriptionsAuthTypes);
        }
        // sharedPreferences reaches only the notification implementation. Before O, with both
        // backported and legacy false, the no-op util receives just the feature config.
        return legacyNotificationsSupported ? new NotificationRecommendationUtil(context, environmentManager, startupRepository, pageConfigRepository, featureConfigRepository, pageProvider, startupProvider, deepLinkingUtils, oneIdRepository, sharedPreferences) : new NoOpRecommendationUtil(featureConfigRepository);
    }
}
