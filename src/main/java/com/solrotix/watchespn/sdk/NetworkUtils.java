package com.solrotix.watchespn.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Reports the kind of network the device is on, as sent with the video analytics
 * (connectionType).
 */
class NetworkUtils {
    static final String CONNECTION_TYPE_ETHERNET = "Ethernet";
    static final String CONNECTION_TYPE_WIFI = "WiFi";
    static final String CONNECTION_TYPE_CELLULAR = "Cellular";
    static final String CONNECTION_TYPE_UNKNOWN = "Unknown";

    private final ConnectivityManager connectivityManager;

    NetworkUtils(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Ethernet wins over WiFi, and WiFi over cellular, when the active network has several
     * transports. No active network, or one of another kind, gives "Unknown".
     */
    String getConnectionType() {
        if (connectivityManager == null) {
            return CONNECTION_TYPE_UNKNOWN;
        }
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
        if (capabilities == null) {
            return CONNECTION_TYPE_UNKNOWN;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return CONNECTION_TYPE_ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return CONNECTION_TYPE_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return CONNECTION_TYPE_CELLULAR;
        }
        return CONNECTION_TYPE_UNKNOWN;
    }
}
