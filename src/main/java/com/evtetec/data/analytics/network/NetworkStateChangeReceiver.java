package com.evtetec.data.analytics.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evtetec.data.analytics.util.VisionUtils;

/**
 * Registered at runtime for connectivity changes while the app runs; keeps the connectivity
 * status that events are stamped with (online flag) current. Queued events go out with the next
 * flush once the network is back.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        VisionUtils.updateConnectivityStatus(context);
    }
}
