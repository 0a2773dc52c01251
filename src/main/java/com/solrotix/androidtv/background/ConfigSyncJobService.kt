/*
 * Runs a JobScheduler job that refreshes the app configuration from the environment's config URL.
 * onStartJob subscribes to the update on IO threads and returns at once, then calls jobFinished
 * when the stream ends; onStopJob disposes that subscription. Failures in fetching the
 * configuration are logged and turned into completion, so they finish the job as successful
 * without a reschedule.
 */
package com.solrotix.androidtv.background

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.solrotix.androidtv.utils.EnvironmentManager
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.startup.StartupRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxCompletable

@SuppressLint("SpecifyJobSchedulerIdRange")
@Suppress("TooManyFunctions")
@AndroidEntryPoint
class ConfigSyncJobService : Hilt_ConfigSyncJobService(), Loggable {

    @Inject
    lateinit var startupRepository: StartupRepository

    @Inject
    lateinit var authorizationConfigRepository: AuthorizationConfigRepository

    @Inject
    lateinit var environmentManager: EnvironmentManager

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    /**
     * Starts empty, so calling onStopJob before any start disposes nothing; each onStartJob
     * replaces it.
     */
    private var configDisposable: Disposable = Disposables.empty()

    override fun onStartJob(params: JobParameters): Boolean {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Start Config Sync Job")
        }
        // Defer builds the update chain only when it is subscribed, on the IO scheduler.
        configDisposable = Completable.defer(this::updateAppConfig).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe({
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Finished Updating Configurations")
                }
                // False tells JobScheduler the work is done and needs no reschedule.
                jobFinished(params, false)
            }, { e ->
                error("Error Updating Configurations", e)
                // True asks JobScheduler to retry the job by its backoff policy.
                jobFinished(params, true)
            })
        // True means the work is still running asynchronously, so jobFinished must be called
        // later.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Stop Config Sync Job")
        }
        configDisposable.dispose()
        // False means a job stopped by the system is not rescheduled.
        return false
    }

    /**
     * Fetch App Configurations
     */
    private fun updateAppConfig(): Completable = rxCompletable(appCoroutineDispatchers.io) {
        // The suspend fetch runs in a coroutine on the injected IO dispatcher, bridged to a
        // Completable.
        startupRepository.fetchConfiguration(environmentManager.configUrl)
    }
        .doOnComplete {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Config Response Received")
            }
        }
        .doOnError { e -> debug("Error Getting Config Response", e) }
        .onErrorComplete()
}
