/*
 * Application class that ties process-wide foreground and background changes to background work
 * and shared services. onCreate registers the instance as a process lifecycle observer, installs a
 * global RxJava error handler and registers the analytics activity callbacks, so the injected
 * fields must already be set by then. When the process comes to the foreground, onStart schedules
 * the periodic config job, stops the recommendation service and delivers any pending deep link
 * over the bus. onStop reverses this: it cancels the job and schedules the recommendation and
 * watch-next services. The applicationStarted flag and the pending deep-link reference are the
 * state these callbacks share with callers on other threads.
 */
package com.solrotix.androidtv;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import com.jalnovo.sdk.service.NetworkConnectionException;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.androidtv.analytics.AnalyticsActivityLifecycleCallbacks;
import com.solrotix.androidtv.background.ConfigSyncJobService;
import com.solrotix.androidtv.recommendation.RecommendationServiceController;
import com.solrotix.androidtv.ui.CoilImageLoaderFactoryKt;
import com.solrotix.androidtv.watchnext.WatchNextServiceController;
import com.solrotix.bus.Bus;
import com.solrotix.deeplink.DeepLinkMessage;
import com.solrotix.insights.startup.StartupInsights;
import com.solrotix.logging.LogUtils;
import com.google.gson.Gson;
import com.nielsen.app.sdk.AppLaunchMeasurementManager;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import okhttp3.Cache;

public class BaseTvApplication extends Application implements DefaultLifecycleObserver, ImageLoaderFactory {

    private static final String TAG = LogUtils.makeLogTag(BaseTvApplication.class);

    /**
     * Fixed job ID used both by schedule in onStart and by cancel in onStop; scheduling again
     * under the same ID replaces the pending job instead of adding a second one.
     */
    private static final int CONFIG_JOB_ID = 1;

    /**
     * Written by the lifecycle callbacks and read through isApplicationInForeground; volatile so
     * that readers on other threads see the latest write.
     */
    private volatile boolean applicationStarted;
    /**
     * Holds at most one pending deep link; a later setDeepLinkMessage overwrites one that has not
     * been delivered, and onStart takes and clears it in one atomic step.
     */
    private final AtomicReference<DeepLinkMessage> deepLinkMessageReference = new AtomicReference<>(null);

    @Inject Bus bus;
    @Inject Cache cache;
    @Inject Gson gson;
    @Inject RecommendationServiceController recommendationServiceController;
    @Inject AnalyticsActivityLifecycleCallbacks analyticsActivityLifecycleCallbacks;
    @Inject WatchNextServiceController watchNextServiceController;
    @Inject AlexaUtils alexaUtils;
    @Inject StartupInsights startupInsights;

    private JobScheduler jobScheduler;

