package com.solrotix.network.observer

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.solrotix.coroutines.ApplicationScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn

/**
 * Implementation of NetworkObserver intended to listen to Connectivity Manager Network State
 */
class ConnectivityManagerNetworkObserver(
    connectivityManager: ConnectivityManager,
    @ApplicationScope applicationScope: CoroutineScope
) : NetworkObserver {
    // Helper Set to track network availability state
    private val activeNetworks = mutableSetOf<Network>()

    /**
     * Each collection registers its own callback. shareIn with WhileSubscribed keeps one
     * registration while anyone subscribes and ends it when the last subscriber leaves.
     */
    private val networkStatusSource: Flow<NetworkStatus> = callbackFlow {
        // Create a network callback to keep track of network changes
        // This is what we listen to for network connectivity changes
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // trySend never suspends, so these callbacks cannot block. A value is dropped rather than
        // waited on if the channel is full.
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Every matching network is tracked, so losing one while another is still up keeps
                // the status CONNECTED.
                activeNetworks.add(network)
                trySend(NetworkStatus.CONNECTED)
            }

            override fun onLost(network: Network) {
                activeNetworks.remove(network)

                // DISCONNECTED is reported only once the last tracked network is gone. For
                // example, with Wi-Fi and cellular both up, losing Wi-Fi still reports CONNECTED.
                val status = if (activeNetworks.isEmpty()) {
                    NetworkStatus.DISCONNECTED
                } else {
                    NetworkStatus.CONNECTED
                }

                trySend(status)
            }
        }

        connectivityManager.registerNetworkCallback(request, networkCallback)
        // awaitClose keeps the producer alive until collection is cancelled. It then unregisters
        // the callback so it does not outlive its collector.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            activeNetworks.clear()
        }
    }

    // Transform networkStatusSource with additional operations
    override val networkStatus: SharedFlow<NetworkStatus> =
        networkStatusSource.distinctUntilChanged() // Removes duplicates to prevent noise
            .buffer(
                1, BufferOverflow.DROP_OLDEST
            ) // Drop older values when network status changes fast
            .shareIn(
                scope = applicationScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
}
