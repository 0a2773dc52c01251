package com.solrotix.androidtv

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.pm.ProviderInfo
import android.media.tv.TvContract
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import local.tvprovider.TvProviderStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the device does around the app (job tests of the home screen's channel and Watch Next, and
 * of the config job): the system's TV provider, the JobScheduler running a job it holds, and a
 * restart of the app's process.
 */
object TvHomeScreen {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The system's TV provider (a stand-in that keeps what the app writes). */
    fun installTvProvider(): TvProviderStandIn =
        Robolectric.buildContentProvider(TvProviderStandIn::class.java)
            .create(ProviderInfo().apply { authority = TvContract.AUTHORITY }).get()

    /** The pending job [id], as JobScheduler runs it: its service is created and the job started; the service once it calls jobFinished. */
    fun runJob(tv: Tv, id: Int, seconds: Int = 20): JobService {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        val job = scheduler.getPendingJob(id) ?: error("job $id is not scheduled")
        // a one-off job leaves the pending list when it runs
        if (!job.isPeriodic) scheduler.cancel(id)
        val service = Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
        val params = JobParameters::class.java.constructors.single { it.parameterCount == 13 }
            .newInstance(null, null, id, job.extras, job.transientExtras, null, 0, false, false, false, null, null, null) as JobParameters
        if (service.onStartJob(params)) tv.waitFor(seconds) { shadowOf(service).isJobFinished }
        tv.settle(java.time.Duration.ofMillis(300))
        return service
    }

    /**
     * The app's process starts again (as after the device reboots), with what the app stored: the
     * application's singletons are made anew from the stored state. Robolectric keeps one
     * application per test, so its Hilt component is dropped and the application injected again.
     */
    fun restartProcess() {
        val application = app as TvApplication
        ApplicationComponentManager::class.java.getDeclaredField("component").apply { isAccessible = true }
            .set(application.componentManager, null)
        Hilt_TvApplication::class.java.getDeclaredField("injected").apply { isAccessible = true }.setBoolean(application, false)
        Hilt_TvApplication::class.java.getDeclaredMethod("hiltInternalInject").apply { isAccessible = true }.invoke(application)
    }
}
