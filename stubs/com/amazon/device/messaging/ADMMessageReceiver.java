// Stand-in for com.amazon.device.messaging.ADMMessageReceiver (Amazon Device Messaging, not served
// here). Not the real library: a receiver that would route ADM intents to the registered handler.
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ADMMessageReceiver extends BroadcastReceiver {
    private final Class<?> legacyHandlerClass;
    private Class<?> jobHandlerClass;
    private int jobId;

    public ADMMessageReceiver(Class<?> legacyHandlerClass) {
        this.legacyHandlerClass = legacyHandlerClass;
    }

    protected void registerJobServiceClass(Class<?> jobHandlerClass, int jobId) {
        this.jobHandlerClass = jobHandlerClass;
        this.jobId = jobId;
    }

    /** Without the device service no ADM intent arrives; any intent is handed to the legacy handler. */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClass(context, legacyHandlerClass);
        context.startService(service);
    }
}
