package com.solrotix.network.observer

import kotlinx.coroutines.flow.SharedFlow

/**
 * Interface for observing the current network status
 */
interface NetworkObserver {
    /**
     * Flow to act as the source of truth on the network status
     * This Flow is used to communicate to clients if the network is connected or disconnected
     */
    val networkStatus: SharedFlow<NetworkStatus>
}
