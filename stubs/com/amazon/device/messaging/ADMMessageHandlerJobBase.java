// Stand-in for com.amazon.device.messaging.ADMMessageHandlerJobBase (Amazon Device Messaging, not
// served here). Not the real library: the callbacks a job-based ADM message handler implements.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;

public abstract class ADMMessageHandlerJobBase {

    protected ADMMessageHandlerJobBase() {
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistrationError(Context context, String error);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
