package com.solrotix.androidtv.recommendation.util;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.solrotix.androidtv.recommendation.PeriodicRecommendationCheckService;
import com.solrotix.androidtv.recommendation.RecommendationService;
import com.solrotix.androidtv.startup.StartupProvider;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.data.page.model.Listing;
import com.solrotix.data.page.model.Page;
import com.solrotix.oneid.OneIdRepository;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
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

    /**
     * Recommendations are built only while the feature is on for this user and once the refresh
     * interval has passed since the last build (at once when none was recorded).
     */
    default boolean shouldBuildRecommendations(FeatureConfigRepository featureConfigRepository) {
        if (!featureConfigRepository.isRecommendationsEnabled()) {
            return false;
        }
        long lastUpdated = featureConfigRepository.getLastTimeRecommendationsUpdated();
        return lastUpdated < 0
                || System.currentTimeMillis() - lastUpdated >= getRecommendationRefreshIntervalMillis();
    }

    /**
     * The page of recommended listings. The job may run in a process where the app never started,
     * so the startup runs first when none was recorded or the last one is older than the app
     * refresh interval; the page URL comes from the configuration it stores.
     */
    default Single<Page> getPageSingle(StartupProvider startupProvider, PageProvider pageProvider,
                                       EnvironmentManager environmentManager,
                                       StartupRepository startupRepository,
                                       PageConfigRepository pageConfigRepository,
                                       OneIdRepository oneIdRepository) {
        long lastStartup = startupRepository.getLastTimeStartupOccurred();
        boolean startupNeeded = lastStartup < 0
                || System.currentTimeMillis() - lastStartup >= getRecommendationAppRefreshIntervalMillis();
        Completable startup = startupNeeded
                ? startupProvider.startup(environmentManager.getConfigUrl())
                : Completable.complete();
        return startup.andThen(Single.defer(() -> pageProvider.requestPage(
                pageConfigRepository.appendPageApiParams(
                        pageConfigRepository.getPageApiRecommendedServiceUrl(),
                        oneIdRepository.getOneIdSwid(), false),
                false)));
    }

    /**
     * The deep link a recommendation opens, marked as coming from a recommendation: the stream's
     * link when the listing has exactly one, else its play link, else its first stream link.
     * Null when the listing has none (the caller then opens the app's start).
     */
    default Uri buildIntentUri(DeepLinkingUtils deepLinkingUtils, Listing listing) {
        List<String> streamLinks = listing.streamDeepLinks();
        String link;
        if (streamLinks.size() == 1) {
            link = streamLinks.get(0);
        } else if (!TextUtils.isEmpty(listing.appPlayLink())) {
            link = listing.appPlayLink();
        } else if (!streamLinks.isEmpty()) {
            link = streamLinks.get(0);
        } else {
            return null;
        }
        return deepLinkingUtils.addRecommendationSourceQueryParameter(Uri.parse(link));
    }
}