    @Override
    public void onCreate() {
        LogUtils.LOGD(TAG, "onCreate");
        super.onCreate();

        // Registering with the process lifecycle makes onStart and onStop fire when the whole
        // process enters or leaves the foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Global sink for RxJava errors that no subscriber can receive; without a handler RxJava
        // sends every such error to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(throwable -> {
            // An undeliverable error wraps the real failure, so the checks below test its cause;
            // for example, an IOException wrapped this way is dropped by the next check.
            if (throwable instanceof UndeliverableException) {
                throwable = throwable.getCause();
            }
            if (throwable instanceof IOException || throwable instanceof NetworkConnectionException) {
                // network errors are ignored
                return;
            }
            if (throwable instanceof InterruptedException) {
                // interruptions are ignored
                return;
            }
            // Programming errors go to the current thread's uncaught-exception handler, the same
            // path an unhandled throw takes, instead of being logged and dropped.
            if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), throwable);
                return;
            }
            if (throwable instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), throwable);
                return;
            }
            // Anything not matched above, such as a RuntimeException of another type, is only
            // logged as a warning.
            LogUtils.LOGW(TAG, "RxJava Exception Received", throwable);
        });

        // Needs analyticsActivityLifecycleCallbacks to be injected before this point.
        registerActivityLifecycleCallbacks(analyticsActivityLifecycleCallbacks);
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtils.LOGD(TAG, "onTrimMemory: " + level);
        super.onTrimMemory(level);

        // Matches levels 5 to 15 (running moderate, low and critical) and 40 to 80 (background,
        // moderate and complete); level 20, UI hidden, falls between the two ranges and leaves the
        // cache alone.
        if ((level <= TRIM_MEMORY_RUNNING_CRITICAL && level >= TRIM_MEMORY_RUNNING_MODERATE) || (level <= TRIM_MEMORY_COMPLETE && level >= TRIM_MEMORY_BACKGROUND)) {
            LogUtils.LOGD(TAG, "Memory Running Low");

            try {
                // The size is read before evictAll so the log shows how much was held; a failure
                // in either call is caught, so the trim callback never throws.
                long okHttpCacheSize = cache.size();
                cache.evictAll();

                LogUtils.LOGD(TAG, "Cache Size [OkHttpCache=" + okHttpCacheSize + "]");
            } catch (Exception e) {
                LogUtils.LOGE(TAG, "Error Occurred While Clearing Cache");
            }
        }
    }

    /**
     * Reaches the injected bus through the application context; throws ClassCastException if that
     * context is not a BaseTvApplication.
     */
    public static Bus getBus(@NonNull final Context context) {
        return ((BaseTvApplication) context.getApplicationContext()).bus;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        LogUtils.LOGD(TAG, "Application Started");
        applicationStarted = true;

        if (jobScheduler != null) {
            final ComponentName componentName = new ComponentName(this, ConfigSyncJobService.class);
            // Periodic job that requires any network connection; five minutes converts to 300000
            // ms.
            final JobInfo configJob = new JobInfo.Builder(CONFIG_JOB_ID, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES))
                    .build();

            // schedule job
            LogUtils.LOGD(TAG, "Scheduling Config Job");
            jobScheduler.schedule(configJob);
        }

        // Mirrors onStop, which schedules the recommendation service again when the process leaves
        // the foreground.
        recommendationServiceController.stopRecommendationService();
        
        // getAndSet(null) hands each stored deep link to the bus at most once, even if
        // setDeepLinkMessage runs at the same time on another thread.
        DeepLinkMessage deepLinkMessage = deepLinkMessageReference.getAndSet(null);
        if (deepLinkMessage != null) {
            bus.sendEvent(deepLinkMessage);
        }
        AppLaunchMeasurementManager.appInForeground(getApplicationContext());
        alexaUtils.initializeAlexaClientLibrary(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        LogUtils.LOGD(TAG, "Application Stopped");
        applicationStarted = false;

        if (jobScheduler != null) {
            LogUtils.LOGD(TAG, "Canceling Config Job");
            // Uses the same ID as onStart, so the periodic config job is dropped while the app is
            // in the background.
            jobScheduler.cancel(CONFIG_JOB_ID);
        }

        startupInsights.unexpectedStop();
        recommendationServiceController.scheduleRecommendationService(true);
        watchNextServiceController.scheduleWatchNextService();

        AppLaunchMeasurementManager.appInBackground(getApplicationContext());
    }

    /**
     * True between an onStart and the following onStop of the process lifecycle; false before the
     * first onStart.
     */
    public boolean isApplicationInForeground() {
        return applicationStarted;
    }

    /**
     * Same cast as getBus, so it fails the same way when the application context is of another
     * class.
     */
    public static Gson getGson(@NonNull final Context context) {
        return ((BaseTvApplication) context.getApplicationContext()).gson;
    }

    /**
     * Stores the message for the next onStart to deliver; a null argument clears any pending
     * message, and a message set while already in the foreground waits until the process starts
     * again.
     */
    public void setDeepLinkMessage(@Nullable final DeepLinkMessage deepLinkMessage) {
        deepLinkMessageReference.set(deepLinkMessage);
    }

    @NonNull
    @Override
    public ImageLoader newImageLoader() {
        // Coil calls this when it needs its singleton image loader; the building is delegated to
        // the shared Coil setup in the ui package.
        return CoilImageLoaderFactoryKt.getCoilImageLoader(this);
    }
}
