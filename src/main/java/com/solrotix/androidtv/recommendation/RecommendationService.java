/*
 * JobService that starts building recommendations through the injected RecommendationUtil and
 * keeps the returned Disposable, so that a stopped job can cancel the work. onStartJob reports
 * whether work continues in the background, and onStopJob disposes the held subscription.
 */
package com.solrotix.androidtv.recommendation;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;

import com.solrotix.androidtv.recommendation.util.RecommendationUtil;
import com.solrotix.logging.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import javax.inject.Inject;

public class RecommendationService extends Hilt_RecommendationService {
    private static final String TAG = LogUtils.makeLogTag(RecommendationService.class);
    @Inject
    RecommendationUtil recommendationUtil;
    /**
     * The field starts as an empty Disposable so onStopJob can call dispose() even if no build has
     * started.
     */
    private Disposable recommendationDisposable = Disposables.empty();

    @Override // android.app.job.JobService
    @SuppressLint({"RestrictedApi"})
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtils.LOGD(this.TAG, "Recommendation Service Job Started");
        try {
            this.recommendationDisposable = this.recommendationUtil.buildRecommendations(this, jobParameters);
            // A null result means nothing runs asynchronously. The field is reset to empty and the
            // method returns false, so the system treats the job as finished.
            if (this.recommendationDisposable == null) {
                this.recommendationDisposable = Disposables.empty();
                return false;
            }
            // Returning true tells the system the work continues after this method returns. The
            // job stays active until jobFinished is called or the system stops it.
            return true;
        } catch (Exception e) {
            LogUtils.LOGE(this.TAG, "Error Building Recommendations");
            // The field is kept non-null so a later onStopJob can dispose it without a null check.
            if (this.recommendationDisposable == null) {
                this.recommendationDisposable = Disposables.empty();
            }
            return false;
        }
    }

    @Override // android.app.job.JobService
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtils.LOGD(this.TAG, "Recommendation Service Job Stopped");
        // Disposing cancels any in-flight build, and returning false asks the system not to
        // reschedule the job.
        this.recommendationDisposable.dispose();
        return false;
    }
}
