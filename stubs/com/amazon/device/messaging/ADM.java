// Stand-in for com.amazon.device.messaging.ADM (Amazon Device Messaging, not served here).
// Not the real library: a plain stand-in for a device without Amazon Device Messaging.
package com.amazon.device.messaging;

import android.content.Context;

public class ADM {
    private final Context context;

    public ADM(Context context) {
        this.context = context;
    }

    /** This stand-in runs on no Amazon device, so messaging is never supported. */
    public boolean isSupported() {
        return false;
    }

    /** No registration ever completes here. */
    public String getRegistrationId() {
        return null;
    }

    /** Registration is not possible without the device service: does nothing. */
    public void startRegister() {
    }
}
