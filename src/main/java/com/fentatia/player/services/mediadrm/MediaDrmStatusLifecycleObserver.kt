/*
 * Drives DeviceDrmStatus from the process lifecycle. Because the observer is added late, the
 * lifecycle replays onCreate and, when the app is already in the foreground, onStart as soon as it
 * is added. This keeps initDeviceValues running before onStart.
 */
package com.fentatia.player.services.mediadrm

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.fentatia.player.stream.config.StreamConfigStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Forwards process lifecycle events to [DeviceDrmStatus], registering itself
 * with the process lifecycle only after [INIT_DELAY_MS].
 */
class MediaDrmStatusLifecycleObserver(
    private val applicationContext: Application,
    private val streamConfigStore: StreamConfigStore,
    private val deviceDrmStatus: DeviceDrmStatus
) : DefaultLifecycleObserver {
    /**
     * The pending delay timer, dropped once onCreate has run.
     */
    private var timerDisposable: Disposable? = null

    init {
        initialize()
    }

    /**
     * Adds this observer to the process lifecycle on the main thread after the delay.
     */
    private fun initialize() {

        val timerObservable = Observable.timer(INIT_DELAY_MS, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        timerDisposable = timerObservable.subscribe {
            // observeOn ensures addObserver runs on the main thread, which the lifecycle registry
            // requires.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }

    }

    override fun onCreate(owner: LifecycleOwner) {

        // The stream config is read now, so the HDCP polling interval is taken from the config
        // available after the delay.
        deviceDrmStatus.initDeviceValues(applicationContext, streamConfigStore.streamConfig())

        // onCreate runs only after the timer has fired, so this only clears the reference.
        timerDisposable?.dispose()
        timerDisposable = null

    }

    override fun onStart(owner: LifecycleOwner) {

        deviceDrmStatus.onStart(applicationContext)
    }

    override fun onStop(owner: LifecycleOwner) {
        deviceDrmStatus.onStop(applicationContext)
    }

    companion object {
        const val INIT_DELAY_MS = 8000L
    }
}
