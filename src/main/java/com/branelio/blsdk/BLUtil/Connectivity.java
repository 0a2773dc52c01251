package com.branelio.blsdk.BLUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

/**
 * Network state of the device, read from the ConnectivityManager.
 */
public final class Connectivity {

    private Connectivity() {}

    /** The active network, or null when there is none or the context is gone. */
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Whether the device has a connected network; false when the context has been collected. */
    public static boolean isConnected(WeakReference<Context> context) {
        return context != null && isConnected(context.get());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "ethernet", "cellular" or "other" for the active network; null when there is none.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null) {
            return null;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            case ConnectivityManager.TYPE_MOBILE:
                return "cellular";
            default:
                return "other";
        }
    }
}
