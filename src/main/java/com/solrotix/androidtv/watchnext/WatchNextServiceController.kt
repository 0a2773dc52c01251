package com.solrotix.androidtv.watchnext

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.solrotix.androidtv.R
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

/**
 * To uniquely identify the service
 */
private const val WATCH_NEXT_JOB_ID = 6549

class WatchNextServiceController(private val context: Context, featureConfigRepository: FeatureConfigRepository) : Loggable {

    /**
     * Both flags are read once when the controller is built, so later resource or configuration
     * changes are not seen by this instance.
     */
    private val deviceSupported = context.resources.getBoolean(R.bool.recommendation_watch_next_supported)
    private val inSupportedCountry = featureConfigRepository.isInRecommendationSupportedCountry

    /**
     * Schedules [WatchNextService] if the recommendation_watch_next_supported resource flag is
     * enabled and the user is in a supported country.
     */
    fun scheduleWatchNextService() {
        // Check that device AND user (in supported country) support Watch Next
        if (deviceSupported && inSupportedCountry) {
            val tag = loggingTag
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, tag, "Scheduling Watch Next Service")
            }
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            // Build unique service id and service name
            val serviceName = ComponentName(context, WatchNextService::class.java)
            val serviceId = WATCH_NEXT_JOB_ID

            val jobInfo = JobInfo.Builder(serviceId, serviceName)
                // Network of any type is required
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()

            // Ensures existing jobs are not overridden
            if (!hasPendingJob(jobScheduler, serviceId)) {
                // Scheduling with an id already in use replaces the existing job, so skipping this
                // keeps a waiting job from being reset.
                jobScheduler.schedule(jobInfo)
            }
        }
    }

    private fun hasPendingJob(jobScheduler: JobScheduler, jobId: Int): Boolean {
        // getPendingJob exists only from API 24 (N); older versions search the full pending list
        // for the id.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            jobScheduler.getPendingJob(jobId) != null
        } else {
            jobScheduler.allPendingJobs.map { it.id }.contains(jobId)
        }
    }
}
