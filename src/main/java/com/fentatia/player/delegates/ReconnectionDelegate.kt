/*
 * Watches for a validated internet connection while the lifecycle is started and restarts playback
 * when a network becomes available. The callback is registered on start and unregistered on stop.
 * A restart happens only after media has arrived and while the player is not prepared.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

class ReconnectionDelegate(
    private val connectivityManager: ConnectivityManager,
    private val videoPlayer: VideoPlayer,
    events: PlayerEvents) : ConnectivityManager.NetworkCallback(), ControllerDelegate {

    /**
     * Set by onNewMedia and never reset here, so once media has arrived every later network that
     * becomes available can trigger a restart.
     */
    var firstFrameReached = false

    val networkRequest: NetworkRequest
        get() {
            // Internet capability is always required; from API 23 the network must also be
            // validated.
            val builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            return builder.build()
        }

    init {
        initialize(events)
    }

    @SuppressLint("CheckResult")
    private fun initialize(events: PlayerEvents) {
        events.onNewMedia().subscribe({ firstFrameReached = true })
    }

    override fun onLifecycleStart() {
        connectivityManager.registerNetworkCallback(networkRequest, this)
    }

    override fun onLifecycleStop() {
        // Stopping without a registered callback throws IllegalArgumentException, which is ignored
        // on purpose; other errors are only logged.
        try {
            connectivityManager.unregisterNetworkCallback(this)
        } catch (ignore: IllegalArgumentException) {
        } catch (e: Exception) {
            Timber.e(e, "Error while attempting to unregister a BroadcastReceiver")
        }
    }

    override fun onLost(network: Network) {
        Timber.d("Internet connection lost")
    }

    override fun onAvailable(network: Network) {
        Timber.d("Internet connection available")
        // Network callbacks do not arrive on the main thread, so restart is moved to the main
        // thread before it touches the player.
        Completable.fromCallable { restart() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    private fun restart() {
        // Both checks are needed: a prepared player is left alone, and nothing restarts before any
        // media has arrived.
        if (!videoPlayer.isPrepared && firstFrameReached) {
            videoPlayer.restart()
        }
    }
}
