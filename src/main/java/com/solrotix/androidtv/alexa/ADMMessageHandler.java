package com.solrotix.androidtv.alexa;

import android.content.Context;
import android.content.Intent;

import com.amazon.alexa.vsk.clientlib.AlexaClientManager;
import com.amazon.device.messaging.ADMMessageHandlerJobBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.solrotix.logging.LogUtils;

/**
 * Receives messages from ADM when there is an update to handle.
 * <p>
 * {@link ADMMessageHandler} is used as a destination for ADM messages when the latest ADM is available.
 * <p>
 * {@link ADMLegacyMessageHandler} is used as a destination for ADM messages otherwise.
 */
public class ADMMessageHandler extends ADMMessageHandlerJobBase {

    private static final String TAG = LogUtils.makeLogTag(ADMMessageHandler.class);

    /**
     * Passed together with the job handler class when the job service is registered. Keep it
     * distinct from any other job ID the app uses.
     */
    private static final int ADM_JOB_ID = 1000;


    @Override
    protected void onRegistered(final Context context, final String newRegistrationId) {
        LogUtils.LOGD(TAG, "onRegistered: " + newRegistrationId);
        // Same as the legacy handler: the new registration ID marks the Alexa down channel as
        // ready.
        AlexaClientManager.getSharedInstance().setDownChannelReady(true, newRegistrationId);
    }

    @Override
    protected void onUnregistered(final Context context, final String oldRegistrationId) {
        // Only logs here; the down channel state is not changed.
        LogUtils.LOGD(TAG, "onUnregistered: " + oldRegistrationId);
    }

    @Override
    protected void onRegistrationError(final Context context, final String error) {
        LogUtils.LOGE(TAG, "onRegistrationError: " + error);
    }

    @Override
    protected void onMessage(final Context context,
                             final Intent newIntent) {
        LogUtils.LOGD(TAG, "onMessage: " + newIntent);
        // Uses the context from the callback, whereas the legacy handler uses
        // getApplicationContext().
        ADMMessageUtil.handleOnMessageCallback(context, newIntent);
    }

    /**
     * The legacy handler is always registered as the fallback. The job-based handler is added only
     * when isLatestAdmAvailable() returns true at the time the Receiver is constructed.
     */
    public static class Receiver extends ADMMessageReceiver {
        public Receiver () {
            super(ADMLegacyMessageHandler.class);
            if (ADMMessageUtil.isLatestAdmAvailable()) {
                // Route ADM jobs to the job based handler when the latest ADM is available.
                registerJobServiceClass(ADMMessageHandler.class,ADM_JOB_ID);
            }
        }
    }

}
