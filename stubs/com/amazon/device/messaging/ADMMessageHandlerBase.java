// Stand-in for com.amazon.device.messaging.ADMMessageHandlerBase (Amazon Device Messaging, not
// served here). Not the real library: the callbacks a legacy ADM message handler implements.
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

public abstract class ADMMessageHandlerBase extends IntentService {

    protected ADMMessageHandlerBase(String className) {
        super(className);
    }

    protected abstract void onMessage(Intent intent);

    protected abstract void onRegistrationError(String error);

    protected abstract void onRegistered(String registrationId);

    protected abstract void onUnregistered(String registrationId);

    /** The device service's intent: a registration goes to onRegistered, a message to onMessage. */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String registrationId = intent.getStringExtra("registration_id");
        if (registrationId != null) {
            onRegistered(registrationId);
        } else {
            onMessage(intent);
        }
    }
}
