package com.solrotix.androidtv.recommendation;

import android.content.Context;
import android.content.Intent;

import com.solrotix.logging.LogUtils;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Schedules the recommendation service again when the device has booted (scheduled jobs and
 * alarms for the home-screen recommendations do not survive a reboot) or the app was updated.
 * Whether anything is scheduled is decided by {@link RecommendationServiceController}.
 */
@AndroidEntryPoint
public class RecommendationReceiver extends Hilt_RecommendationReceiver {

    private static final String TAG = LogUtils.makeLogTag(RecommendationReceiver.class);

    @Inject
    RecommendationServiceController recommendationServiceController;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Call super first: the Hilt base injects the controller there.
        super.onReceive(context, intent);

        String action = intent == null ? null : intent.getAction();
        LogUtils.LOGD(TAG, "Received: " + action);
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)
                || Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            recommendationServiceController.scheduleRecommendationService(true);
            recommendationServiceController.schedulePeriodicRecommendationServiceCheck();
        }
    }
}
