package com.solrotix.androidtv.recommendation.util;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.solrotix.androidtv.recommendation.PeriodicRecommendationCheckService;
import com.solrotix.androidtv.recommendation.RecommendationService;

import io.reactivex.disposables.Disposable;

/**
 * Builds the home-screen recommendations and schedules the jobs that do it. A run of
 * {@link RecommendationService} builds them once and schedules the next run when it is done
 * (one job at a time, next run after {@link #getRecommendationRefreshIntervalMillis()}).
 * {@link PeriodicRecommendationCheckService} runs every
 * {@link #getRecommendationAppRefreshIntervalMillis()} and starts the chain again if no run is
 * pending.
 */
public interface RecommendationUtil {

    int RECOMMENDATION_JOB_ID = 4001;

    int PERIODIC_RECOMMENDATION_CHECK_JOB_ID = 4002;

    /**
     * Builds the recommendations for the running job. Returns the work in flight, or null when
     * there is none (the job is then already finished).
     */
    Disposable buildRecommendations(JobService jobService, JobParameters jobParameters);

    long getRecommendationRefreshIntervalMillis();

    long getRecommendationAppRefreshIntervalMillis();

    /**
     * Schedules the next run of the recommendation service: at once with {@code updateNow},
     * otherwise after the refresh interval. Replaces a run already scheduled.
     */
    default void scheduleRecommendationService(Context context, boolean updateNow) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (scheduler == null) {
            return;
        }
        long delay = updateNow ? 0L : getRecommendationRefreshIntervalMillis();
        JobInfo job = new JobInfo.Builder(RECOMMENDATION_JOB_ID,
                new ComponentName(context, RecommendationService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(delay)
                .setOverrideDeadline(delay + getRecommendationRefreshIntervalMillis())
                .build();
        scheduler.schedule(job);
    }

    /** Cancels the pending run of the recommendation service and the periodic check. */
    default void stopRecommendationService(Context context) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (scheduler == null) {
            return;
        }
        scheduler.cancel(RECOMMENDATION_JOB_ID);
        scheduler.cancel(PERIODIC_RECOMMENDATION_CHECK_JOB_ID);
    }

    /** Schedules the periodic check that restarts the recommendation service when needed. */
    default void startPeriodicRecommendationService(Context context) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(PERIODIC_RECOMMENDATION_CHECK_JOB_ID,
                new ComponentName(context, PeriodicRecommendationCheckService.class))
                .setPeriodic(getRecommendationAppRefreshIntervalMillis())
                .build();
        scheduler.schedule(job);
    }

    /** Whether a run of the recommendation service is pending. */
    default boolean isRecommendationJobScheduled(Context context) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        return scheduler != null && scheduler.getPendingJob(RECOMMENDATION_JOB_ID) != null;
    }
}
