package com.solrotix.network.observer

/**
 * Enum indicating the network status of the client device.
 */
enum class NetworkStatus {
    /**
     * CONNECTED while at least one internet-capable network is tracked.
     */
    CONNECTED,
    DISCONNECTED
}
