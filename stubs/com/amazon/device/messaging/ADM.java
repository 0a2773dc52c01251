// Stand-in for com.amazon.device.messaging.ADM (Amazon Device Messaging, not served here).
// Not the real library: the device service's part, on the device itself.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.UUID;

public class ADM {
    private static String registrationId;
    private final Context context;

    public ADM(Context context) {
        this.context = context;
    }

    /** Messaging is supported on an Amazon device. */
    public boolean isSupported() {
        return "Amazon".equals(Build.MANUFACTURER);
    }

    /** The id of the last completed registration, or null before one. */
    public String getRegistrationId() {
        return registrationId;
    }

    /** Makes a registration id and delivers it to the app's ADM receiver, as the device service does. */
    public void startRegister() {
        registrationId = "amzn1.adm-registration.v3." + UUID.randomUUID();
        context.sendBroadcast(new Intent("com.amazon.device.messaging.intent.REGISTRATION")
                .setPackage(context.getPackageName()).putExtra("registration_id", registrationId));
    }
}
