// Stand-in for com.amazon.device.messaging.ADMMessageReceiver (Amazon Device Messaging, not served
// here). Not the real library: a receiver that routes the device service's ADM intents to the
// registered handler.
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

    /**
     * The device service's intent goes to the job handler when one is registered (a registration
     * to onRegistered, a message to onMessage), otherwise to the legacy handler's service.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (jobHandlerClass != null) {
            ADMMessageHandlerJobBase handler;
            try {
                handler = (ADMMessageHandlerJobBase) jobHandlerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            String registrationId = intent.getStringExtra("registration_id");
            if (registrationId != null) {
                handler.onRegistered(context, registrationId);
            } else {
                handler.onMessage(context, intent);
            }
            return;
        }
        Intent service = new Intent(intent);
        service.setClass(context, legacyHandlerClass);
        context.startService(service);
    }
}
