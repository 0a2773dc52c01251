/*
 * JobService that, when run, checks whether the recommendation job needs scheduling and schedules
 * it if so. The application and recommendationUtil fields are filled by injection before
 * onStartJob reads them.
 */
package com.solrotix.androidtv.recommendation;

import android.app.Application;
import android.app.job.JobParameters;

import com.solrotix.androidtv.BaseTvApplication;
import com.solrotix.androidtv.recommendation.util.RecommendationUtil;
import com.solrotix.logging.LogUtils;

import javax.inject.Inject;

public class PeriodicRecommendationCheckService extends Hilt_PeriodicRecommendationCheckService {
    private static final String TAG = LogUtils.makeLogTag(PeriodicRecommendationCheckService.class);
    @Inject
    Application application;
    @Inject
    RecommendationUtil recommendationUtil;

    @Override // android.app.job.JobService
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtils.LOGD(this.TAG, "Periodic Job Check Started");
        // Scheduling happens only when the app is a BaseTvApplication, is not in the foreground,
        // and the recommendation job is not already scheduled. In every other case the method just
        // logs and finishes.
        if ((this.application instanceof BaseTvApplication) && !((BaseTvApplication) this.application).isApplicationInForeground() && !this.recommendationUtil.isRecommendationJobScheduled(this)) {
            LogUtils.LOGD(this.TAG, "Recommendation Service is Not Started");
            this.recommendationUtil.scheduleRecommendationService(this, true);
            // Both paths return false, which tells the system the work is done with no jobFinished
            // call to follow.
            return false;
        }
        return false;
    }

    @Override // android.app.job.JobService
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtils.LOGD(this.TAG, "Periodic Job Check Stopped");
        // Returning false asks the system not to reschedule this job after it has been stopped.
        return false;
    }
}
