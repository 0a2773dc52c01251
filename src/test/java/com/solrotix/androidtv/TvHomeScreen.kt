package com.solrotix.androidtv

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.media.tv.TvContract
import com.solrotix.androidtv.launcher.CapabilityRequestReceiver
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import local.tvprovider.TvProviderStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the device does around the app (the remote's `home`, `boot`, `jobs` and `capabilities`, and
 * the tests): the system's TV provider and the home screen that shows it, the JobScheduler
 * running the jobs it holds, a restart of the app's process and the boot that follows, and the
 * Fire TV launcher asking the app for its capabilities.
 */
object TvHomeScreen {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The system's TV provider (a stand-in that keeps what the app writes). */
    fun installTvProvider(): TvProviderStandIn =
        Robolectric.buildContentProvider(TvProviderStandIn::class.java)
            .create(ProviderInfo().apply { authority = TvContract.AUTHORITY }).get()

    /**
     * The home screen: the TV provider's channels with their programs and the Watch Next row, as the
     * app wrote them (each program with the link it opens).
     */
    fun screen(provider: TvProviderStandIn): String = buildString {
        appendLine("home screen")
        val programs = provider.rows("preview_program").groupBy { it.getAsLong("channel_id") }
        val rows = provider.rows("channel").map { "channel: ${it.getAsString("display_name")}" to programs[it.getAsLong("_id")].orEmpty() }
        for ((row, list) in rows + ("Watch Next" to provider.rows("watch_next_program"))) {
            appendLine("  $row")
            list.forEach { appendLine("    ${it.getAsString("title")}  ${it.getAsString("intent_uri")}") }
        }
    }

    /** The device restarts: the app's process starts again with what it stored, and the system sends BOOT_COMPLETED. */
    fun boot(tv: Tv) {
        tv.home()
        restartProcess()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        tv.settle(Duration.ofMillis(500))
    }

    /** JobScheduler runs the app's pending jobs now, as when they come due, and names each one it ran. */
    fun runJobs(tv: Tv) {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        for (job in scheduler.allPendingJobs) {
            if (scheduler.getPendingJob(job.id) == null) continue
            runJob(tv, job.id)
            println("(job ${job.id} ran: ${job.service.className})")
        }
    }

    /** The Fire TV launcher asks the app for its capabilities; prints the answer the app sends the launcher. */
    fun askCapabilities(tv: Tv) {
        deliverOnlyToAddressedPackage()
        val sent = shadowOf(app).broadcastIntents.size
        app.sendBroadcast(Intent(CapabilityRequestReceiver.AMAZON_CAPABILITIES).setPackage(app.packageName))
        tv.settle(Duration.ofMillis(300))
        for (answer in shadowOf(app).broadcastIntents.drop(sent).filter { it.`package` == CapabilityRequestReceiver.AMAZON_LAUNCHER }) {
            println("(to the launcher: ${answer.action})")
            answer.extras?.let { extras -> extras.keySet().sorted().forEach { println("(  $it = ${extras.get(it)})") } }
        }
    }

    /**
     * As the device does, the app's answer to the launcher (addressed to the launcher's package, with
     * the request's action) does not come back to the app's receiver: Robolectric hands a broadcast
     * to every matching receiver whatever package it names.
     */
    private fun deliverOnlyToAddressedPackage() {
        val declared = shadowOf(app).registeredReceivers.singleOrNull { it.broadcastReceiver is CapabilityRequestReceiver } ?: return
        app.unregisterReceiver(declared.broadcastReceiver)
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.`package` == null || intent.`package` == context.packageName) declared.broadcastReceiver.onReceive(context, intent)
            }
        }, declared.intentFilter)
    }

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
        tv.settle(Duration.ofMillis(300))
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
