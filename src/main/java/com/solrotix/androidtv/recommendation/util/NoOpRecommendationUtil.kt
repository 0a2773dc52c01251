/*
 * Offers recommendation support that builds nothing but still reports refresh intervals. It turns
 * the feature config's minute and hour settings into milliseconds for whatever schedules the
 * recommendation jobs.
 */
package com.solrotix.androidtv.recommendation.util

import android.app.job.JobParameters
import android.app.job.JobService
import com.solrotix.configuration.feature.FeatureConfigRepository
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class NoOpRecommendationUtil(private val featureConfigRepository: FeatureConfigRepository) :
    RecommendationUtil {
    override fun buildRecommendations(
        jobService: JobService?,
        params: JobParameters?
    ): Disposable? {
        // No work is started, so there is no Disposable for the caller to dispose. The job service
        // and parameters are ignored.
        return null
    }

    override fun getRecommendationRefreshIntervalMillis(): Long {
        // For example, 30 minutes gives 1,800,000 ms. TimeUnit.convert clamps to Long.MAX_VALUE on
        // overflow instead of wrapping.
        return TimeUnit.MILLISECONDS.convert(
            featureConfigRepository.recommendationRefreshIntervalMinutes.toLong(),
            TimeUnit.MINUTES
        )
    }

    override fun getRecommendationAppRefreshIntervalMillis(): Long {
        // For example, 24 hours converts to 86,400,000 ms.
        return TimeUnit.MILLISECONDS.convert(
            featureConfigRepository.recommendationAppRefreshIntervalHours.toLong(),
            TimeUnit.HOURS
        )
    }
}
