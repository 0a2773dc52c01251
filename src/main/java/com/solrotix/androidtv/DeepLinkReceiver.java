/*
 * Turns an incoming deep-link broadcast into a DeepLinkMessage built from the intent's data URI.
 * If the application reports that it is in the foreground, the message goes straight out on the
 * injected Bus. Otherwise the message is stored on BaseTvApplication and StartupActivity is
 * launched as a launcher-style entry.
 */
package com.solrotix.androidtv;

import android.content.Context;
import android.content.Intent;

import com.solrotix.bus.Bus;
import com.solrotix.deeplink.DeepLinkMessage;
import com.solrotix.logging.LogUtils;
import com.solrotix.startup.presentation.StartupActivity;

public class DeepLinkReceiver extends Hilt_DeepLinkReceiver {

    //INJECTED
    Bus bus;

    private static final String TAG = LogUtils.makeLogTag(DeepLinkReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before any use of bus, a field this class only reads and never assigns itself.
        super.onReceive(context, intent);

        LogUtils.LOGD(TAG, "Received DeepLink Message: " + context + " ::::: " + intent);

        // The cast requires the app's application class to extend BaseTvApplication; any other
        // class throws a ClassCastException.
        BaseTvApplication application = (BaseTvApplication)context.getApplicationContext();
        if(application.isApplicationInForeground())
        {
            LogUtils.LOGD(TAG, "Application In Foreground");
            // An intent with no data URI throws a NullPointerException here and in the branch
            // below.
            bus.sendEvent(new DeepLinkMessage(intent.getData().toString()));
        }
        else {
            LogUtils.LOGD(TAG, "Application Not In Foreground");

            // Save DeepLinkMessage
            application.setDeepLinkMessage(new DeepLinkMessage(intent.getData().toString()));

            // Start StartupActivity as a new launcher task
            Intent appStartIntent = new Intent(context, StartupActivity.class);
            // A broadcast receiver's Context is not an Activity, so starting an activity from it
            // requires FLAG_ACTIVITY_NEW_TASK.
            appStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appStartIntent.setAction(Intent.ACTION_MAIN);
            appStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            context.startActivity(appStartIntent);
        }

    }
}
