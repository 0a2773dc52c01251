package com.solrotix.androidtv.watchnext

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.solrotix.androidtv.watchnext.util.WatchNextUtil
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * The service class which runs the tasks needed to push data to the Watch Next Row.
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
@AndroidEntryPoint
class WatchNextService : Hilt_WatchNextService(), Loggable {

    /** The [WatchNextUtil] to power the creation of the Watch Next Row. **/
    @Inject
    lateinit var watchNextUtil: WatchNextUtil

    /** Helper [CompositeDisposable] used to dispose items on [onStopJob]. **/
    private val compositeDisposable = CompositeDisposable()

    /**
     * Called when the job starts.
     *
     * Runs [WatchNextUtil.initiateWatchNextService] and finishes the job once it
     * completes or fails.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val startTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, startTag, "Watch Next Service Job Started")
        }

        // The subscription is tracked so onStopJob can cancel it. Both outcomes pass false to
        // jobFinished, so neither success nor failure asks for a retry.
        watchNextUtil
            .initiateWatchNextService()
            .subscribeBy(
                onError = { error ->
                    error("Watch Next Service Job Failed", error)
                    jobFinished(params, false)
                },
                onComplete = {
                    val completeTag = loggingTag
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, completeTag, "Watch Next Service Job Complete")
                    }
                    jobFinished(params, false)
                }
            ).addTo(compositeDisposable)

        // Returning true tells the system the work continues asynchronously; the job stays held
        // until jobFinished is called from the subscriber.
        return true
    }

    /**
     * Called when the job stops.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        val stopTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, stopTag, "Watch Next Service Job Stopped")
        }
        // Clear disposes the running work but leaves the container usable for later jobs; once
        // disposed, neither callback fires, so jobFinished is not called.
        compositeDisposable.clear()

        // don't reschedule the job
        return false
    }
}
