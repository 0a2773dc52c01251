/*
 * Answers two questions using the system ConnectivityManager: whether the active network is
 * connected, and whether traffic runs over a VPN. Both checks treat a missing manager or missing
 * network data as false.
 */
package com.solrotix.connectivity

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

/**
 * Encapsulation of common interface into our connectivity services
 */
class ConnectivityService(private val application: Application) {

    /**
     * Looked up lazily on first use. If the service is unavailable it stays null, and every check
     * then returns false.
     */
    private val connectivityManager: ConnectivityManager? by lazy {
        ContextCompat.getSystemService(
            application,
            ConnectivityManager::class.java
        )
    }

    fun internetConnected(): Boolean {
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * From API 23 on, only the active network's capabilities are checked. Below that, every known
     * network is scanned, and a VPN transport on any of them makes the result true.
     */
    fun isUsingVpnConnection(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkUsingVpnAfterVersionM()
        } else {
            checkUsingVpnBeforeVersionM()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkUsingVpnAfterVersionM(): Boolean {
        val network = connectivityManager?.activeNetwork
        val networkCapabilities = connectivityManager?.getNetworkCapabilities(network)

        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
    }

    private fun checkUsingVpnBeforeVersionM(): Boolean {
        val networks = connectivityManager?.allNetworks
        if (!networks.isNullOrEmpty()) {
            for (network in networks) {
                val cap = connectivityManager?.getNetworkCapabilities(network)
                if (cap?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) return true
            }
        }
        return false
    }
}
